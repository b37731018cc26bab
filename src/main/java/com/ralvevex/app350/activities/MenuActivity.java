/*
 * Hosts the app's main screen: a navigation drawer, a toolbar and one fragment container whose
 * content is swapped in answer to callbacks from the hosted fragments. Nearly every listener
 * method ends in replaceFragment or replaceFragmentWithTransition, which close the drawer and
 * record a back-stack entry. onBackStackChanged then lets the new top fragment decide whether the
 * drawer toggle is on. The cart manager and the purchase request builder carry shop state across
 * fragments and go into and out of the instance state bundle. EventBus events for unauthorized
 * responses and the block screen are received only between onStart and onStop.
 */
package com.ralvevex.app350.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AccountManager;
import com.ralvevex.app350.components.AppSettingsManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.components.stats.MarketingPopupConfig;
import com.ralvevex.app350.fragments.AboutUsFragment;
import com.ralvevex.app350.fragments.account.AccountShowBehavior;
import com.ralvevex.app350.fragments.account.LoggedUserIdProvider;
import com.ralvevex.app350.fragments.account.MyAccountFragment;
import com.ralvevex.app350.fragments.booking.BookingFragment;
import com.ralvevex.app350.fragments.feed.CommentsFragment;
import com.ralvevex.app350.fragments.feed.FeedLikesFragment;
import com.ralvevex.app350.fragments.feed.NewsFeedFragment;
import com.ralvevex.app350.fragments.feed.ReportFeedFragment;
import com.ralvevex.app350.fragments.gallery.GalleryAlbumsFragment;
import com.ralvevex.app350.fragments.gallery.GalleryItemPagerFragment;
import com.ralvevex.app350.fragments.gallery.GalleryItemsFragment;
import com.ralvevex.app350.fragments.history.OnPurchaseClickedListener;
import com.ralvevex.app350.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app350.fragments.interfaces.OnAddPaymentInfoClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnBackToProductsClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnBookingCompletedListener;
import com.ralvevex.app350.fragments.interfaces.OnCartDoneClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnCategoryPickedListener;
import com.ralvevex.app350.fragments.interfaces.OnConfirmPurchaseClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app350.fragments.interfaces.OnEditProfileClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnGalleryAlbumPickedListener;
import com.ralvevex.app350.fragments.interfaces.OnGalleryItemPickedListener;
import com.ralvevex.app350.fragments.interfaces.OnMenuCreatedListener;
import com.ralvevex.app350.fragments.interfaces.OnNavigateToFeedListener;
import com.ralvevex.app350.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app350.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app350.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app350.fragments.interfaces.OnProductRemovedFromCartListener;
import com.ralvevex.app350.fragments.interfaces.OnPurchaseCompletedListener;
import com.ralvevex.app350.fragments.interfaces.OnRegisterDeviceTokenListener;
import com.ralvevex.app350.fragments.interfaces.OnUnregisterDeviceTokenListener;
import com.ralvevex.app350.fragments.profile.MyProfileFragment;
import com.ralvevex.app350.fragments.profile.UserProfileFragment;
import com.ralvevex.app350.fragments.shop.FinalizePurchaseFragment;
import com.ralvevex.app350.fragments.shop.FinalizePurchaseFragment2;
import com.ralvevex.app350.fragments.shop.MyCartFragment;
import com.ralvevex.app350.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app350.fragments.shop.ProductListFragment;
import com.ralvevex.app350.fragments.shop.ShopCategoriesFragment;
import com.ralvevex.app350.fragments.shop.WebPaymentFragment;
import com.ralvevex.app350.gcm.RegistrationIntentService;
import com.ralvevex.app350.models.DrawerItem;
import com.ralvevex.app350.models.NotificationIds;
import com.ralvevex.app350.models.account.AccountSettings;
import com.ralvevex.app350.models.event.bus.ShowBlockScreenEvent;
import com.ralvevex.app350.models.event.bus.UnauthorizedReceivedEvent;
import com.ralvevex.app350.models.feed.FeedModel;
import com.ralvevex.app350.models.feed.ToggleLikeModel;
import com.ralvevex.app350.models.files.ArtygeekFile;
import com.ralvevex.app350.models.gallery.GalleryAlbum;
import com.ralvevex.app350.models.gallery.GalleryItem;
import com.ralvevex.app350.models.history.PurchaseModel;
import com.ralvevex.app350.models.network.DeviceTokenModel;
import com.ralvevex.app350.models.settings.AppSettings;
import com.ralvevex.app350.models.settings.Currency;
import com.ralvevex.app350.models.shop.PurchaseDelivery;
import com.ralvevex.app350.models.shop.PurchasePayment;
import com.ralvevex.app350.models.shop.PurchaseRequestBuilder;
import com.ralvevex.app350.models.shop.PurchaseRequestModel;
import com.ralvevex.app350.models.shop.PurchaseResponse;
import com.ralvevex.app350.models.shop.ShopCategoryModel;
import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.models.templates.AbstractTemplate;
import com.ralvevex.app350.models.templates.TemplateFactory;
import com.ralvevex.app350.models.templates.TemplateProvider;
import com.ralvevex.app350.models.tools.CurrenciesManager;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.models.tools.MyCartManager;
import com.ralvevex.app350.utils.ActionBarController;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.IntentUtils;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.SoftKeyboardUtils;
import com.ralvevex.app350.utils.Utils;
import com.ralvevex.app350.views.BadgeView;
import com.ralvevex.app350.views.animations.DetailsTransition;
import com.ralvevex.app350.views.dialogs.RateDialogHelper;
import com.ralvevex.app350.views.dialogs.ShareDialogHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the fragments' listener and provider interfaces itself, so this one activity receives
 * the navigation, cart, purchase, like and account callbacks and supplies currency, app settings,
 * logged user id and the UI template.
 */
public class MenuActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener,
        OnFeedPhotoClickedListener, OnOpenPhotoGalleryListener, OnGalleryAlbumPickedListener, 
        OnGalleryItemPickedListener, OnCategoryPickedListener, OnProductDescriptionClickListener, 
        OnProductAddedToCartListener, OnProductRemovedFromCartListener, OnCartDoneClickedListener, 
        OnAddPaymentInfoClickedListener, OnConfirmPurchaseClickedListener, OnPurchaseClickedListener, 
        OnNavigateToFeedListener, OnRegisterDeviceTokenListener, OnUnregisterDeviceTokenListener, 
        OnPurchaseCompletedListener, OnBookingCompletedListener, OnFeedCommentsClickedListener, 
        OnFeedLikesClickedListener, OnFeedLikeToggledListener, OnFeedReportClickedListener, 
        OnOpenProfileClickedListener, OnEditProfileClickedListener, OnBackToProductsClickedListener, CurrencyProvider,
        AppSettingsProvider, LoggedUserIdProvider, TemplateProvider {
    
    private static final String TAG = MenuActivity.class.getSimpleName();
    
    /**
     * Request code handed to the Google Play services error dialog shown by checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    
    /**
     * Bundle keys written by createNotificationExtras and read back by handleNotificationIntent;
     * both sides must use these same constants.
     */
    private static final String NOTIFICATION_ID_EXTRA = "NOTIFICATION_ID_EXTRA";
    private static final String NOTIFICATION_DATA = "NOTIFICATION_DATA";
    
    /**
     * Starts the activity with no extras, so onCreate skips notification handling and only shows
     * the feed.
     */
    public static void start(Context context) {
        Intent menuIntent = new Intent(context, MenuActivity.class);
        context.startActivity(menuIntent);
    }
    
    /**
     * Builds extras for a notification launch; onCreate reads them only on a fresh launch,
     * handleNotificationIntent switches on pushId, and data is only logged.
     */
    public static Bundle createNotificationExtras(int pushId, String data) {
        Bundle bundle = new Bundle();
        bundle.putInt(NOTIFICATION_ID_EXTRA, pushId);
        bundle.putString(NOTIFICATION_DATA, data);
        return bundle;
    }
    
    /**
     * Collects a purchase across screens: products and delivery come from onAddPaymentInfoClicked,
     * payment and comment from onConfirmPurchaseClicked, and onPurchaseCompleted clears it. Its
     * state goes into the saved instance bundle, so a recreated activity keeps the order in
     * progress.
     */
    private PurchaseRequestBuilder mPurchaseBuilder = new PurchaseRequestBuilder();
    /**
     * Switches the toolbar between drawer-toggle mode and non-drawer mode; built in onCreate after
     * setSupportActionBar and driven by updateMenuState.
     */
    private ActionBarController mActionBarController;
    /**
     * Bounce played on the cart badge each time the menu is rebuilt with a non-empty cart; loaded
     * once in onCreate.
     */
    private Animation mBounceAnimation;
    
    @Inject
    AccountManager mAccountManager;
    @Inject
    RequestManager mRequestManager;
    @Inject
    MyCartManager mMyCartManager;
    @Inject
    CurrenciesManager mCurrenciesManager;
    @Inject
    AppSettingsManager mAppSettingsManager;
    @Inject
    MarketingPopupConfig mMarketingPopupConfig;
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    SharedPreferences mSharedPreferences;
    @BindView(R.id.menu_activity_root)
    DrawerLayout mDrawer;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.drawer_container)
    RelativeLayout mDrawerContainer;
    /**
     * Brand logo view inside the inflated drawer; assigned in initNavigationDrawer, so initAppLogo
     * must run after it.
     */
    private ImageView mLogoView;
    private FragmentManager mFragmentManager;
    /**
     * UI template chosen from the stored brand's template type; it styles the toolbar, drawer,
     * icons and status bar, and fragments get it through provideTemplate. It is set in onCreate
     * before any drawer or toolbar setup reads it.
     */
    private AbstractTemplate mTemplate;
    
    /**
     * Forces the app language onto the base context's resources: a stored account's language code
     * wins, otherwise AccountSettings derives a default from the device language. It must run
     * before setContentView so that inflated layouts and drawer strings resolve in that language.
     */
    private void setAppLocale() {
        String deviceLocale = Locale.getDefault().getLanguage();
        Logger.v(TAG, "setAppLocale, default " + deviceLocale);
        
        String appLangCode = mAccountManager.isAccountExist()
                ? mAccountManager.restoreAccount().settings().getLanguageCode()
                : AccountSettings.getDefaultLanguageCode(deviceLocale);
        Locale locale = new Locale(appLangCode);
        // Locale.setDefault also changes the process-wide default, which later default-locale
        // formatting picks up.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        ((MainApplication)getApplication()).getInjector().inject(this);
        setAppLocale();
        // The layout is inflated only after the locale is set, and ButterKnife.bind needs that
        // inflated layout to fill mDrawer, mToolbar and mDrawerContainer.
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);
        // The template is created before initNavigationDrawer and the toolbar setup, which both
        // read it.
        mTemplate = TemplateFactory.create(mAppBrandManager.restore().templateType());
        
        initNavigationDrawer();
        
        // Keeps the soft keyboard hidden when the window first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mBounceAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_badge_bounce);
        mFragmentManager = getSupportFragmentManager();
        // Every back-stack change calls onBackStackChanged, which refreshes the drawer toggle and
        // options menu for the new top fragment.
        mFragmentManager.addOnBackStackChangedListener(this);
        
        // The action bar controller needs the toolbar already installed as the support action bar.
        setSupportActionBar(mToolbar);
        mActionBarController = new ActionBarController(this, mDrawer, mToolbar);
        mTemplate.initToolbarStyle(this, mToolbar, provideBrandColor());
        
        // Only a fresh launch adds the feed; after recreation the fragment manager restores its
        // own fragments, and only the cart and purchase builder need restoring by hand.
        if (savedInstanceState == null) {
            Logger.v(TAG, "onCreate, first time");
            // The feed is the root screen and stays off the back stack, so popping every entry
            // returns to it, and Back with an empty stack reaches the default handling.
            replaceFragment(NewsFeedFragment.newInstance(), false, NewsFeedFragment.TAG);
            Intent intent = getIntent();
            // Notification routing happens only on a fresh launch and after the feed is placed, so
            // the target screen is pushed on top of the feed.
            if (intent != null && intent.getExtras() != null) {
                handleNotificationIntent(intent);
            }
        } else {
            Logger.v(TAG, "onCreate, activity recreated");
            mMyCartManager.restoreState(savedInstanceState);
            mPurchaseBuilder.restoreState(savedInstanceState);
        }
        
        // Runs on every creation; if Play services are missing and the problem is not
        // user-resolvable, checkPlayServices finishes the activity from here.
        onRegisterDeviceToken();
        // Must follow initNavigationDrawer, which assigns mLogoView.
        initAppLogo();
        initTaskAndStatusBarColors();
    }
    
    /**
     * On Lollipop and later, colors the status bar with the template's color derived from the
     * brand color and tints the recent-apps entry with the brand color itself; older versions keep
     * the theme colors.
     */
    @SuppressWarnings("deprecation")
    private void initTaskAndStatusBarColors() {
        Logger.v(TAG, "initTaskAndStatusBarColors");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mTemplate.statusBarColor(provideBrandColor()));
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(null, null, provideBrandColor());
            setTaskDescription(taskDescription);
        }
    }
    
    /**
     * Builds the drawer inside mDrawerContainer from the template's layout manager, decorations,
     * icons and adapter. Items appear in the order added: feed, shop when the app settings allow
     * it, gallery, profile, about, settings, and booking only when the template lists it in the
     * drawer and booking is available. Each item's runnable pushes its fragment through
     * replaceFragment, which also closes the drawer.
     */
    private void initNavigationDrawer() {
        Logger.v(TAG, "initNavigationDrawer");
        mTemplate.initDrawerContainer(mDrawerContainer);
        // Inflated with attachToRoot true, so the returned view is the container itself and the
        // findViewById calls below search the whole drawer content.
        View navigationDrawer = LayoutInflater.from(this).inflate(R.layout.navigation_drawer, mDrawerContainer, true);
        RecyclerView recycler = (RecyclerView)navigationDrawer.findViewById(R.id.navigation_recycler);
        recycler.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = mTemplate.getDrawerLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        for (RecyclerView.ItemDecoration decoration : mTemplate.getItemDecorations(this)) {
            recycler.addItemDecoration(decoration);
        }
        
        List<DrawerItem> drawerItems = new ArrayList<>();
        drawerItems.add(new DrawerItem(mTemplate.drawerFeedIcon(), R.string.MY_FEED, new Runnable() {
            @Override
            public void run() {
                replaceFragment(NewsFeedFragment.newInstance(), true, NewsFeedFragment.TAG);
            }
        }));
        
        if (mAppSettingsManager.restore().isShopAvailable()) {
            drawerItems.add(new DrawerItem(mTemplate.drawerShopIcon(), mTemplate.drawerShopTextId(), new Runnable() {
                @Override
                public void run() {
                    replaceFragment(ShopCategoriesFragment.newInstance(), true, ShopCategoriesFragment.TAG);
                }
            }));
        }
        
        drawerItems.add(new DrawerItem(mTemplate.drawerGalleryIcon(), R.string.PHOTO_GALLERY, new Runnable() {
            @Override
            public void run() {
                replaceFragment(GalleryAlbumsFragment.newInstance(), true, GalleryAlbumsFragment.TAG);
            }
        }));

        drawerItems.add(new DrawerItem(mTemplate.drawerMyProfileIcon(), R.string.MY_ACCOUNT, new Runnable() {
            @Override
            public void run() {
                replaceFragment(MyProfileFragment.newInstance(), true, MyProfileFragment.TAG);
            }
        }));
        
        drawerItems.add(new DrawerItem(mTemplate.drawerAboutIcon(), R.string.ABOUT, new Runnable() {
            @Override
            public void run() {
                replaceFragment(AboutUsFragment.newInstance(), true, AboutUsFragment.TAG);
            }
        }));
        
        drawerItems.add(new DrawerItem(mTemplate.drawerMyAccountIcon(), R.string.MY_SETTINGS, new Runnable() {
            @Override
            public void run() {
                replaceFragment(MyAccountFragment.newInstance(AccountShowBehavior.SHOW_MY_SETTINGS), true, MyAccountFragment.TAG);
            }
        }));
        
        boolean isBookingAvailable = mAppSettingsManager.restore().isBookingAvailable();
        // Null whenever booking is unavailable; this runnable and the booking text id also go to
        // the adapter outside the item list, whatever isBookingInDrawerItems returns.
        Runnable bookingRunnable = !isBookingAvailable ? null : new Runnable() {
            @Override
            public void run() {
                replaceFragment(BookingFragment.newInstance(), true, BookingFragment.TAG);
            }
        };
        if (mTemplate.isBookingInDrawerItems() && isBookingAvailable) {
            drawerItems.add(new DrawerItem(mTemplate.drawerBookingIcon(), mTemplate.drawerBookingTextId(), bookingRunnable));
        }
        
        recycler.setAdapter(mTemplate.getDrawerAdapter(drawerItems, provideBrandColor(), mTemplate.drawerBookingTextId(), bookingRunnable));
        
        // With a full-width drawer the logo slot shows a cancel icon (set in initAppLogo) and
        // closes the drawer; otherwise tapping the logo opens About.
        navigationDrawer.findViewById(R.id.logo_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTemplate.isFullWidthDrawer()) {
                    mDrawer.closeDrawer(GravityCompat.START);
                } else {
                    replaceFragment(AboutUsFragment.newInstance(), true, AboutUsFragment.TAG);
                }
            }
        });
        
        // The footer logo opens a fixed web address through IntentUtils; the template sets its
        // look below.
        ImageView artyGeekLogo = (ImageView) navigationDrawer.findViewById(R.id.arty_geek_logo);
        artyGeekLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openUrl(MenuActivity.this, "https://appmaker.example/");
            }
        });
        mLogoView = (ImageView) navigationDrawer.findViewById(R.id.brand_logo);
        
        mTemplate.initFooterLogo(artyGeekLogo);
    }
    
    /**
     * Routes a notification launch by pushId: the four purchase status ids open the profile's
     * purchases tab, and the booking reminder, cancel, completed and admin-created booking ids
     * open the bookings tab. A new admin feed post only logs, since the feed is already showing.
     * Unknown ids do nothing, and a missing id reads as 0 from getInt.
     */
    private void handleNotificationIntent(Intent pushIntent) {
        int pushId = pushIntent.getExtras().getInt(NOTIFICATION_ID_EXTRA);
        String pushData = pushIntent.getExtras().getString(NOTIFICATION_DATA);
        Logger.v(TAG, "handleNotificationIntent, id<" + pushId + ">, data<" + pushData + ">");
        switch (pushId) {
            case NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART:
                Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART");
                showPurchases();
                break;
            case NotificationIds.CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS:
                Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS");
                showPurchases();
                break;
            case NotificationIds.CHANGE_PURCHASE_STATUS_TO_DELIVERED:
                Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_DELIVERED");
                showPurchases();
                break;
            case NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED:
                Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_RETURNED");
                showPurchases();
                break;
            case NotificationIds.REMINDER_FOR_BOOKING:
                Logger.v(TAG, "REMINDER_FOR_BOOKING");
                showBookings();
                break;
            case NotificationIds.CANCEL_BOOKING:
                Logger.v(TAG, "CANCEL_BOOKING");
                showBookings();
                break;
            case NotificationIds.COMPLETED_BOOKING:
                Logger.v(TAG, "COMPLETED_BOOKING");
                showBookings();
                break;
            case NotificationIds.NEW_FEED_BY_ADMIN_OR_SUPER:
                Logger.v(TAG, "NEW_FEED_BY_ADMIN_OR_SUPER");
                break;
            case NotificationIds.NEW_BOOKING_BY_ADMIN:
                Logger.v(TAG, "NEW_BOOKING_BY_ADMIN");
                showBookings();
        }
    }
    
    /**
     * Pushes MyProfileFragment with the purchases tab focused on the back stack.
     */
    private void showPurchases() {
        replaceFragment(MyProfileFragment.newInstance(MyProfileFragment.FocusTab.PURCHASES), true, MyProfileFragment.TAG);
    }
    
    /**
     * Pushes MyProfileFragment with the bookings tab focused on the back stack.
     */
    private void showBookings() {
        replaceFragment(MyProfileFragment.newInstance(MyProfileFragment.FocusTab.BOOKINGS), true, MyProfileFragment.TAG);
    }
    
    /**
     * Fills the drawer's logo slot. A full-width drawer gets the cancel icon with 75 pixels of
     * padding on each side, to match the logo button's close action. Otherwise the brand image is
     * loaded from local storage only when the brand has an image name, write-storage permission is
     * granted and the file exists; if any check fails, the bundled logo drawable is used.
     */
    private void initAppLogo() {
        Logger.v(TAG, "initAppLogo");
        if (mTemplate.isFullWidthDrawer()) {
            int logoPadding = 75;
            mLogoView.setPadding(logoPadding, logoPadding, logoPadding, logoPadding);
            mLogoView.setImageResource(R.drawable.ic_menu_cancel);
        } else {
            boolean imageExist = !Utils.isEmpty(mAppBrandManager.restore().imageName());
            File file = new File(mAppBrandManager.restore().localImagePath(this));

            if (imageExist && isStorageGranted() && file.exists()) {
                Logger.v(TAG, "initAppLogo, from local file");
                mImageDownloader.downloadArtyGeekImage(file, R.drawable.image_placeholder_white, mLogoView);
            } else {
                Logger.v(TAG, "initAppLogo, from drawable");
                mLogoView.setImageResource(R.drawable.logo);
            }
        }
    }
    
    /**
     * Run-time check of WRITE_EXTERNAL_STORAGE; the local brand image is read only when it is
     * granted.
     */
    private boolean isStorageGranted() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    
    /**
     * Starts the registration service only when Play services report SUCCESS; called from onCreate
     * and open to fragments through OnRegisterDeviceTokenListener.
     */
    @Override
    public void onRegisterDeviceToken() {
        Logger.v(TAG, "onRegisterDeviceToken");
        if (checkPlayServices()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }
    
    @Override
    public void onUnregisterDeviceToken() {
        Logger.v(TAG, "onUnregisterDeviceToken");
        DeviceTokenModel deviceToken = DeviceTokenModel.create(getContentResolver(), "");
        // Both outcomes are only logged: the caller gets no result and no UI changes.
        mRequestManager.unRegisterDevice(deviceToken, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(@NonNull ResponseBody response) {
                Logger.v(TAG, "unRegisterDevice, onSuccess");
            }
            
            @Override
            public void onError(@NonNull RetrofitException error, @Nullable Integer serverErrorId, @Nullable String serverErrorMsg) {
                Logger.v(TAG, "unRegisterDevice, onError");
                Logger.v(TAG, "unRegisterDevice, serverError[" + serverErrorId + "]");
                Logger.v(TAG, "unRegisterDevice, exception " + error);
            }
        });
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. A user-resolvable problem shows the Play
     * services error dialog and returns false. Any other result finishes this activity and also
     * returns false, so a caller must not assume the activity stays alive after false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }
    
    /**
     * Saves the cart and purchase builder next to the fragment state; onCreate restores both when
     * savedInstanceState is not null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.v(TAG, "onSaveInstanceState");
        mMyCartManager.saveState(outState);
        mPurchaseBuilder.saveState(outState);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // Pairs with unregister in onStop; EventBus throws when the same subscriber registers
        // twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The share prompt and the menu state are checked again on every resume.
        attemptShowShareDialog();
        updateMenuState();
    }
    
    /**
     * Shows the share dialog only while the marketing config says the app is not yet shared and
     * the share session interval has expired.
     */
    private void attemptShowShareDialog() {
        Logger.v(TAG, "attemptShowShareDialog");
        if (!mMarketingPopupConfig.isShared()) {
            if (mMarketingPopupConfig.isSessionForShareExpired()) {
                new ShareDialogHelper(this, mMarketingPopupConfig, this, this, mAppSettingsManager).show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Hides the keyboard so it does not stay open over the next screen or app.
        SoftKeyboardUtils.hideKeyboard(this);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Asks the request manager to unsubscribe everything it tracks, so request callbacks, like
        // the EventBus registration, are tied to the started period.
        mRequestManager.unSubscribeAll();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back closes an open drawer first, then pops one fragment, and only with an empty back stack
     * at the root feed falls through to the default handling.
     */
    @Override
    public void onBackPressed() {
        Logger.v(TAG, "onBackPressed");
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else if (mFragmentManager.getBackStackEntryCount() != 0) {
            mFragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }
    
    /**
     * popBackStack is asynchronous, so the count the loop reads does not change and one pop is
     * queued per entry; for example, three entries queue three pops and leave the root feed.
     */
    private void clearFragmentsBackStack() {
        Logger.v(TAG, "clearFragmentsBackStack");
        for (int i = 0; i < mFragmentManager.getBackStackEntryCount(); i++) {
            mFragmentManager.popBackStack();
        }
    }
    
    /**
     * Rebuilt on each invalidateOptionsMenu. The template styles the done action view, then a top
     * fragment that implements OnMenuCreatedListener takes over the menu; otherwise the cart icon
     * is added when the cart has items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem doneItem = menu.findItem(R.id.done_action_item);
        MenuItemCompat.setActionView(doneItem, R.layout.done_icon_layout);
        View view = MenuItemCompat.getActionView(doneItem);
        ImageView doneIcon = (ImageView) view.findViewById(R.id.done_icon);
        mTemplate.initDoneIcon(doneIcon, provideBrandColor());
        
        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        if (currentFragment instanceof OnMenuCreatedListener) {
            Logger.v(TAG, "onCreateOptionsMenu, fragment implemented OnMenuCreatedListener");
            ((OnMenuCreatedListener) currentFragment).onMenuCreated(menu);
        } else {
            Logger.v(TAG, "onCreateOptionsMenu, attemptShowCart");
            attemptShowCart(menu);
        }
        return true;
    }
    
    /**
     * Makes the cart action visible only for a non-empty cart and wraps its icon in a top-right
     * badge showing mMyCartManager.totalQuantity(). The bounce plays on each rebuild, so every
     * cart change that invalidates the menu animates the badge.
     */
    private void attemptShowCart(Menu menu) {
        boolean isCartAvailable = !mMyCartManager.isEmpty();
        Logger.v(TAG, "attemptShowCart, isCartAvailable " + isCartAvailable);
        if (isCartAvailable) {
            MenuItem cartItem = menu.findItem(R.id.cart_action_item);
            cartItem.setVisible(true);
            MenuItemCompat.setActionView(cartItem, R.layout.cart_icon_layout);
            View cartLayoutView = MenuItemCompat.getActionView(cartItem);
            ImageView cartIcon = (ImageView) cartLayoutView.findViewById(R.id.cart_icon);
            cartIcon.setOnClickListener(mShowMyCartClickListener);

            BadgeView cartBadge = new BadgeView(this, cartIcon);
            cartBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
            cartBadge.setText(String.valueOf(mMyCartManager.totalQuantity()));

            mTemplate.initCartIcon(cartIcon, cartBadge, provideBrandColor());
            cartBadge.show();

            if (mBounceAnimation != null) {
                cartBadge.startAnimation(mBounceAnimation);
            }
        }
    }
    
    @Override
    public void onBackStackChanged() {
        Logger.v(TAG, "onBackStackChanged");
        updateMenuState();
    }
    
    /**
     * Applies the top fragment's drawer preference only when it implements OnDrawerOptionEnabled;
     * with any other fragment the toolbar mode and menu stay as they were. Called from onResume
     * and onBackStackChanged.
     */
    private void updateMenuState() {
        Fragment fragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment instanceof OnDrawerOptionEnabled) {
            Logger.v(TAG, "updateMenuState, instanceof OnDrawerOptionEnabled");
            OnDrawerOptionEnabled drawerFragment = (OnDrawerOptionEnabled) fragment;
            if (drawerFragment.isDrawerEnabled()) {
                mActionBarController.turnOn();
            } else {
                mActionBarController.turnOff();
            }

            // Rebuilds the options menu so the new top fragment gets its onMenuCreated call or the
            // cart icon.
            invalidateOptionsMenu();
        }
    }
    
    @Override
    public void onGalleryAlbumPicked(GalleryAlbum album) {
        Logger.v(TAG, "onGalleryAlbumPicked, " + album);
        replaceFragment(GalleryItemsFragment.newInstance(album), true, GalleryItemsFragment.TAG);
    }
    
    /**
     * Opens the pager at the chosen position with the tapped thumbnail as the shared element,
     * named by a string resource.
     */
    @Override
    public void onGalleryItemPicked(ImageView sharedView, List<GalleryItem> items, int selectedItemPosition) {
        Logger.v(TAG, "onGalleryItemPicked, position " + selectedItemPosition);
        GalleryItemPagerFragment fragment = GalleryItemPagerFragment.newInstance(items, selectedItemPosition);
        replaceFragmentWithTransition(fragment, GalleryItemPagerFragment.TAG, sharedView, getString(R.string.gallery_image));
    }

    @Override
    public void onCategoryPicked(ShopCategoryModel category) {
        Logger.v(TAG, "onCategoryPicked, " + category);
        replaceFragment(ProductListFragment.newInstance(category), true, ProductListFragment.TAG);
    }

    /**
     * Each cart change rebuilds the menu, which redraws the badge count and replays its bounce.
     */
    @Override
    public void onProductAddedToCart(ShopProductModel product) {
        Logger.v(TAG, "onProductAddedToCart, " + product);
        mMyCartManager.add(product);
        invalidateOptionsMenu();
    }

    @Override
    public void onProductRemovedFromCart(ShopProductModel product) {
        Logger.v(TAG, "onProductRemoved, " + product);
        mMyCartManager.remove(product);
        invalidateOptionsMenu();
    }

    /**
     * The action value is passed unchanged to ProductDetailsFragment, and the product image is the
     * shared element.
     */
    @Override
    public void onProductDescriptionClicked(ImageView productImage, ShopProductModel product, int action) {
        Logger.v(TAG, "onProductDescriptionClicked, " + product);
        ProductDetailsFragment fragment = ProductDetailsFragment.newInstance(product, action);
        replaceFragmentWithTransition(fragment, ProductDetailsFragment.TAG, productImage, getString(R.string.product_image));
    }
    
    @Override
    public void onCartDoneClicked() {
        Logger.v(TAG, "onCartDoneClicked");
        // The finalize screen gets the current cart contents; the purchase builder stays untouched
        // until the user continues to payment.
        replaceFragment(FinalizePurchaseFragment.newInstance(mMyCartManager.cart()), true, FinalizePurchaseFragment.TAG);
    }
    
    /**
     * First half of the purchase: stores products and delivery in the builder, then pushes the
     * payment screen, whose confirm step arrives in onConfirmPurchaseClicked.
     */
    @Override
    public void onAddPaymentInfoClicked(List<ShopProductModel> filledProductsList, PurchaseDelivery purchaseDelivery) {
        Logger.v(TAG, "onAddPaymentInfoClicked");
        mPurchaseBuilder.setProducts(filledProductsList);
        mPurchaseBuilder.setDelivery(purchaseDelivery);
        replaceFragment(FinalizePurchaseFragment2.newInstance(), true, FinalizePurchaseFragment2.TAG);
    }
    
    /**
     * Uses ProductListFragment.TAG like the category lists, so the visible-tag check in
     * replaceFragment treats both as the same screen.
     */
    @Override
    public void onPurchaseClicked(PurchaseModel purchase) {
        Logger.v(TAG, "onPurchaseClicked");
        replaceFragment(ProductListFragment.newInstance(purchase), true, ProductListFragment.TAG);
    }
    
    /**
     * Returns to the root feed by queueing a pop for every back-stack entry; the menu is
     * invalidated so the cart state is redrawn.
     */
    @Override
    public void navigateToFeed() {
        Logger.v(TAG, "navigateToFeed");
        invalidateOptionsMenu();
        clearFragmentsBackStack();
    }

    @Override
    public void onFeedCommentsClicked(int feedId) {
        Logger.v(TAG, "onFeedCommentsClicked, feedId " + feedId);
        replaceFragment(CommentsFragment.newInstance(feedId), true, CommentsFragment.TAG);
    }

    @Override
    public void onFeedLikesClicked(int feedId) {
        Logger.v(TAG, "onFeedLikesClicked, feedId " + feedId);
        replaceFragment(FeedLikesFragment.newInstance(feedId), true, FeedLikesFragment.TAG);
    }

    /**
     * Opens the own-profile screen when the id matches the logged-in user, else the public
     * profile. The null check comes first because comparing with a null Integer would unbox it and
     * throw; with no account, every profile opens as another user's.
     */
    @Override
    public void onOpenProfileClicked(int profileId) {
        Integer myId = provideLoggedUserId();
        Logger.v(TAG, "onOpenProfileClicked, profileId " + profileId + ", myId " + myId);
        if (myId != null && profileId == myId) {
            replaceFragment(MyProfileFragment.newInstance(), true, MyProfileFragment.TAG);
        } else {
            replaceFragment(UserProfileFragment.newInstance(profileId), true, UserProfileFragment.TAG);
        }
    }
    
    /**
     * Second half of the purchase: adds payment and comment, builds the request and disables the
     * button, so a second tap cannot send a duplicate order while the request runs. Both outcomes
     * enable it again. An empty redirect URL means the order is done and onPurchaseCompleted runs
     * at once; a non-empty one pushes WebPaymentFragment with that URL.
     */
    @Override
    public void onConfirmPurchaseClicked(final TextView confirmButton, PurchasePayment purchasePayment, String comment) {
        Logger.v(TAG, "onConfirmPurchaseClicked");
        mPurchaseBuilder.setPayment(purchasePayment);
        mPurchaseBuilder.setComment(comment);
        PurchaseRequestModel purchaseRequest = mPurchaseBuilder.build();
        confirmButton.setEnabled(false);
        mRequestManager.makePurchase(purchaseRequest, new ResponseSubscriber<PurchaseResponse>() {
            @Override
            public void onSuccess(@NonNull PurchaseResponse response) {
                Logger.v(TAG, "makePurchase, onSuccess");
                String redirectUrl = response.redirectUrl();
                if (Utils.isEmpty(redirectUrl)) {
                    onPurchaseCompleted();
                } else {
                    openWebPayment(redirectUrl);
                }
                confirmButton.setEnabled(true);
            }

            @Override
            public void onError(@NonNull RetrofitException error, @Nullable Integer serverErrorId, @Nullable String serverErrorMsg) {
                Logger.v(TAG, "makePurchase, onError");
                // Server errors show as a toast; the builder keeps its contents, so confirming
                // again resends the same order data.
                ErrorHelper.showToast(MenuActivity.this, serverErrorId, serverErrorMsg);
                confirmButton.setEnabled(true);
            }
        });
    }
    
    private void openWebPayment(String url) {
        replaceFragment(WebPaymentFragment.newInstance(url), true, WebPaymentFragment.TAG);
    }
    
    /**
     * Clears the builder and cart before navigateToFeed, so the rebuilt menu shows no cart, then
     * confirms with a toast and may show the rate dialog.
     */
    @Override
    public void onPurchaseCompleted() {
        Logger.v(TAG, "onPurchaseCompleted");
        mPurchaseBuilder.clear();
        mMyCartManager.clear();
        navigateToFeed();
        Toast.makeText(MenuActivity.this, R.string.PURCHASE_COMPLETED, Toast.LENGTH_SHORT).show();
        attemptShowRateDialog();
    }

    /**
     * Returns to the feed like a finished purchase but leaves the cart and purchase builder as
     * they are.
     */
    @Override
    public void onBookingCompleted() {
        Logger.v(TAG, "onBookingCompleted");
        navigateToFeed();
        Toast.makeText(MenuActivity.this, R.string.BOOKING_CONFIRMED, Toast.LENGTH_SHORT).show();
        attemptShowRateDialog();
    }
    
    /**
     * Counts every completed purchase or booking before the checks; the dialog shows once the
     * config's counter is reached and the app is not yet rated.
     */
    private void attemptShowRateDialog() {
        Logger.v(TAG, "attemptShowRateDialog");
        mMarketingPopupConfig.incrementTillRateCounter();
        if (!mMarketingPopupConfig.isRated()) {
            if (mMarketingPopupConfig.isCounterForRateReached()) {
                new RateDialogHelper(this, mMarketingPopupConfig, this, this).show();
            }
        }
    }

    // The event is posted from the OkHttp thread; the handler changes fragments and views.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedReceived(UnauthorizedReceivedEvent event) {
        Logger.v(TAG, "onUnauthorizedReceived");
        // When a stored token exists, the account is removed before MyAccountFragment opens with
        // SHOW_LOGIN. Otherwise it opens with SHOW_SIGN_IN.
        if (mAccountManager.isTokenExist()) {
            mAccountManager.removeAccount();
            Fragment accountFragment = mFragmentManager.findFragmentByTag(MyAccountFragment.TAG);
            if (accountFragment != null && accountFragment.isVisible()) {
                // An account screen already on top (settings, edit profile) shows the form in place.
                ((MyAccountFragment) accountFragment).showUserLogin();
            } else {
                replaceFragment(MyAccountFragment.newInstance(AccountShowBehavior.SHOW_LOGIN), true, MyAccountFragment.TAG);
            }
        } else {
            replaceFragment(MyAccountFragment.newInstance(AccountShowBehavior.SHOW_SIGN_IN), true, MyAccountFragment.TAG);
        }
    }

    /**
     * No thread mode is given, so EventBus runs this on the posting thread. The activity finishes
     * itself, then starts the block screen from its still-usable context.
     */
    @Subscribe
    public void onShowBlockScreenReceived(ShowBlockScreenEvent event) {
        Logger.v(TAG, "onShowBlockScreenReceived");
        finish();
        BlockScreenActivity.start(this);
    }
    
    /**
     * Central navigation step. If a fragment with the same tag is already visible, it only closes
     * the drawer, so tapping the current drawer item changes nothing else. Otherwise it replaces
     * the container with fades for both push and pop, optionally records a back-stack entry,
     * commits and closes the drawer. The commit must happen before onSaveInstanceState, or the
     * fragment manager throws IllegalStateException.
     */
    private void replaceFragment(Fragment fragment, boolean addToBackStack, String tag) {
        Fragment existingFragment = mFragmentManager.findFragmentByTag(tag);
        // Asking for the fragment that is already visible only closes the drawer.
        if (existingFragment != null && existingFragment.isVisible()) {
            Logger.v(TAG, "replaceFragment, skip " + tag + " is currently on the screen");
            mDrawer.closeDrawers();
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        transaction.replace(R.id.fragment_container, fragment, tag);
        if (addToBackStack) {
            // The entry is unnamed; the tag serves only findFragmentByTag lookups.
            transaction.addToBackStack(null);
        }
        transaction.commit();
        mDrawer.closeDrawers();
    }

    /**
     * Used for image-to-detail screens. Transitions are set only on Lollipop and later, while the
     * transition name and shared element apply on every version. Unlike replaceFragment, it skips
     * the visible-tag check and the custom fades, and always records a back-stack entry named with
     * the tag.
     */
    private void replaceFragmentWithTransition(Fragment fragment, String tag, View sharedImage, String transitionName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragment.setSharedElementEnterTransition(new DetailsTransition());
            fragment.setEnterTransition(new Fade());
            fragment.setExitTransition(new Fade());
            fragment.setSharedElementReturnTransition(new DetailsTransition());
        }
        ViewCompat.setTransitionName(sharedImage, transitionName);
        mFragmentManager.beginTransaction()
                .addSharedElement(sharedImage, transitionName)
                .replace(R.id.fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Opens the cart with the manager's current contents; attached to the cart icon on each menu
     * rebuild.
     */
    private final View.OnClickListener mShowMyCartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.v(TAG, "Clicked on Cart");
            replaceFragment(MyCartFragment.newInstance(mMyCartManager.cart()), true, MyCartFragment.TAG);
        }
    };
    
    /**
     * Feed media opens in a separate fullscreen activity rather than a fragment: video posts pass
     * both the image and video names, photos only the image name, with the tapped image as the
     * shared element.
     */
    @Override
    public void onFeedPhotoClicked(ImageView sharedImage, FeedModel feed) {
        Logger.v(TAG, "onFeedPhotoClicked, " + feed);
        if (feed.isVideo()) {
            FullscreenVideoPlayerActivity.start(this, sharedImage, feed.imageName(), feed.videoName());
        } else {
            FullscreenImageActivity.show(this, sharedImage, feed.imageName());
        }
    }
    
    @Override
    public void onOpenFullscreenPhotoGallery(ImageView sharedImage, List<ArtygeekFile> files, int selectedItemPosition) {
        Logger.v(TAG, "onOpenFullscreenPhotoGallery, " + files + ", position " + selectedItemPosition);
        FullscreenImageGalleryActivity.show(this, sharedImage, files, selectedItemPosition);
    }
    
    /**
     * Uses the currency id from the stored account's settings; without an account, the manager's
     * default currency is returned.
     */
    @Override
    public Currency provideCurrency() {
        return mAccountManager.isAccountExist()
                ? mCurrenciesManager.findById(mAccountManager.restoreAccount().settings().currencyId())
                : mCurrenciesManager.getDefault();
    }

    @Override
    public AppSettings provideAppSettings() {
        return mAppSettingsManager.restore();
    }
    
    @Override
    public Integer provideLoggedUserId() {
        // Null means no account is stored; onOpenProfileClicked relies on this.
        return mAccountManager.isAccountExist() ? mAccountManager.restoreAccount().id() : null;
    }
    
    /**
     * Sends the like toggle to the server. The error branch undoes a toggle already applied to
     * feedModel and adjusts the count to match: a model now liked with 5 likes becomes unliked
     * with 4, and one now unliked with 4 becomes liked with 5. The adapter is then refreshed.
     */
    @Override
    public void onFeedLikeToggled(final FeedModel feedModel, final RecyclerView.Adapter adapter) {
        Logger.v(TAG, "onLikeToggled, " + feedModel);
        int feedId = feedModel.id();
        ToggleLikeModel toggleLikeModel = new ToggleLikeModel(feedId);
        // Set before the request and cleared on either outcome; if neither callback runs, the flag
        // stays set and the feed refreshes on its next start.
        NewsFeedFragment.setRefreshOnNextStart(mSharedPreferences, true);
        mRequestManager.toggleLike(toggleLikeModel, new ResponseSubscriber<ResponseBody>() {
            
            @Override
            public void onSuccess(@NonNull ResponseBody response) {
                Logger.v(TAG, "onLikeToggled, onSuccess");
                NewsFeedFragment.setRefreshOnNextStart(mSharedPreferences, false);
            }
            
            @Override
            public void onError(@NonNull RetrofitException error, @Nullable @StringRes Integer serverErrorId, @Nullable String serverErrorMsg) {
                Logger.v(TAG, "onLikeToggled, onError");
                ErrorHelper.showToast(MenuActivity.this, serverErrorId, serverErrorMsg);
                NewsFeedFragment.setRefreshOnNextStart(mSharedPreferences, false);
                boolean previousState = !feedModel.isLiked();
                feedModel.setIsLiked(previousState);
                int currentLikes = feedModel.likesCount();
                int changedLikes = previousState ? ++currentLikes : --currentLikes;
                feedModel.setLikesCount(changedLikes);
                adapter.notifyDataSetChanged();
            }
            
        });
    }
    
    @Override
    public void onEditProfileClicked() {
        Logger.v(TAG, "onEditProfileClicked");
        replaceFragment(MyAccountFragment.newInstance(AccountShowBehavior.SHOW_USER_ACCOUNT), true, MyAccountFragment.TAG);
    }
    
    @Override
    public void onFeedReportClicked(int feedId) {
        Logger.v(TAG, "onFeedReportClicked, " + feedId);
        replaceFragment(ReportFeedFragment.newInstance(feedId), true, ReportFeedFragment.TAG);
    }
    
    /**
     * Goes back to a product list the fragment manager still holds, reusing that instance; if
     * there is none, it starts over at the shop categories.
     */
    @Override
    public void onBackToProductsClicked() {
        Logger.v(TAG, "onBackToProductsClicked");
        Fragment fragment = mFragmentManager.findFragmentByTag(ProductListFragment.TAG);
        if (fragment != null) {
            replaceFragment(fragment, true, ProductListFragment.TAG);
        } else {
            replaceFragment(ShopCategoriesFragment.newInstance(), true, ShopCategoriesFragment.TAG);
        }
    }

    /**
     * Same template instance built in onCreate, shared with every fragment that asks.
     */
    @Override
    public AbstractTemplate provideTemplate() {
        return mTemplate;
    }
}
