/*
 * Shows the profile returned by getMyProfile: photo, name, counters for posts, purchases and
 * bookings, and a tab pager with a posts tab plus purchases and bookings tabs when app settings
 * allow them. After the activity is created the fragment injects its dependencies and requests the
 * profile; the answer fills the header and builds the pager. A booking decline from a child list
 * runs through onBookingDeclineClicked, the network call, a status update in the bookings tab and
 * a dialog offering the calendar. Subscriptions are released in onStop, and the pending and
 * dropped flags make onStart repeat an interrupted profile request.
 */
package com.ralvevex.app350.fragments.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.adapters.ViewPagerAdapter;
import com.ralvevex.app350.components.AppSettingsManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.fragments.feed.UserFeedFragment;
import com.ralvevex.app350.fragments.history.MyAppointmentsListFragment;
import com.ralvevex.app350.fragments.history.MyPurchasesListFragment;
import com.ralvevex.app350.fragments.history.OnBookingDeclineClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app350.fragments.interfaces.OnEditProfileClickedListener;
import com.ralvevex.app350.models.account.MyProfile;
import com.ralvevex.app350.models.booking.BookingId;
import com.ralvevex.app350.models.feed.FeedModel;
import com.ralvevex.app350.models.history.AppointmentModel;
import com.ralvevex.app350.models.history.PurchaseModel;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.IntentUtils;
import com.ralvevex.app350.utils.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class MyProfileFragment extends Fragment implements OnDrawerOptionEnabled,
        OnBookingDeclineClickedListener, ImageDownloaderProvider {

    public static final String TAG = MyProfileFragment.class.getSimpleName();

    /**
     * Argument key for the tab to select once the pager is built.
     */
    private static final String FOCUS_TAB_EXTRA = "FOCUS_TAB_EXTRA";

    /**
     * Set in onAttach from the host activity; edit-profile clicks are forwarded to it.
     */
    private OnEditProfileClickedListener mOnEditProfileClickedListener;

    /**
     * Rebuilt each time a profile arrives; updateDeclinedStatus walks its pages.
     */
    private ViewPagerAdapter mAdapter;
    /**
     * Holds the appointment from the decline click until a dialog button clears it;
     * onAppointmentDeclined does nothing while it is null.
     */
    private AppointmentModel mAppointmentToDecline;
    /**
     * mProfilePending is set while the profile request has no answer. mProfileDropped is set when
     * onStop drops that request, so that onStart sends it again.
     */
    private boolean mProfilePending;
    private boolean mProfileDropped;

    /**
     * The bound view fields are filled in onCreateView and set to null again in onDestroyView.
     */
    @BindView(R.id.content_container)
    CoordinatorLayout mContentContainer;

    @BindView(R.id.photo)
    CircleImageView mPhotoView;

    @BindView(R.id.user_name)
    TextView mUserNameView;

    @BindView(R.id.booking_counter_container)
    FrameLayout mBookingCounterContainer;
    @BindView(R.id.bookings_counter)
    TextView mBookingsCounterView;

    @BindView(R.id.posts_counter)
    TextView mPostsCounterView;

    @BindView(R.id.purchases_counter_container)
    FrameLayout mPurchasesCounterContainer;
    @BindView(R.id.purchases_counter)
    TextView mPurchasesCounterView;

    @BindString(R.string.MY_POSTS) String mMyPostsStr;
    @BindString(R.string.PURCHASES) String mPurchasesStr;
    @BindString(R.string.BOOKINGS) String mBookingsStr;

    @BindView(R.id.tabs) TabLayout mTabs;
    @BindView(R.id.viewpager) ViewPager mViewPager;
    private Unbinder mUnbinder;

    /**
     * Injected in onActivityCreated, so these are null before that point.
     */
    @Inject RequestManager mRequestManager;
    @Inject ImageDownloader mImageDownloader;
    @Inject AppSettingsManager mAppSettingsManager;

    public static MyProfileFragment newInstance() {
        // The default focus is the posts tab, position 0.
        return newInstance(FocusTab.FEEDS);
    }

    /**
     * focusTab is a FocusTab value. A tab that is not shown falls back to FEEDS once the tabs are
     * known.
     */
    public static MyProfileFragment newInstance(int focusTab) {
        MyProfileFragment fragment = new MyProfileFragment();
        Bundle args = new Bundle();
        args.putInt(FOCUS_TAB_EXTRA, focusTab);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails at attach time when the host activity does not implement the
            // listener, and the rethrown message names that activity.
            mOnEditProfileClickedListener = (OnEditProfileClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnEditProfileClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // The unbinder is kept so that onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        MainApplication application = (MainApplication) getActivity().getApplication();
        // Injection has to come before requestMyProfile, which uses mRequestManager.
        application.getInjector().inject(this);

        requestMyProfile();
    }

    private void requestMyProfile() {
        Logger.v(TAG, "requestMyProfile");
        // Set before the call so that an onStop before any answer marks the request as dropped;
        // clearing mProfileDropped stops onStart from sending it a second time.
        mProfilePending = true;
        mProfileDropped = false;
        mRequestManager.getMyProfile(new ResponseSubscriber<MyProfile>() {
            @Override
            public void onSuccess(MyProfile response) {
                Logger.v(TAG, "getMyProfile, onSuccess");
                mProfilePending = false;
                onMyProfileReceived(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getMyProfile, onError");
                mProfilePending = false;
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private void onMyProfileReceived(MyProfile myProfile) {
        // The content stays hidden until a profile has arrived.
        mContentContainer.setVisibility(View.VISIBLE);

        // The image name and a round placeholder drawable are passed along with the target view.
        mImageDownloader.downloadArtyGeekImage(myProfile.imageName(), R.drawable.round_image_placeholder, mPhotoView);
        mUserNameView.setText(myProfile.name());

        List<FeedModel> feeds = myProfile.feeds();
        List<PurchaseModel> purchases = myProfile.purchases();
        List<AppointmentModel> appointments = myProfile.appointments();

        // The counters use the same settings checks as the tabs, so a hidden tab also hides its
        // counter.
        mBookingCounterContainer.setVisibility(isBookingsVisible() ? View.VISIBLE : View.GONE);
        // A null list shows "0"; a list of three appointments shows "3".
        mBookingsCounterView.setText(appointments != null ? Integer.toString(appointments.size()) : "0");
        mPostsCounterView.setText(feeds != null ? Integer.toString(feeds.size()) : "0");
        mPurchasesCounterContainer.setVisibility(isPurchasesVisible() ? View.VISIBLE : View.GONE);
        mPurchasesCounterView.setText(purchases != null ? Integer.toString(purchases.size()) : "0");

        initViewPager(feeds, purchases, appointments);
    }

    private void initViewPager(List<FeedModel> feeds, List<PurchaseModel> purchases,
                               List<AppointmentModel> appointments) {
        Logger.v(TAG, "initViewPager");
        // The child fragment manager is used because the pages are nested inside this fragment.
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // The posts tab is always added first, at position 0, which matches FocusTab.FEEDS.
        mAdapter.addFragment(UserFeedFragment.newInstance(feeds), mMyPostsStr);
        if (isPurchasesVisible()) {
            mAdapter.addFragment(MyPurchasesListFragment.newInstance(purchases), mPurchasesStr);
        }
        if (isBookingsVisible()) {
            mAdapter.addFragment(MyAppointmentsListFragment.newInstance(appointments), mBookingsStr);
        }
        mViewPager.setAdapter(mAdapter);
        mTabs.setupWithViewPager(mViewPager);

        // FocusTab values count all three tabs. With purchases hidden the bookings tab moves one
        // place left, and a tab that is not shown falls back to FEEDS (0).
        int focusTab = getArguments().getInt(FOCUS_TAB_EXTRA, FocusTab.FEEDS);
        if (!isPurchasesVisible() && focusTab > FocusTab.FEEDS) {
            focusTab--;
        }
        // Example: BOOKINGS (2) with purchases hidden and bookings shown becomes 1, and the count
        // of 2 keeps it. With both hidden, 2 becomes 1, is not below a count of 1, and so becomes
        // 0. With purchases shown and bookings hidden, 2 is not below 2, so the result is 0.
        focusTab = (focusTab < mAdapter.getCount()) ? focusTab : FocusTab.FEEDS;
        // The true argument asks the ViewPager to scroll smoothly to the chosen page.
        mViewPager.setCurrentItem(focusTab, true);
    }

    private boolean isPurchasesVisible() {
        // Purchases are shown only when the shop is available and prices are not hidden; restore()
        // is called once for each check.
        return mAppSettingsManager.restore().isShopAvailable() &&
                !mAppSettingsManager.restore().isPricesHidden();
    }

    private boolean isBookingsVisible() {
        return mAppSettingsManager.restore().isBookingAvailable();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // A view created anew has asked again in onActivityCreated, which clears the flag.
        if (mProfileDropped) {
            requestMyProfile();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The activity title is set again on every resume.
        getActivity().setTitle(R.string.MY_ACCOUNT);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Subscriptions are released on stop. A profile request still without an answer is sent
        // again on the next start.
        mRequestManager.unSubscribeAll();
        // Only a request that was still pending when stopped is marked for resending.
        mProfileDropped = mProfilePending;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // After this the bound view fields are null until the next onCreateView.
        mUnbinder.unbind();
    }

    @OnClick(R.id.edit_profile_button)
    public void onEditProfileClicked() {
        // Relies on onAttach having set the listener.
        mOnEditProfileClickedListener.onEditProfileClicked();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        // Exposes the injected downloader, which is null before onActivityCreated.
        return mImageDownloader;
    }

    @Override
    public void onBookingDeclineClicked(AppointmentModel appointment) {
        Logger.v(TAG, "onBookingDeclineClicked, " + appointment);
        // Stored before the request so that the success handler and the dialog can read it.
        mAppointmentToDecline = appointment;
        BookingId id = new BookingId(appointment.id());
        declineBooking(id);
    }

    private void declineBooking(BookingId id) {
        Logger.v(TAG, "declineBooking");
        mRequestManager.declineBooking(id, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "declineBooking, onSuccess");
                onAppointmentDeclined();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "declineBooking, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private void onAppointmentDeclined() {
        // Without a stored appointment there is nothing to update or show in the calendar.
        if (mAppointmentToDecline == null) {
            return;
        }
        Logger.v(TAG, "onAppointmentDeclined, id " + mAppointmentToDecline.id());
        Toast.makeText(getContext(), R.string.APPOINTMENT_WAS_DECLINED, Toast.LENGTH_SHORT).show();
        // The bookings list is updated before the dialog appears.
        updateDeclinedStatus(mAppointmentToDecline.id());
        showDeclineCalendarDialog();
    }

    private void updateDeclinedStatus(int appointmentId) {
        // Every page is checked because the bookings tab's position depends on settings; only
        // MyAppointmentsListFragment pages receive the id.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Fragment fragment = mAdapter.getItem(i);
            if (fragment instanceof MyAppointmentsListFragment) {
                MyAppointmentsListFragment appointmentsListFragment = (MyAppointmentsListFragment) fragment;
                appointmentsListFragment.declineAppointment(appointmentId);
            }
        }
    }

    private void showDeclineCalendarDialog() {
        Logger.v(TAG, "showDeclineCalendarDialog");
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.APPOINTMENT_SHOW_CALENDAR_FOR_REMOVE);
        // Cancel clears the stored appointment without opening the calendar.
        builder.setNegativeButton(R.string.CANCEL,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mAppointmentToDecline = null;
                    }
                });
        builder.setPositiveButton(R.string.SHOW_CALENDAR,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens the calendar at the appointment's start time, then clears the
                        // stored appointment.
                        IntentUtils.startShowingCalendarDateActivity(getContext(), mAppointmentToDecline.startTime());
                        mAppointmentToDecline = null;
                    }
                });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Tab positions when all three tabs are shown; initViewPager maps them onto the tabs that are
     * actually present.
     */
    public interface FocusTab {

        int FEEDS = 0;
        int PURCHASES = 1;
        int BOOKINGS = 2;

    }

}
