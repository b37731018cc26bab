/*
 * Wires the app's shared services (application and context, shared preferences, account, brand,
 * settings, currency and cart managers, marketing popup config, and a Gson, OkHttp, Retrofit and
 * Picasso network stack) and fills the injectable fields of activities, fragments and an intent
 * service. A caller gets a Builder from builder(), may hand it module instances, and must supply
 * an AppModule before build(). The constructor then runs initialize, which links each module's
 * factory to the providers it reads and wraps most bindings in ScopedProvider, so each of those
 * objects is created once per injector on its first get. Every inject overload hands its argument
 * to the members injector kept for that type, and all of those read from the same shared
 * providers.
 */
package com.ralvevex.app350.components;

import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app350.activities.BaseActivity;
import com.ralvevex.app350.activities.BaseActivity_MembersInjector;
import com.ralvevex.app350.activities.FullscreenImageActivity;
import com.ralvevex.app350.activities.FullscreenImageActivity_MembersInjector;
import com.ralvevex.app350.activities.FullscreenImageGalleryActivity;
import com.ralvevex.app350.activities.FullscreenImageGalleryActivity_MembersInjector;
import com.ralvevex.app350.activities.FullscreenVideoPlayerActivity;
import com.ralvevex.app350.activities.FullscreenVideoPlayerActivity_MembersInjector;
import com.ralvevex.app350.activities.MenuActivity;
import com.ralvevex.app350.activities.MenuActivity_MembersInjector;
import com.ralvevex.app350.activities.SplashActivity;
import com.ralvevex.app350.activities.SplashActivity_MembersInjector;
import com.ralvevex.app350.components.modules.AccountManagerModule;
import com.ralvevex.app350.components.modules.AccountManagerModule_ProvideAccountManagerFactory;
import com.ralvevex.app350.components.modules.AppBrandManagerModule;
import com.ralvevex.app350.components.modules.AppBrandManagerModule_ProvideAppBrandManagerFactory;
import com.ralvevex.app350.components.modules.AppModule;
import com.ralvevex.app350.components.modules.AppModule_ProvidesApplicationContextFactory;
import com.ralvevex.app350.components.modules.AppModule_ProvidesApplicationFactory;
import com.ralvevex.app350.components.modules.AppSettingsManagerModule;
import com.ralvevex.app350.components.modules.AppSettingsManagerModule_ProvideAppSettingsManagerFactory;
import com.ralvevex.app350.components.modules.CurrenciesModule;
import com.ralvevex.app350.components.modules.CurrenciesModule_ProvideCurrenciesManagerFactory;
import com.ralvevex.app350.components.modules.MarketingPopupConfigModule;
import com.ralvevex.app350.components.modules.MarketingPopupConfigModule_ProvideSharePopupConfigFactory;
import com.ralvevex.app350.components.modules.MyCartManagerModule;
import com.ralvevex.app350.components.modules.MyCartManagerModule_ProvideMyCartManagerFactory;
import com.ralvevex.app350.components.modules.RequestManagerModule;
import com.ralvevex.app350.components.modules.RequestManagerModule_ProvidesRequestManagerFactory;
import com.ralvevex.app350.components.modules.RestModule;
import com.ralvevex.app350.components.modules.RestModule_ProvideGsonFactory;
import com.ralvevex.app350.components.modules.RestModule_ProvideImageDownloaderFactory;
import com.ralvevex.app350.components.modules.RestModule_ProvideOkHttpCacheFactory;
import com.ralvevex.app350.components.modules.RestModule_ProvideOkHttpClientFactory;
import com.ralvevex.app350.components.modules.RestModule_ProvidePicassoFactory;
import com.ralvevex.app350.components.modules.RestModule_ProvideRetrofitFactory;
import com.ralvevex.app350.components.modules.ServerApiModule;
import com.ralvevex.app350.components.modules.ServerApiModule_ProvidesRalveVexApiFactory;
import com.ralvevex.app350.components.modules.SharedPreferencesModule;
import com.ralvevex.app350.components.modules.SharedPreferencesModule_ProvideSharedPreferencesFactory;
import com.ralvevex.app350.components.network.RalveVexApi;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.stats.MarketingPopupConfig;
import com.ralvevex.app350.fragments.AboutUsFragment;
import com.ralvevex.app350.fragments.AboutUsFragment_MembersInjector;
import com.ralvevex.app350.fragments.account.ForgetPasswordFragment;
import com.ralvevex.app350.fragments.account.ForgetPasswordFragment_MembersInjector;
import com.ralvevex.app350.fragments.account.LoginFragment;
import com.ralvevex.app350.fragments.account.LoginFragment_MembersInjector;
import com.ralvevex.app350.fragments.account.MyAccountFragment;
import com.ralvevex.app350.fragments.account.MyAccountFragment_MembersInjector;
import com.ralvevex.app350.fragments.account.MySettingsFragment;
import com.ralvevex.app350.fragments.account.MySettingsFragment_MembersInjector;
import com.ralvevex.app350.fragments.account.SignInFragment;
import com.ralvevex.app350.fragments.account.SignInFragment_MembersInjector;
import com.ralvevex.app350.fragments.account.UserAccountFragment;
import com.ralvevex.app350.fragments.account.UserAccountFragment_MembersInjector;
import com.ralvevex.app350.fragments.booking.BookingChooseStaffFragment;
import com.ralvevex.app350.fragments.booking.BookingChooseStaffFragment_MembersInjector;
import com.ralvevex.app350.fragments.booking.BookingScheduleFragment;
import com.ralvevex.app350.fragments.booking.BookingServiceFragment;
import com.ralvevex.app350.fragments.booking.BookingServiceFragment_MembersInjector;
import com.ralvevex.app350.fragments.booking.BookingServiceItemsFragment;
import com.ralvevex.app350.fragments.booking.BookingSummaryFragment;
import com.ralvevex.app350.fragments.booking.BookingSummaryFragment_MembersInjector;
import com.ralvevex.app350.fragments.booking.calendar.HourPickerFragment;
import com.ralvevex.app350.fragments.booking.calendar.HourPickerFragment_MembersInjector;
import com.ralvevex.app350.fragments.booking.calendar.MonthViewPagerFragment;
import com.ralvevex.app350.fragments.booking.calendar.MonthViewPagerFragment_MembersInjector;
import com.ralvevex.app350.fragments.feed.CommentsFragment;
import com.ralvevex.app350.fragments.feed.CommentsFragment_MembersInjector;
import com.ralvevex.app350.fragments.feed.FeedLikesFragment;
import com.ralvevex.app350.fragments.feed.FeedLikesFragment_MembersInjector;
import com.ralvevex.app350.fragments.feed.NewsFeedFragment;
import com.ralvevex.app350.fragments.feed.NewsFeedFragment_MembersInjector;
import com.ralvevex.app350.fragments.feed.ReportFeedFragment;
import com.ralvevex.app350.fragments.feed.ReportFeedFragment_MembersInjector;
import com.ralvevex.app350.fragments.feed.UserFeedFragment;
import com.ralvevex.app350.fragments.feed.UserFeedFragment_MembersInjector;
import com.ralvevex.app350.fragments.gallery.GalleryAlbumsFragment;
import com.ralvevex.app350.fragments.gallery.GalleryAlbumsFragment_MembersInjector;
import com.ralvevex.app350.fragments.gallery.GalleryItemPagerFragment;
import com.ralvevex.app350.fragments.gallery.GalleryItemPagerFragment_MembersInjector;
import com.ralvevex.app350.fragments.gallery.GalleryItemsFragment;
import com.ralvevex.app350.fragments.gallery.GalleryItemsFragment_MembersInjector;
import com.ralvevex.app350.fragments.history.InfoSubProductsDialogFragment;
import com.ralvevex.app350.fragments.history.InfoSubProductsDialogFragment_MembersInjector;
import com.ralvevex.app350.fragments.profile.MyProfileFragment;
import com.ralvevex.app350.fragments.profile.MyProfileFragment_MembersInjector;
import com.ralvevex.app350.fragments.profile.UserProfileFragment;
import com.ralvevex.app350.fragments.profile.UserProfileFragment_MembersInjector;
import com.ralvevex.app350.fragments.shop.AddSubproductsDialogFragment;
import com.ralvevex.app350.fragments.shop.AddSubproductsDialogFragment_MembersInjector;
import com.ralvevex.app350.fragments.shop.FinalizePurchaseFragment;
import com.ralvevex.app350.fragments.shop.FinalizePurchaseFragment2;
import com.ralvevex.app350.fragments.shop.FinalizePurchaseFragment2_MembersInjector;
import com.ralvevex.app350.fragments.shop.FinalizePurchaseFragment_MembersInjector;
import com.ralvevex.app350.fragments.shop.MyCartFragment;
import com.ralvevex.app350.fragments.shop.MyCartFragment_MembersInjector;
import com.ralvevex.app350.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app350.fragments.shop.ProductDetailsFragment_MembersInjector;
import com.ralvevex.app350.fragments.shop.ProductListFragment;
import com.ralvevex.app350.fragments.shop.ProductListFragment_MembersInjector;
import com.ralvevex.app350.fragments.shop.RemoveSubproductsDialogFragment;
import com.ralvevex.app350.fragments.shop.RemoveSubproductsDialogFragment_MembersInjector;
import com.ralvevex.app350.fragments.shop.ShopCategoriesFragment;
import com.ralvevex.app350.fragments.shop.ShopCategoriesFragment_MembersInjector;
import com.ralvevex.app350.gcm.RegistrationIntentService;
import com.ralvevex.app350.gcm.RegistrationIntentService_MembersInjector;
import com.ralvevex.app350.models.tools.CurrenciesManager;
import com.ralvevex.app350.models.tools.MyCartManager;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Instances come only from Builder.build(), because the constructor is private. Every field is
 * assigned once in initialize and only read afterwards, so after construction the inject methods
 * just look up an already-linked members injector.
 */
public final class DaggerInjector implements Injector {
  /**
   * Each of these Provider fields holds a ScopedProvider, so get returns the same object for the
   * lifetime of this DaggerInjector. The first get on one of them also builds, once, any providers
   * it reads. A second DaggerInjector has its own providers and therefore its own copies of every
   * object.
   */
  private Provider<Application> providesApplicationProvider;
  private Provider<SharedPreferences> provideSharedPreferencesProvider;
  private Provider<MarketingPopupConfig> provideSharePopupConfigProvider;
  private Provider<AppBrandManager> provideAppBrandManagerProvider;
  /**
   * Injects BaseActivity's own fields. It is reused as the supertype injector for the menu,
   * splash, image gallery and video player activities, so those activities get the popup config
   * and brand manager from the same scoped instances.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private Provider<Gson> provideGsonProvider;
  private Provider<AccountManager> provideAccountManagerProvider;
  /**
   * The cache and the client together form the HTTP layer that Retrofit is built on below. The
   * cache reads the Application, and the client reads the cache and the account manager.
   */
  private Provider<Cache> provideOkHttpCacheProvider;
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  private Provider<Retrofit> provideRetrofitProvider;
  private Provider<RalveVexApi> providesRalveVexApiProvider;
  private Provider<RequestManager> providesRequestManagerProvider;
  /**
   * This is kept apart from providesApplicationProvider: both come from appModule, but each is
   * scoped and cached separately. Picasso is built from this Context, not from the Application
   * provider.
   */
  private Provider<Context> providesApplicationContextProvider;
  private Provider<Picasso> providePicassoProvider;
  private Provider<ImageDownloader> provideImageDownloaderProvider;
  private Provider<CurrenciesManager> provideCurrenciesManagerProvider;
  private Provider<AppSettingsManager> provideAppSettingsManagerProvider;
  private Provider<MyCartManager> provideMyCartManagerProvider;
  /**
   * There is one MembersInjector per injectable type, each assigned in initialize. An inject
   * overload calls only its own injector, so a type gets exactly the providers passed to its
   * create call there.
   */
  private MembersInjector<MenuActivity> menuActivityMembersInjector;
  private MembersInjector<SplashActivity> splashActivityMembersInjector;
  private MembersInjector<FullscreenImageActivity> fullscreenImageActivityMembersInjector;
  private MembersInjector<FullscreenImageGalleryActivity>
      fullscreenImageGalleryActivityMembersInjector;
  private MembersInjector<FullscreenVideoPlayerActivity>
      fullscreenVideoPlayerActivityMembersInjector;
  private MembersInjector<RegistrationIntentService> registrationIntentServiceMembersInjector;
  private MembersInjector<NewsFeedFragment> newsFeedFragmentMembersInjector;
  private MembersInjector<UserFeedFragment> userFeedFragmentMembersInjector;
  private MembersInjector<CommentsFragment> commentsFragmentMembersInjector;
  private MembersInjector<FeedLikesFragment> feedLikesFragmentMembersInjector;
  private MembersInjector<ReportFeedFragment> reportFeedFragmentMembersInjector;
  private MembersInjector<GalleryAlbumsFragment> galleryAlbumsFragmentMembersInjector;
  private MembersInjector<GalleryItemsFragment> galleryItemsFragmentMembersInjector;
  private MembersInjector<GalleryItemPagerFragment> galleryItemPagerFragmentMembersInjector;
  private MembersInjector<BookingChooseStaffFragment> bookingChooseStaffFragmentMembersInjector;
  private MembersInjector<BookingServiceFragment> bookingServiceFragmentMembersInjector;
  private MembersInjector<BookingSummaryFragment> bookingSummaryFragmentMembersInjector;
  private MembersInjector<MonthViewPagerFragment> monthViewPagerFragmentMembersInjector;
  private MembersInjector<HourPickerFragment> hourPickerFragmentMembersInjector;
  private MembersInjector<InfoSubProductsDialogFragment>
      infoSubProductsDialogFragmentMembersInjector;
  private MembersInjector<MyProfileFragment> myProfileFragmentMembersInjector;
  private MembersInjector<UserProfileFragment> userProfileFragmentMembersInjector;
  private MembersInjector<ShopCategoriesFragment> shopCategoriesFragmentMembersInjector;
  private MembersInjector<ProductListFragment> productListFragmentMembersInjector;
  private MembersInjector<AddSubproductsDialogFragment> addSubproductsDialogFragmentMembersInjector;
  private MembersInjector<RemoveSubproductsDialogFragment>
      removeSubproductsDialogFragmentMembersInjector;
  private MembersInjector<ProductDetailsFragment> productDetailsFragmentMembersInjector;
  private MembersInjector<MyCartFragment> myCartFragmentMembersInjector;
  private MembersInjector<FinalizePurchaseFragment> finalizePurchaseFragmentMembersInjector;
  private MembersInjector<FinalizePurchaseFragment2> finalizePurchaseFragment2MembersInjector;
  private MembersInjector<MyAccountFragment> myAccountFragmentMembersInjector;
  private MembersInjector<SignInFragment> signInFragmentMembersInjector;
  private MembersInjector<LoginFragment> loginFragmentMembersInjector;
  private MembersInjector<ForgetPasswordFragment> forgetPasswordFragmentMembersInjector;
  private MembersInjector<UserAccountFragment> userAccountFragmentMembersInjector;
  private MembersInjector<MySettingsFragment> mySettingsFragmentMembersInjector;
  private MembersInjector<AboutUsFragment> aboutUsFragmentMembersInjector;

  /**
   * The assert only runs when assertions are enabled. It cannot fail through normal use, since
   * build() is the only caller and passes its own Builder, whose modules it has already filled in
   * or checked.
   */
  private DaggerInjector(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * This is the only way to obtain a Builder. It starts with no modules set, so at least
   * appModule(...) must be called before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments matters. Each create call receives the current value of the provider
   * fields it reads, so a provider must be assigned before anything that takes it as an argument.
   * Moving a line above one of its inputs would hand that factory a null provider. Creating
   * providers here builds none of the objects yet; they are made on the first get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // This is the root of the graph. Shared preferences and the HTTP cache are both derived from
    // this Application.
    this.providesApplicationProvider =
        ScopedProvider.create(
            AppModule_ProvidesApplicationFactory.create(builder.appModule));
    // Five bindings below read from this single SharedPreferences provider: the popup config,
    // brand manager, account manager, currencies manager and app settings manager. It is also
    // injected directly into a few screens, so all of them share one preferences object.
    this.provideSharedPreferencesProvider =
        ScopedProvider.create(
            SharedPreferencesModule_ProvideSharedPreferencesFactory.create(
                builder.sharedPreferencesModule, providesApplicationProvider));
    // The popup config and the brand manager are both assigned before baseActivityMembersInjector,
    // because that injector takes both providers as arguments.
    this.provideSharePopupConfigProvider =
        ScopedProvider.create(
            MarketingPopupConfigModule_ProvideSharePopupConfigFactory.create(
                builder.marketingPopupConfigModule, provideSharedPreferencesProvider));
    this.provideAppBrandManagerProvider =
        ScopedProvider.create(
            AppBrandManagerModule_ProvideAppBrandManagerFactory.create(
                builder.appBrandManagerModule, provideSharedPreferencesProvider));
    // The no-op injector for AppCompatActivity means nothing above BaseActivity is injected. This
    // injector sets only the popup config and brand manager.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.<AppCompatActivity>noOp(),
            provideSharePopupConfigProvider,
            provideAppBrandManagerProvider);
    // Gson needs nothing but restModule, so it can be created at any point before the Retrofit
    // provider that reads it.
    this.provideGsonProvider =
        ScopedProvider.create(RestModule_ProvideGsonFactory.create(builder.restModule));
    // The account manager is derived from shared preferences. It must be assigned before the
    // OkHttp client provider, which takes it as an input.
    this.provideAccountManagerProvider =
        ScopedProvider.create(
            AccountManagerModule_ProvideAccountManagerFactory.create(
                builder.accountManagerModule, provideSharedPreferencesProvider));
    // The HTTP cache is built from the Application; the Context provider is not used here.
    this.provideOkHttpCacheProvider =
        ScopedProvider.create(
            RestModule_ProvideOkHttpCacheFactory.create(
                builder.restModule, providesApplicationProvider));
    // The client combines the account manager and the cache. Because all three are scoped, every
    // Retrofit call made through this injector uses this single client.
    this.provideOkHttpClientProvider =
        ScopedProvider.create(
            RestModule_ProvideOkHttpClientFactory.create(
                builder.restModule, provideAccountManagerProvider, provideOkHttpCacheProvider));
    // Retrofit is assembled from the scoped Gson and the scoped client, so its JSON handling and
    // HTTP settings are fixed at the first get.
    this.provideRetrofitProvider =
        ScopedProvider.create(
            RestModule_ProvideRetrofitFactory.create(
                builder.restModule, provideGsonProvider, provideOkHttpClientProvider));
    // The API interface is created from the single Retrofit instance. Every screen that reaches it
    // through the request manager uses the same API object.
    this.providesRalveVexApiProvider =
        ScopedProvider.create(
            ServerApiModule_ProvidesRalveVexApiFactory.create(
                builder.serverApiModule, provideRetrofitProvider));
    // Trace of a first get on this provider: it builds the API, which needs Retrofit, which needs
    // Gson and the client; the client needs the account manager (via shared preferences, via
    // Application) and the cache (via Application). Each of these is made once. A later get, or
    // another screen's injection, returns the cached RequestManager without rebuilding any of
    // them.
    this.providesRequestManagerProvider =
        ScopedProvider.create(
            RequestManagerModule_ProvidesRequestManagerFactory.create(
                builder.requestManagerModule, providesRalveVexApiProvider));
    // This second binding from appModule supplies a Context rather than the Application, and it is
    // cached independently of providesApplicationProvider.
    this.providesApplicationContextProvider =
        ScopedProvider.create(
            AppModule_ProvidesApplicationContextFactory.create(builder.appModule));
    // Picasso depends only on the application Context, so it can be built without any of the
    // network chain above.
    this.providePicassoProvider =
        ScopedProvider.create(
            RestModule_ProvidePicassoFactory.create(
                builder.restModule, providesApplicationContextProvider));
    // The image downloader wraps the scoped Picasso. It is the most widely injected binding, and
    // every screen that loads images shares this one downloader.
    this.provideImageDownloaderProvider =
        ScopedProvider.create(
            RestModule_ProvideImageDownloaderFactory.create(
                builder.restModule, providePicassoProvider));
    // The currencies manager reads shared preferences. It is shared by the menu and splash
    // activities and by several account, cart and shop screens.
    this.provideCurrenciesManagerProvider =
        ScopedProvider.create(
            CurrenciesModule_ProvideCurrenciesManagerFactory.create(
                builder.currenciesModule, provideSharedPreferencesProvider));
    // The app settings manager also reads shared preferences, like the managers above, so they all
    // see the same stored values.
    this.provideAppSettingsManagerProvider =
        ScopedProvider.create(
            AppSettingsManagerModule_ProvideAppSettingsManagerFactory.create(
                builder.appSettingsManagerModule, provideSharedPreferencesProvider));
    // The cart manager takes no other provider. Being scoped, it gives one cart per injector,
    // shared by MenuActivity, ProductListFragment and ProductDetailsFragment.
    this.provideMyCartManagerProvider =
        ScopedProvider.create(
            MyCartManagerModule_ProvideMyCartManagerFactory.create(builder.myCartManagerModule));
    // Passing baseActivityMembersInjector as the first argument means injecting a MenuActivity
    // also fills BaseActivity's fields. The popup config provider is also passed directly, and
    // both paths return the same scoped instance.
    this.menuActivityMembersInjector =
        MenuActivity_MembersInjector.create(
            baseActivityMembersInjector,
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideCurrenciesManagerProvider,
            provideAccountManagerProvider,
            provideAppSettingsManagerProvider,
            provideMyCartManagerProvider,
            provideSharedPreferencesProvider,
            provideSharePopupConfigProvider);
    // The splash activity reuses the base injector and adds the request, currencies, brand and
    // settings managers, the same scoped objects MenuActivity receives.
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(
            baseActivityMembersInjector,
            providesRequestManagerProvider,
            provideCurrenciesManagerProvider,
            provideAppBrandManagerProvider,
            provideAppSettingsManagerProvider);
    // Unlike the other activities, this one uses the no-op AppCompatActivity injector instead of
    // baseActivityMembersInjector. So only the image downloader is set, and no popup config or
    // brand manager.
    this.fullscreenImageActivityMembersInjector =
        FullscreenImageActivity_MembersInjector.create(
            MembersInjectors.<AppCompatActivity>noOp(), provideImageDownloaderProvider);
    // The gallery and video player activities both chain through the base injector, so they get
    // BaseActivity's fields plus the image downloader.
    this.fullscreenImageGalleryActivityMembersInjector =
        FullscreenImageGalleryActivity_MembersInjector.create(
            baseActivityMembersInjector, provideImageDownloaderProvider);
    this.fullscreenVideoPlayerActivityMembersInjector =
        FullscreenVideoPlayerActivity_MembersInjector.create(
            baseActivityMembersInjector, provideImageDownloaderProvider);
    // The service's supertype injector is a no-op for IntentService. It receives the same request
    // manager and account manager instances as the activities, so it works on the same account
    // state.
    this.registrationIntentServiceMembersInjector =
        RegistrationIntentService_MembersInjector.create(
            MembersInjectors.<IntentService>noOp(),
            providesRequestManagerProvider,
            provideAccountManagerProvider);
    // Each support-Fragment injector starts from a no-op for Fragment, so only the listed
    // providers are applied. This one also gets SharedPreferences directly, next to managers that
    // read from that same preferences object.
    this.newsFeedFragmentMembersInjector =
        NewsFeedFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideAppBrandManagerProvider,
            provideAppSettingsManagerProvider,
            provideSharedPreferencesProvider);
    // Argument order follows each injector's create signature, which is why the brand manager
    // comes first here. The Provider type arguments differ, so swapping two of them does not
    // compile.
    this.userFeedFragmentMembersInjector =
        UserFeedFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            provideAppBrandManagerProvider,
            providesRequestManagerProvider);
    // The comments screen, like the news feed, takes SharedPreferences directly as well as the
    // request manager and image downloader.
    this.commentsFragmentMembersInjector =
        CommentsFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideSharedPreferencesProvider);
    this.feedLikesFragmentMembersInjector =
        FeedLikesFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider);
    // The report screen needs only the request manager, so injecting it starts the network chain
    // on first use and nothing else.
    this.reportFeedFragmentMembersInjector =
        ReportFeedFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(), providesRequestManagerProvider);
    // The album list and item list screens get identical inputs: the request manager and image
    // downloader.
    this.galleryAlbumsFragmentMembersInjector =
        GalleryAlbumsFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider);
    this.galleryItemsFragmentMembersInjector =
        GalleryItemsFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider);
    // The pager gets the image downloader and brand manager but no request manager, so injecting
    // it never builds the Retrofit chain.
    this.galleryItemPagerFragmentMembersInjector =
        GalleryItemPagerFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            provideImageDownloaderProvider,
            provideAppBrandManagerProvider);
    // The staff-choice screen is the only booking screen here that gets the brand manager and
    // image downloader.
    this.bookingChooseStaffFragmentMembersInjector =
        BookingChooseStaffFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            provideAppBrandManagerProvider,
            providesRequestManagerProvider,
            provideImageDownloaderProvider);
    // The service, month-view and hour-picker screens below each take only the request manager.
    this.bookingServiceFragmentMembersInjector =
        BookingServiceFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(), providesRequestManagerProvider);
    this.bookingSummaryFragmentMembersInjector =
        BookingSummaryFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider);
    this.monthViewPagerFragmentMembersInjector =
        MonthViewPagerFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(), providesRequestManagerProvider);
    this.hourPickerFragmentMembersInjector =
        HourPickerFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(), providesRequestManagerProvider);
    // DialogFragment screens start from a no-op for DialogFragment, not Fragment; the generic type
    // must match the dialog's supertype.
    this.infoSubProductsDialogFragmentMembersInjector =
        InfoSubProductsDialogFragment_MembersInjector.create(
            MembersInjectors.<DialogFragment>noOp(),
            provideAppSettingsManagerProvider,
            provideImageDownloaderProvider,
            provideCurrenciesManagerProvider,
            provideAccountManagerProvider);
    // The own-profile screen gets the settings manager in addition to the request manager and
    // image downloader that the other-user profile screen receives below.
    this.myProfileFragmentMembersInjector =
        MyProfileFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideAppSettingsManagerProvider);
    this.userProfileFragmentMembersInjector =
        UserProfileFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider);
    // The shop categories screen takes the brand manager too; ProductListFragment passes the same
    // brand provider, but first in its list.
    this.shopCategoriesFragmentMembersInjector =
        ShopCategoriesFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideAppBrandManagerProvider);
    // The same scoped cart manager is passed here, to ProductDetailsFragment and to MenuActivity,
    // so items added on one screen are visible through the others.
    this.productListFragmentMembersInjector =
        ProductListFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            provideAppBrandManagerProvider,
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideMyCartManagerProvider);
    // The add dialog gets only the image downloader. The remove dialog below also receives the
    // settings manager.
    this.addSubproductsDialogFragmentMembersInjector =
        AddSubproductsDialogFragment_MembersInjector.create(
            MembersInjectors.<DialogFragment>noOp(), provideImageDownloaderProvider);
    this.removeSubproductsDialogFragmentMembersInjector =
        RemoveSubproductsDialogFragment_MembersInjector.create(
            MembersInjectors.<DialogFragment>noOp(),
            provideAppSettingsManagerProvider,
            provideImageDownloaderProvider);
    // Product details receives the cart manager but no request manager, so it can read and change
    // the cart without building the network chain.
    this.productDetailsFragmentMembersInjector =
        ProductDetailsFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            provideImageDownloaderProvider,
            provideMyCartManagerProvider,
            provideAppBrandManagerProvider);
    // The cart screen gets the account and currencies managers alongside the image downloader.
    this.myCartFragmentMembersInjector =
        MyCartFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            provideImageDownloaderProvider,
            provideAccountManagerProvider,
            provideCurrenciesManagerProvider);
    // The first checkout screen can reach the server through the request manager; the second one
    // below receives only the settings manager.
    this.finalizePurchaseFragmentMembersInjector =
        FinalizePurchaseFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            provideAppSettingsManagerProvider,
            provideAccountManagerProvider,
            providesRequestManagerProvider);
    this.finalizePurchaseFragment2MembersInjector =
        FinalizePurchaseFragment2_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(), provideAppSettingsManagerProvider);
    // The account-area screens that follow all share one scoped account manager, so a change made
    // through one is seen by the others.
    this.myAccountFragmentMembersInjector =
        MyAccountFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(), provideAccountManagerProvider);
    this.signInFragmentMembersInjector =
        SignInFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideAccountManagerProvider);
    this.loginFragmentMembersInjector =
        LoginFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideAccountManagerProvider);
    // Only the request manager is set for the password reset screen.
    this.forgetPasswordFragmentMembersInjector =
        ForgetPasswordFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(), providesRequestManagerProvider);
    this.userAccountFragmentMembersInjector =
        UserAccountFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideAccountManagerProvider,
            provideCurrenciesManagerProvider);
    // The settings screen gets the currencies manager beside the request and account managers.
    this.mySettingsFragmentMembersInjector =
        MySettingsFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideAccountManagerProvider,
            provideCurrenciesManagerProvider);
    // The about screen receives the largest set of any fragment, including the popup config that
    // otherwise only activities get.
    this.aboutUsFragmentMembersInjector =
        AboutUsFragment_MembersInjector.create(
            MembersInjectors.<Fragment>noOp(),
            providesRequestManagerProvider,
            provideImageDownloaderProvider,
            provideAppBrandManagerProvider,
            provideSharePopupConfigProvider,
            provideAppSettingsManagerProvider);
  }

  /**
   * Overloads are chosen by the argument's static type at compile time. A MenuActivity held in a
   * BaseActivity variable lands here and gets only BaseActivity's fields.
   */
  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  /**
   * This fills the menu activity's own fields and, through the chained base injector,
   * BaseActivity's fields. It is meant to be called once the activity exists.
   */
  @Override
  public void inject(MenuActivity activity) {
    menuActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SplashActivity activity) {
    splashActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FullscreenImageActivity activity) {
    fullscreenImageActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FullscreenImageGalleryActivity activity) {
    fullscreenImageGalleryActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Same pattern for the video player: its injector also runs the base activity injector first.
   */
  @Override
  public void inject(FullscreenVideoPlayerActivity activity) {
    fullscreenVideoPlayerActivityMembersInjector.injectMembers(activity);
  }

  /**
   * The service overload reuses the injector's scoped request and account managers, so a service
   * started while activities run sees the same objects they hold.
   */
  @Override
  public void inject(RegistrationIntentService service) {
    registrationIntentServiceMembersInjector.injectMembers(service);
  }

  /**
   * From here on, each fragment overload delegates to the members injector built for exactly that
   * fragment type in initialize.
   */
  @Override
  public void inject(NewsFeedFragment fragment) {
    newsFeedFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UserFeedFragment fragment) {
    userFeedFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CommentsFragment fragment) {
    commentsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FeedLikesFragment fragment) {
    feedLikesFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ReportFeedFragment fragment) {
    reportFeedFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(GalleryAlbumsFragment fragment) {
    galleryAlbumsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(GalleryItemsFragment fragment) {
    galleryItemsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(GalleryItemPagerFragment fragment) {
    galleryItemPagerFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BookingChooseStaffFragment fragment) {
    bookingChooseStaffFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BookingServiceFragment fragment) {
    bookingServiceFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * No injector field exists for this type. A fresh no-op injector is called, so nothing on the
   * fragment is set; the method only implements the Injector overload.
   */
  @Override
  public void inject(BookingServiceItemsFragment fragment) {
    MembersInjectors.<BookingServiceItemsFragment>noOp().injectMembers(fragment);
  }

  /**
   * As with the service items screen, this call leaves the schedule fragment unchanged.
   */
  @Override
  public void inject(BookingScheduleFragment fragment) {
    MembersInjectors.<BookingScheduleFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(BookingSummaryFragment fragment) {
    bookingSummaryFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MonthViewPagerFragment fragment) {
    monthViewPagerFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HourPickerFragment fragment) {
    hourPickerFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(InfoSubProductsDialogFragment fragment) {
    infoSubProductsDialogFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MyProfileFragment fragment) {
    myProfileFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UserProfileFragment fragment) {
    userProfileFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ShopCategoriesFragment fragment) {
    shopCategoriesFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ProductListFragment fragment) {
    productListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AddSubproductsDialogFragment fragment) {
    addSubproductsDialogFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RemoveSubproductsDialogFragment fragment) {
    removeSubproductsDialogFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ProductDetailsFragment fragment) {
    productDetailsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MyCartFragment fragment) {
    myCartFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * The two checkout screens are distinct classes, each with its own overload and its own
   * injector.
   */
  @Override
  public void inject(FinalizePurchaseFragment fragment) {
    finalizePurchaseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FinalizePurchaseFragment2 fragment) {
    finalizePurchaseFragment2MembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MyAccountFragment fragment) {
    myAccountFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SignInFragment fragment) {
    signInFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(LoginFragment fragment) {
    loginFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ForgetPasswordFragment fragment) {
    forgetPasswordFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UserAccountFragment fragment) {
    userAccountFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MySettingsFragment fragment) {
    mySettingsFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * This is the last overload; like the rest, it only forwards to a field set during construction.
   */
  @Override
  public void inject(AboutUsFragment fragment) {
    aboutUsFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * The Builder collects module instances for build(). Nothing stops repeated build() calls, and
   * each one creates an independent DaggerInjector.
   */
  public static final class Builder {
    private AccountManagerModule accountManagerModule;
    private AppBrandManagerModule appBrandManagerModule;
    private AppSettingsManagerModule appSettingsManagerModule;
    private MarketingPopupConfigModule marketingPopupConfigModule;
    private AppModule appModule;
    private RequestManagerModule requestManagerModule;
    private RestModule restModule;
    private ServerApiModule serverApiModule;
    private SharedPreferencesModule sharedPreferencesModule;
    private MyCartManagerModule myCartManagerModule;
    private CurrenciesModule currenciesModule;

    /**
     * Private, so a Builder is only obtained through DaggerInjector.builder().
     */
    private Builder() {}

    /**
     * build() defaults every unset module to a new no-argument instance, except appModule, which
     * has no default. For example, builder().appModule(m).build() creates ten fresh modules.
     * Calling build() twice on one Builder gives two injectors that share those module objects but
     * each cache their own scoped instances.
     */
    public Injector build() {
      if (accountManagerModule == null) {
        this.accountManagerModule = new AccountManagerModule();
      }
      if (appBrandManagerModule == null) {
        this.appBrandManagerModule = new AppBrandManagerModule();
      }
      if (appSettingsManagerModule == null) {
        this.appSettingsManagerModule = new AppSettingsManagerModule();
      }
      if (marketingPopupConfigModule == null) {
        this.marketingPopupConfigModule = new MarketingPopupConfigModule();
      }
      // The earlier defaults are already stored when this throws, so after a failed build() the
      // Builder keeps them. Setting appModule and calling build() again then succeeds without
      // replacing them.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (requestManagerModule == null) {
        this.requestManagerModule = new RequestManagerModule();
      }
      if (restModule == null) {
        this.restModule = new RestModule();
      }
      if (serverApiModule == null) {
        this.serverApiModule = new ServerApiModule();
      }
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      if (myCartManagerModule == null) {
        this.myCartManagerModule = new MyCartManagerModule();
      }
      if (currenciesModule == null) {
        this.currenciesModule = new CurrenciesModule();
      }
      return new DaggerInjector(this);
    }

    /**
     * Each setter rejects null with a NullPointerException named after the module, replaces any
     * earlier value, and returns this for chaining.
     */
    public Builder accountManagerModule(AccountManagerModule accountManagerModule) {
      if (accountManagerModule == null) {
        throw new NullPointerException("accountManagerModule");
      }
      this.accountManagerModule = accountManagerModule;
      return this;
    }

    public Builder appBrandManagerModule(AppBrandManagerModule appBrandManagerModule) {
      if (appBrandManagerModule == null) {
        throw new NullPointerException("appBrandManagerModule");
      }
      this.appBrandManagerModule = appBrandManagerModule;
      return this;
    }

    public Builder appSettingsManagerModule(AppSettingsManagerModule appSettingsManagerModule) {
      if (appSettingsManagerModule == null) {
        throw new NullPointerException("appSettingsManagerModule");
      }
      this.appSettingsManagerModule = appSettingsManagerModule;
      return this;
    }

    public Builder marketingPopupConfigModule(
        MarketingPopupConfigModule marketingPopupConfigModule) {
      if (marketingPopupConfigModule == null) {
        throw new NullPointerException("marketingPopupConfigModule");
      }
      this.marketingPopupConfigModule = marketingPopupConfigModule;
      return this;
    }

    /**
     * This is the one setter a caller must use before build(), since without it build() throws
     * IllegalStateException.
     */
    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public Builder requestManagerModule(RequestManagerModule requestManagerModule) {
      if (requestManagerModule == null) {
        throw new NullPointerException("requestManagerModule");
      }
      this.requestManagerModule = requestManagerModule;
      return this;
    }

    /**
     * A single RestModule instance backs six bindings (Gson, cache, client, Retrofit, Picasso and
     * image downloader), so a replacement supplied here changes all of them.
     */
    public Builder restModule(RestModule restModule) {
      if (restModule == null) {
        throw new NullPointerException("restModule");
      }
      this.restModule = restModule;
      return this;
    }

    public Builder serverApiModule(ServerApiModule serverApiModule) {
      if (serverApiModule == null) {
        throw new NullPointerException("serverApiModule");
      }
      this.serverApiModule = serverApiModule;
      return this;
    }

    public Builder sharedPreferencesModule(
        SharedPreferencesModule sharedPreferencesModule) {
      if (sharedPreferencesModule == null) {
        throw new NullPointerException("sharedPreferencesModule");
      }
      this.sharedPreferencesModule = sharedPreferencesModule;
      return this;
    }

    public Builder myCartManagerModule(MyCartManagerModule myCartManagerModule) {
      if (myCartManagerModule == null) {
        throw new NullPointerException("myCartManagerModule");
      }
      this.myCartManagerModule = myCartManagerModule;
      return this;
    }

    /**
     * The last optional setter. If it is not called, build() falls back to a new CurrenciesModule.
     */
    public Builder currenciesModule(CurrenciesModule currenciesModule) {
      if (currenciesModule == null) {
        throw new NullPointerException("currenciesModule");
      }
      this.currenciesModule = currenciesModule;
      return this;
    }
  }
}
