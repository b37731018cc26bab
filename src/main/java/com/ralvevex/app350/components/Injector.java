/*
 * Dagger component that builds one object graph from the listed modules and fills the @Inject
 * fields of the activities, fragments and registration service named in its inject methods.
 * Because the providers are @Singleton, each shared object exists once per component instance, so
 * every injected screen sees the same AccountManager, OkHttpClient, cart manager and
 * SharedPreferences. The modules feed each other in a chain. SharedPreferences feeds the account,
 * brand, settings, currency and popup providers. AccountManager and Cache feed OkHttpClient, which
 * goes with Gson into Retrofit. Retrofit yields RalveVexApi, which RequestManager wraps.
 * RestModule and SharedPreferencesModule need Application and Context, and none of the other
 * listed modules binds them, so AppModule has to supply them.
 */
package com.ralvevex.app350.components;

import com.ralvevex.app350.activities.BaseActivity;
import com.ralvevex.app350.activities.FullscreenImageActivity;
import com.ralvevex.app350.activities.FullscreenImageGalleryActivity;
import com.ralvevex.app350.activities.FullscreenVideoPlayerActivity;
import com.ralvevex.app350.activities.MenuActivity;
import com.ralvevex.app350.activities.SplashActivity;
import com.ralvevex.app350.components.modules.AccountManagerModule;
import com.ralvevex.app350.components.modules.AppBrandManagerModule;
import com.ralvevex.app350.components.modules.AppModule;
import com.ralvevex.app350.components.modules.AppSettingsManagerModule;
import com.ralvevex.app350.components.modules.CurrenciesModule;
import com.ralvevex.app350.components.modules.MarketingPopupConfigModule;
import com.ralvevex.app350.components.modules.MyCartManagerModule;
import com.ralvevex.app350.components.modules.RequestManagerModule;
import com.ralvevex.app350.components.modules.RestModule;
import com.ralvevex.app350.components.modules.ServerApiModule;
import com.ralvevex.app350.components.modules.SharedPreferencesModule;
import com.ralvevex.app350.fragments.AboutUsFragment;
import com.ralvevex.app350.fragments.account.ForgetPasswordFragment;
import com.ralvevex.app350.fragments.account.LoginFragment;
import com.ralvevex.app350.fragments.account.MyAccountFragment;
import com.ralvevex.app350.fragments.account.MySettingsFragment;
import com.ralvevex.app350.fragments.account.SignInFragment;
import com.ralvevex.app350.fragments.account.UserAccountFragment;
import com.ralvevex.app350.fragments.booking.BookingChooseStaffFragment;
import com.ralvevex.app350.fragments.booking.BookingScheduleFragment;
import com.ralvevex.app350.fragments.booking.BookingServiceFragment;
import com.ralvevex.app350.fragments.booking.BookingServiceItemsFragment;
import com.ralvevex.app350.fragments.booking.BookingSummaryFragment;
import com.ralvevex.app350.fragments.booking.calendar.HourPickerFragment;
import com.ralvevex.app350.fragments.booking.calendar.MonthViewPagerFragment;
import com.ralvevex.app350.fragments.feed.CommentsFragment;
import com.ralvevex.app350.fragments.feed.FeedLikesFragment;
import com.ralvevex.app350.fragments.feed.NewsFeedFragment;
import com.ralvevex.app350.fragments.feed.ReportFeedFragment;
import com.ralvevex.app350.fragments.feed.UserFeedFragment;
import com.ralvevex.app350.fragments.gallery.GalleryAlbumsFragment;
import com.ralvevex.app350.fragments.gallery.GalleryItemPagerFragment;
import com.ralvevex.app350.fragments.gallery.GalleryItemsFragment;
import com.ralvevex.app350.fragments.history.InfoSubProductsDialogFragment;
import com.ralvevex.app350.fragments.profile.MyProfileFragment;
import com.ralvevex.app350.fragments.profile.UserProfileFragment;
import com.ralvevex.app350.fragments.shop.AddSubproductsDialogFragment;
import com.ralvevex.app350.fragments.shop.FinalizePurchaseFragment;
import com.ralvevex.app350.fragments.shop.FinalizePurchaseFragment2;
import com.ralvevex.app350.fragments.shop.MyCartFragment;
import com.ralvevex.app350.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app350.fragments.shop.ProductListFragment;
import com.ralvevex.app350.fragments.shop.RemoveSubproductsDialogFragment;
import com.ralvevex.app350.fragments.shop.ShopCategoriesFragment;
import com.ralvevex.app350.gcm.RegistrationIntentService;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AccountManagerModule.class, AppBrandManagerModule.class, AppSettingsManagerModule.class,
        MarketingPopupConfigModule.class, AppModule.class, RequestManagerModule.class, RestModule.class,
        ServerApiModule.class, SharedPreferencesModule.class, MyCartManagerModule.class, CurrenciesModule.class})
public interface Injector {

    // Dagger injects members by the static parameter type, so each screen needs an overload for
    // its exact class. Passing a subclass through a supertype overload fills only the supertype's
    // fields. Nothing calls inject automatically; each screen must call it itself before touching
    // its injected fields.
    void inject(BaseActivity baseActivity);

    void inject(MenuActivity menuActivity);

    void inject(SplashActivity splashActivity);

    void inject(FullscreenImageGalleryActivity fullscreenImageGalleryActivity);

    void inject(FullscreenImageActivity fullscreenImageActivity);

    void inject(FullscreenVideoPlayerActivity fullscreenVideoPlayerActivity);

    void inject(AboutUsFragment aboutUsFragment);

    void inject(BookingScheduleFragment bookingScheduleFragment);

    void inject(BookingChooseStaffFragment bookingChooseStaffFragment);

    void inject(BookingServiceItemsFragment bookingServiceItemsFragment);

    // The service is filled in the same way as the screens, and it must call this itself before it
    // uses its injected fields.
    void inject(RegistrationIntentService registrationIntentService);

    void inject(NewsFeedFragment newsFeedFragment);

    void inject(CommentsFragment commentsFragment);

    void inject(UserFeedFragment userFeedFragment);

    void inject(ReportFeedFragment reportFeedFragment);

    void inject(FeedLikesFragment feedLikesFragment);

    void inject(ForgetPasswordFragment forgetPasswordFragment);

    void inject(SignInFragment signInFragment);

    void inject(LoginFragment loginFragment);

    void inject(MyAccountFragment myAccountFragment);

    void inject(MySettingsFragment mySettingsFragment);

    void inject(UserAccountFragment userAccountFragment);

    void inject(BookingSummaryFragment bookingSummaryFragment);

    void inject(BookingServiceFragment bookingServiceFragment);

    void inject(HourPickerFragment hourPickerFragment);

    void inject(MonthViewPagerFragment monthViewPagerFragment);

    void inject(GalleryItemPagerFragment galleryItemPagerFragment);

    void inject(GalleryAlbumsFragment galleryAlbumsFragment);

    void inject(GalleryItemsFragment galleryItemsFragment);

    void inject(InfoSubProductsDialogFragment infoSubProductsDialogFragment);

    void inject(UserProfileFragment userProfileFragment);

    void inject(MyProfileFragment myProfileFragment);

    void inject(AddSubproductsDialogFragment addSubproductsDialogFragment);

    void inject(MyCartFragment myCartFragment);

    void inject(FinalizePurchaseFragment finalizePurchaseFragment);

    void inject(FinalizePurchaseFragment2 finalizePurchaseFragment2);

    void inject(ProductDetailsFragment productDetailsFragment);

    void inject(ProductListFragment productListFragment);

    void inject(ShopCategoriesFragment shopCategoriesFragment);

    // A new screen that declares @Inject fields needs its own overload here; without one, Dagger
    // has no way to fill those fields and they stay null.
    void inject(RemoveSubproductsDialogFragment removeSubproductsDialogFragment);
}
