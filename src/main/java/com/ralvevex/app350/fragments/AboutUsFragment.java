/*
 * Shows the app's details screen: logo, open status, description, weekly schedule table,
 * horizontal lists of phones and locations, email and a map with one marker per location. After
 * injection in onActivityCreated it requests the details; a successful response goes to
 * onAppDetailsReceived, which stores the model, attaches the map child fragment and fills every
 * view. Pull-to-refresh repeats the same request. mAppDetails is the shared state read later by
 * onMapReady and onEmailClicked, so both do nothing until a first response arrives. Phone calls
 * pass through a CALL_PHONE permission check, with mPhoneNumberToCall carrying the number across
 * the permission dialog.
 */
package com.ralvevex.app350.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.AppSettingsManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.components.stats.MarketingPopupConfig;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app350.fragments.interfaces.OnMenuCreatedListener;
import com.ralvevex.app350.models.about.AppDetailsModel;
import com.ralvevex.app350.models.about.DailySchedule;
import com.ralvevex.app350.models.about.Location;
import com.ralvevex.app350.models.templates.TemplateProvider;
import com.ralvevex.app350.models.tools.ShareMessageBuilder;
import com.ralvevex.app350.recyclers.AboutLocationAdapter;
import com.ralvevex.app350.recyclers.AboutPhoneAdapter;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.IntentUtils;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.Utils;
import com.ralvevex.app350.views.ScheduleRow;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class AboutUsFragment extends Fragment
        implements OnMapReadyCallback, ScrollableMapFragment.OnTouchListener, OnDrawerOptionEnabled, OnMenuCreatedListener,
        AboutLocationAdapter.OnLocationClickedListener, AboutPhoneAdapter.OnPhonePickedListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = AboutUsFragment.class.getSimpleName();

    /**
     * The only request code this fragment issues; onRequestPermissionsResult matches on it.
     */
    private static final int CALL_PHONE_PERM_REQUEST = 0;

    /**
     * Lets initMap find a map fragment added by an earlier response instead of adding a second
     * one.
     */
    private static final String MAP_FRAGMENT_TAG = "MAP_FRAGMENT_TAG";
    /**
     * Used both for the embedded map's camera and for the zoom passed to the external maps intent.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 17f;

    @BindView(R.id.about_us_scroll)
    ScrollView mScrollView;

    @BindView(R.id.brand_logo)
    ImageView mLogoView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.open_status)
    TextView mOpenStatus;
    /**
     * Resolved at bind time; applied to the status text when isNowOpen is false.
     */
    @BindColor(R.color.closed_text_color)
    int mClosedColor;
    @BindColor(R.color.now_open_text_color)
    int mNowOpenColor;
    @BindView(R.id.description)
    TextView mDescriptionView;

    @BindView(R.id.time_table)
    TableLayout mScheduleTableView;
    @BindView(R.id.lunch_time_header)
    TextView mLunchTimeHeader;

    @BindView(R.id.email)
    TextView mEmailText;

    @BindView(R.id.phones_recycler)
    RecyclerView mPhonesRecycler;

    @BindView(R.id.locations_recycler)
    RecyclerView mLocationsRecycler;

    /**
     * All injected fields are null until onActivityCreated runs the injector.
     */
    @Inject
    RequestManager mRequestManager;
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    AppBrandManager mAppBrandManager;
    @Inject
    MarketingPopupConfig mMarketingPopupConfig;
    @Inject
    AppSettingsManager mAppSettingsManager;

    /**
     * Assigned only in onMapReady, and only when there is at least one location.
     */
    private GoogleMap mMap;
    private BrandColorProvider mBrandColorProvider;
    private TemplateProvider mTemplateProvider;

    /**
     * Null until the first successful response; onMapReady and onEmailClicked check it.
     */
    private AppDetailsModel mAppDetails;
    /**
     * Set just before requesting CALL_PHONE and read back when the permission result arrives.
     */
    private String mPhoneNumberToCall;

    /**
     * Arguments bundle is attached empty; the fragment reads nothing from it.
     */
    public static AboutUsFragment newInstance() {
        AboutUsFragment aboutUsFragment = new AboutUsFragment();
        Bundle args = new Bundle();
        aboutUsFragment.setArguments(args);
        return aboutUsFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast fails fast with a message naming the interface the host activity lacks.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity " + activity + " must implement TemplateProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_about_us, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Spinner colors come from the host's brand color, available since onAttach.
        mSwipeRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        requestAppDetails();
        initAppLogo();
    }

    private void initAppLogo() {
        Logger.v(TAG, "initAppLogo");

        // The stored logo is shown only if an image name is set, storage permission is granted and
        // the local file exists; failing any one, the bundled logo is used instead.
        boolean imageNameExist = !Utils.isEmpty(mAppBrandManager.restore().imageName());
        final File file = new File(mAppBrandManager.restore().localImagePath(getContext()));
        if (imageNameExist && isStorageGranted() && file.exists()) {
            mImageDownloader.downloadArtyGeekImage(file, R.drawable.image_placeholder_white, mLogoView);
        } else {
            mLogoView.setImageResource(R.drawable.logo);
        }
    }

    private boolean isStorageGranted() {
        return ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Runs on every successful response; from the second run on, the tag lookup returns the
     * existing fragment and only the callbacks are registered again, so onMapReady redraws with
     * the newest details.
     */
    private void initMap() {
        Logger.v(TAG, "initMap");
        FragmentManager fragmentManager = getChildFragmentManager();
        ScrollableMapFragment mapFragment = (ScrollableMapFragment)
                fragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG);

        if (mapFragment == null) {
            mapFragment = new ScrollableMapFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.map, mapFragment, MAP_FRAGMENT_TAG);
            transaction.commit();
            // Forces the add to run now, so the map fragment is in place before getMapAsync and
            // setListener are called on it.
            fragmentManager.executePendingTransactions();
        }

        mapFragment.getMapAsync(this);
        // Touches on the map call onTouch, which stops the scroll view from taking the drag.
        mapFragment.setListener(this);
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared by the request callback on both success and error.
        startRefreshing();
        requestAppDetails();
    }

    private void startRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    private void stopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void requestAppDetails() {
        Logger.v(TAG, "requestAppDetails");
        // Both callbacks stop the spinner; a null success response leaves the previously shown
        // details untouched.
        mRequestManager.getAppDetails(new ResponseSubscriber<AppDetailsModel>() {
            @Override
            public void onSuccess(AppDetailsModel response) {
                Logger.v(TAG, "getAppDetails, onSuccess");
                stopRefreshing();
                if (response != null) {
                    onAppDetailsReceived(response);
                }
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getAppDetails, onError");
                stopRefreshing();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private void onAppDetailsReceived(AppDetailsModel appDetails) {
        Logger.v(TAG, "onAppDetailsReceived");
        mAppDetails = appDetails;
        initMap();
        mDescriptionView.setText(appDetails.description());

        // The lunch column is shown for all rows if any day has lunch; for example, if only one
        // day has lunch the header is visible and every row keeps its lunch cells, while with none
        // the header is gone and each row hides them.
        boolean hasLunchTime = false;
        List<DailySchedule> schedules = appDetails.dailySchedules();
        for (DailySchedule schedule : schedules) {
            if (!schedule.isLunchTimeOff()) {
                hasLunchTime = true;
                break;
            }
        }
        mLunchTimeHeader.setVisibility(hasLunchTime ? View.VISIBLE : View.GONE);
        // A refresh rebuilds the rows below the header row (the table's first child).
        mScheduleTableView.removeViews(1, mScheduleTableView.getChildCount() - 1);
        // Days off get no row, so seven schedules with two days off give five rows.
        for (DailySchedule schedule : schedules) {
            if (!schedule.isDayOff()) {
                ScheduleRow scheduleRow = new ScheduleRow(getContext());
                if (!hasLunchTime) {
                    scheduleRow.hideLunchTime();
                }
                scheduleRow.setDailySchedule(schedule);
                scheduleRow.setHoursTextColor(mBrandColorProvider.provideBrandColor());
                mScheduleTableView.addView(scheduleRow);
            }
        }

        // Each response builds fresh adapters, replacing any from an earlier load; this fragment
        // receives clicks from both lists.
        RecyclerView.Adapter<AboutLocationAdapter.ViewHolder> locationAdapter =
                new AboutLocationAdapter(appDetails.locations(), this);
        initHorizontalRecycler(mLocationsRecycler, locationAdapter);

        RecyclerView.Adapter<AboutPhoneAdapter.ViewHolder> phoneAdapter =
                new AboutPhoneAdapter(appDetails.phoneNumbers(), this);
        initHorizontalRecycler(mPhonesRecycler, phoneAdapter);

        mEmailText.setText(appDetails.email());

        // Status is shown only once details arrive, in one of the two bound colors.
        mOpenStatus.setVisibility(View.VISIBLE);
        if (appDetails.isNowOpen()) {
            mOpenStatus.setText(R.string.NOW_OPEN);
            mOpenStatus.setTextColor(mNowOpenColor);
        } else {
            mOpenStatus.setText(R.string.NOW_CLOSE);
            mOpenStatus.setTextColor(mClosedColor);
        }
    }

    private void initHorizontalRecycler(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // The list size does not depend on adapter contents, so layout changes from item updates
        // are skipped.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.ABOUT_US);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // A request dropped here is not sent again on return, since requestAppDetails runs only
        // from onActivityCreated and onRefresh.
        mRequestManager.unSubscribeAll();
    }

    private void attemptPhoneCall(String phoneNumber) {
        String permission = Manifest.permission.CALL_PHONE;
        // Without permission the number is stashed and the dialog shown; the call then starts in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            Logger.v(TAG, "attemptPhoneCall, do request permission");
            mPhoneNumberToCall = phoneNumber;
            requestPermissions(new String[]{permission}, CALL_PHONE_PERM_REQUEST);
        } else {
            Logger.v(TAG, "attemptPhoneCall, permission granted, start call");
            IntentUtils.startCallPhone(this, phoneNumber);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        switch (requestCode) {
            case CALL_PHONE_PERM_REQUEST:
                // An empty result, as when the dialog is dismissed, counts as denied and shows the
                // toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    IntentUtils.startCallPhone(this, mPhoneNumberToCall);
                } else {
                    Toast.makeText(getActivity(), R.string.PERMISSION_PHONE, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @OnClick(R.id.email)
    public void onEmailClicked() {
        Logger.v(TAG, "onEmailClicked");
        // Does nothing before details arrive or when the email is empty.
        if (mAppDetails != null && !Utils.isEmpty(mAppDetails.email())) {
            IntentUtils.startSendingEmail(this, mAppDetails.email());
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logger.v(TAG, "onMapReady");
        // Does nothing without details or locations; the camera centers on the first location.
        if (mAppDetails != null) {
            List<Location> locations = mAppDetails.locations();
            if (locations != null && !locations.isEmpty()) {
                Location head = locations.get(0);

                mMap = googleMap;
                LatLng cameraCoord = new LatLng(head.coordinates().latitude(), head.coordinates().longitude());
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraCoord, DEFAULT_ZOOM_LEVEL));

                // Clearing first removes markers from an earlier refresh before one marker per
                // location is added.
                mMap.clear();
                for (Location location : locations) {
                    LatLng coord = new LatLng(location.coordinates().latitude(), location.coordinates().longitude());
                    mMap.addMarker(new MarkerOptions().position(coord));
                }
            }
        }
    }

    @Override
    public void onTouch() {
        Logger.v(TAG, "onTouch");
        // Stops the parent scroll view from taking the gesture, so the map can be panned inside
        // it.
        mScrollView.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean isDrawerEnabled() {
        // Always true: the navigation drawer stays usable on this screen.
        return true;
    }

    @Override
    public void onLocationClicked(Location location) {
        // Opens an external map at the tapped location with the same zoom as the embedded map.
        IntentUtils.openGoogleMaps(this,
                DEFAULT_ZOOM_LEVEL, location.coordinates().latitude(), location.coordinates().longitude());
    }

    @Override
    public void onMenuCreated(Menu menu) {
        Logger.v(TAG, "onMenuCreated");
        // Assumes the menu holds share_app_item; the item is made visible here and given a custom
        // button as its action view.
        MenuItem shareAppItem = menu.findItem(R.id.share_app_item);
        shareAppItem.setVisible(true);
        MenuItemCompat.setActionView(shareAppItem, R.layout.share_app_button_layout);
        TextView button = (TextView) MenuItemCompat.getActionView(shareAppItem).findViewById(R.id.share_app_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marketing config is flagged as shared before the share intent starts, on
                // every tap.
                mMarketingPopupConfig.setIsSharedTrue();
                String shareMessage = ShareMessageBuilder.create(getContext(), mAppSettingsManager);
                IntentUtils.startShareTextIntent(getContext(), shareMessage);
            }
        });
        // The current template then styles the share button.
        mTemplateProvider.provideTemplate().initAboutUsToolbarShareButton(button);
    }

    @Override
    public void onPhonePicked(String phoneNumber) {
        Logger.v(TAG, "onPhonePicked, phoneNumber " + phoneNumber);
        // Goes through the same permission check as any other call.
        attemptPhoneCall(phoneNumber);
    }
}
