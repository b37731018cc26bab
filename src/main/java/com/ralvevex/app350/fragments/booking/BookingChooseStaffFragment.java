/*
 * Shows a grid of staff members for a booking flow, lets the user pick one and forwards the pick
 * to the parent fragment, which must implement the staff-changed listener and both tab-click
 * listeners. Lifecycle order matters. onCreate wires the parent listeners, onCreateView binds the
 * views, and onViewCreated builds the adapter over the shared mStaffList. onActivityCreated then
 * injects the services, restores the pick and marks a load as pending, and onStart sends that
 * request. The adapter reports picks back through onStaffChanged, which enables the service tab;
 * this fragment keeps the schedule tab disabled.
 */
package com.ralvevex.app350.fragments.booking;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.booking.BookingStaffModel;
import com.ralvevex.app350.recyclers.StaffSingleChooseAdapter;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.MeasureUtils;
import com.ralvevex.app350.utils.Utils;
import com.ralvevex.app350.views.BrandPlaceholderView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BookingChooseStaffFragment extends Fragment implements ImageDownloaderProvider,
        OnStaffChangedListener, PickedStaffProvider, SwipeRefreshLayout.OnRefreshListener, OnNextTabEnabledListener {

    /**
     * Column count that setLayoutManager uses for ten or more staff members.
     */
    private static final int DEFAULT_SPAN_COUNT = 4;
    private static final String TAG = BookingChooseStaffFragment.class.getSimpleName();

    /**
     * The three injected services stay null until onActivityCreated runs the injector, so no code
     * that runs before that point may use them.
     */
    @Inject
    AppBrandManager mAppBrandManager;
    @Inject
    RequestManager mRequestManager;
    @Inject
    ImageDownloader mImageDownloader;
    @BindView(R.id.booking_top_pane)
    LinearLayout mBookingTopPane;
    @BindView(R.id.choose_staff)
    ImageView mChooseStaffTabPicture;
    @BindView(R.id.service_button)
    LinearLayout mServiceButton;
    @BindView(R.id.service)
    ImageView mServiceTabPicture;
    @BindView(R.id.service_text)
    TextView mServiceText;
    @BindView(R.id.schedule_button)
    LinearLayout mScheduleButton;
    @BindView(R.id.schedule)
    ImageView mScheduleTabPicture;
    @BindView(R.id.schedule_text)
    TextView mScheduleText;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    BrandPlaceholderView mPlaceholder;

    /**
     * These are filled when the views are bound in onCreateView; setLayoutManager later overwrites
     * mStaffSize from the screen width.
     */
    @BindColor(R.color.booking_enabled_tab_text)
    int mEnabledTextColor;
    @BindColor(R.color.image_placeholder)
    int mDisabledColor;
    @BindDimen(R.dimen.booking_staff_size)
    int mStaffSize;

    private BrandColorProvider mBrandColorProvider;
    private StaffSingleChooseAdapter mAdapter;
    /**
     * The adapter shares this list by reference. It is cleared and refilled in place, never
     * replaced, so the adapter always sees the current contents. Because it is a field, it
     * outlives view destruction for as long as this instance lives.
     */
    private List<BookingStaffModel> mStaffList = new ArrayList<>();
    private OnStaffChangedListener mOnStaffChangedListener;
    private OnServiceTabClickedListener mOnServiceTabClickedListener;
    private OnScheduleTabClickedListener mOnScheduleTabClickedListener;
    /**
     * The fragment's own record of the pick; pickedStaff falls back to the adapter only while this
     * is null.
     */
    private BookingStaffModel mPickedStaff = null;
    /**
     * Set to true by the first distinct staff pick, or by a restored one, and never reset within
     * this instance.
     */
    private boolean mOnNextTabEnabled = false;
    /**
     * True from a staff request until its answer. onStop drops that request, and onStart sends it
     * again.
     */
    private boolean mStaffPending = false;

    public static BookingChooseStaffFragment newInstance() {
        BookingChooseStaffFragment fragment = new BookingChooseStaffFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fails early, with a clearer message, when the host activity does not supply the brand color
     * that the tabs, the placeholder and the refresh spinner all use.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    /**
     * Despite its name this is a private helper, not a framework callback; onCreate calls it with
     * the parent fragment. Each cast that fails names the missing interface. A null parent casts
     * without error and leaves all three listeners null.
     */
    private void onAttachFragment(Fragment fragment) {
        Logger.v(TAG, "onAttachFragment");
        try {
            mOnStaffChangedListener = (OnStaffChangedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnStaffChangedListener");
        }
        try {
            mOnServiceTabClickedListener = (OnServiceTabClickedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnServiceTabClickedListener");
        }
        try {
            mOnScheduleTabClickedListener = (OnScheduleTabClickedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnScheduleTabClickedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        onAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_choose_staff, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The staff tab is the current step, so its icon is shown as pressed.
        mChooseStaffTabPicture.setImageResource(R.drawable.ic_staff_pressed);
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);
        // While the list is still empty this sets one column and passes a third of the screen
        // width to the adapter as the item size.
        setLayoutManager();
        mAdapter = new StaffSingleChooseAdapter(mStaffList, mBrandColorProvider, mStaffSize, this, this);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void enableNextTab() {
        Logger.v(TAG, "enableNextTab");
        mOnNextTabEnabled = true;
        // Only the service tab opens here; this fragment keeps the schedule tab disabled.
        setTabEnabled(true, mServiceButton, mServiceTabPicture, mServiceText);
        setTabEnabled(false, mScheduleButton, mScheduleTabPicture, mScheduleText);
    }

    /**
     * An enabled tab gets the brand color behind its picture and the enabled text color. A
     * disabled tab uses the placeholder color for both picture and text, and its disabled button
     * ignores taps.
     */
    private void setTabEnabled(boolean enabled, LinearLayout tabButton, ImageView tabPicture, TextView tabText) {
        Logger.v(TAG, "setTabEnabled, enabled " + enabled);

        tabButton.setEnabled(enabled);
        if (enabled) {
            tabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
            tabText.setTextColor(mEnabledTextColor);
        } else {
            tabPicture.setBackgroundColor(mDisabledColor);
            tabText.setTextColor(mDisabledColor);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.v(TAG, "onSaveInstanceState, pickedStaff " + mPickedStaff);
        // BookingStaffModel must be Serializable; a null pick is saved as null and restores as
        // null.
        outState.putSerializable("pickedStaff", mPickedStaff);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // The injection just above must happen before initPlaceHolder and onStart, which use
        // mAppBrandManager and mRequestManager. A saved pick overwrites any pick held in memory.
        if (savedInstanceState != null) {
            mPickedStaff = (BookingStaffModel) savedInstanceState.getSerializable("pickedStaff");
            Logger.v(TAG, "onActivityCreated, pickedStaff " + mPickedStaff);
        }

        // All three tab pictures start out brand-colored; the two setTabEnabled calls then recolor
        // service and schedule as disabled, so only the staff tab keeps the brand color.
        mChooseStaffTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mServiceTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mScheduleTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        setTabEnabled(false, mServiceButton, mServiceTabPicture, mServiceText);
        setTabEnabled(false, mScheduleButton, mScheduleTabPicture, mScheduleText);
        // A pick restored from saved state, or kept while the view was away, opens the service tab
        // again.
        if (mPickedStaff != null) {
            enableNextTab();
        }

        // A list that outlived the view, such as after returning from the back stack, is shown
        // again without a new request. An empty one loads in onStart.
        if (mStaffList.isEmpty()) {
            mStaffPending = true;
        } else {
            notifyAdapter();
        }
        initPlaceHolder();
    }

    /**
     * Sets the empty-state text and logo. The brand's local logo file is used only when the brand
     * has an image name, storage permission is granted and the file exists; if any of these fails,
     * the bundled logo drawable is shown instead.
     */
    private void initPlaceHolder() {
        Logger.v(TAG, "initPlaceHolder");

        mPlaceholder.setText(R.string.SERVICES_COMING_SOON);
        boolean imageNameExist = !Utils.isEmpty(mAppBrandManager.restore().imageName());
        File file = new File(mAppBrandManager.restore().localImagePath(getContext()));
        if (imageNameExist && isStorageGranted() && file.exists()) {
            Logger.v(TAG, "initPlaceHolder, from local file");
            mPlaceholder.setLogoFile(file, mImageDownloader);
        } else {
            Logger.v(TAG, "initPlaceHolder, from drawable");
            mPlaceholder.setLogoDrawable(R.drawable.logo);
        }
    }

    private boolean isStorageGranted() {
        return (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");

        // Stops the refresh spinner and clears its animation whenever the fragment pauses.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // Sends the request only when one is pending. That is the case when onActivityCreated
        // found the list empty, or when a request never got its answer.
        if (mStaffPending) {
            requestStaffList();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        mRequestManager.unSubscribeAll();
    }

    private void requestStaffList() {
        Logger.v(TAG, "requestStaffList");
        // Set again here because onRefresh calls this method directly, not only onStart.
        mStaffPending = true;

        mRequestManager.getStaffList(new ResponseSubscriber<List<BookingStaffModel>>() {
            @Override
            public void onSuccess(List<BookingStaffModel> response) {
                // A null response counts as zero, so it is logged and handled like an empty list.
                int count = response == null ? 0 : response.size();
                Logger.v(TAG, "getStaffList, onSuccess, count " + count);
                mStaffPending = false;
                mRefreshLayout.setRefreshing(false);
                // A non-empty answer replaces the list in place, and the grid is rebuilt for the
                // new count. setLayoutManager recomputes mStaffSize, and the new size is passed to
                // the adapter before the refresh. An empty or null answer hides the top tab pane
                // and shows the brand placeholder, leaving any earlier list as it was.
                if (!(response == null || response.isEmpty())) {
                    mBookingTopPane.setVisibility(View.VISIBLE);
                    mStaffList.clear();
                    mStaffList.addAll(response);
                    setLayoutManager();
                    mAdapter.setStaffSize(mStaffSize);
                    notifyAdapter();
                } else {
                    mBookingTopPane.setVisibility(View.GONE);
                    mPlaceholder.showBrand();
                }
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getStaffList, onError, ");
                mStaffPending = false;
                mRefreshLayout.setRefreshing(false);
                // A failure keeps a list that is already shown; only when nothing has loaded does
                // it fall back to the brand placeholder. The error toast shows either way.
                if (mStaffList.isEmpty()) {
                    mBookingTopPane.setVisibility(View.GONE);
                    mPlaceholder.showBrand();
                }
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
                notifyAdapter();
            }
        });
    }

    private void notifyAdapter() {
        Logger.v(TAG, "notifyAdapter");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Picks the column count and item size from the current list size. For example, on a
     * 1080-pixel-wide screen, 3 staff give 2 columns and size 360, 7 give 3 columns and size 270,
     * and 12 give 4 columns and size 270. Each call installs a new GridLayoutManager.
     */
    private void setLayoutManager() {
        Logger.v(TAG, "setLayoutManager");
        int spanCount;
        int staffCount = mStaffList.size();

        if (0 <= staffCount && staffCount <= 1) {
            spanCount = 1;
            mStaffSize = MeasureUtils.getScreenWidth(getActivity()) / 3;
        } else if (2 <= staffCount && staffCount <= 4) {
            spanCount = 2;
            mStaffSize = MeasureUtils.getScreenWidth(getActivity()) / 3;
        } else if (5 <= staffCount && staffCount <= 9) {
            spanCount = 3;
            mStaffSize = MeasureUtils.getScreenWidth(getActivity()) / 4;
        } else {
            spanCount = DEFAULT_SPAN_COUNT;
            mStaffSize = MeasureUtils.getScreenWidth(getActivity()) / 4;
        }
        Logger.v(TAG, "setLayoutManager, spanCount " + spanCount + ", mStaffSize " + mStaffSize);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        mRecycler.setLayoutManager(layoutManager);
    }

    @Override
    public BookingStaffModel pickedStaff() {
        // Until a pick has reached onStaffChanged, the adapter's own selection is returned.
        return mPickedStaff != null ? mPickedStaff : mAdapter.pickedStaff();
    }

    @OnClick(R.id.service_button)
    public void onServiceTabClicked() {
        Logger.v(TAG, "onServiceTabClicked");
        // Forwards to the parent fragment stored by onAttachFragment; the service button stays
        // disabled until enableNextTab runs.
        mOnServiceTabClickedListener.onServiceTabClicked();
    }

    @OnClick(R.id.schedule_button)
    public void onScheduleTabClicked() {
        Logger.v(TAG, "onScheduleTabClicked");
        // Forwards to the parent fragment; this fragment itself only ever sets the schedule button
        // to disabled.
        mOnScheduleTabClickedListener.onScheduleTabClicked();
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // Pull-to-refresh reloads even when a list is already shown, and if the reload fails that
        // list stays.
        requestStaffList();
    }

    @Override
    public boolean onNextTabEnabled() {
        return mOnNextTabEnabled;
    }

    @Override
    public void onStaffChanged(BookingStaffModel staff) {
        Logger.v(TAG, "onStaffChanged, " + staff);
        // A repeat of the same staff, as judged by Utils.equalsObjects, is ignored, so the parent
        // hears only real changes. A change to null still enables the next tab and is forwarded.
        if (!Utils.equalsObjects(mPickedStaff, staff)) {
            mPickedStaff = staff;
            enableNextTab();
            mOnStaffChangedListener.onStaffChanged(staff);
        }
    }
}
