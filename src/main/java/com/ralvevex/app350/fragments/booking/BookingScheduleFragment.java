/*
 * Schedule step of the booking flow. It shows the tab strip with its own tab highlighted and hosts
 * a CalendarFragment in a child container. When a time is reported through onTimeSelected, it
 * stores the time and enables the next step. The parent fragment reads that time through
 * pickedDate and the gate through onNextTabEnabled. Staff and service picks are not stored here;
 * they are forwarded to the parent. refresh discards the pick and rebuilds the calendar.
 */
package com.ralvevex.app350.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.fragments.booking.calendar.CalendarFragment;
import com.ralvevex.app350.fragments.booking.calendar.OnTimeSelectedListener;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.booking.BookingServiceModel;
import com.ralvevex.app350.models.booking.BookingStaffModel;
import com.ralvevex.app350.utils.Logger;

import java.util.List;

public class BookingScheduleFragment extends Fragment implements
        OnNextTabEnabledListener,
        PickedStaffProvider,
        PickedServicesProvider,
        PickedDateProvider,
        OnTimeSelectedListener {

    private static final String TAG = BookingScheduleFragment.class.getSimpleName();

    /**
     * Bound in onCreateView and given the brand color as background in onActivityCreated.
     */
    @BindView(R.id.choose_staff) ImageView mChooseStaffTabPicture;
    @BindView(R.id.service) ImageView mServiceTabPicture;
    @BindView(R.id.schedule) ImageView mScheduleTabPicture;

    /**
     * Becomes true when a time is picked; refresh() clears it with the picked time.
     */
    private boolean mOnNextTabEnabled = false;

    /**
     * Milliseconds from the last onTimeSelected call; it is 0 before any pick and after refresh.
     */
    private long mPickedTime;

    /**
     * The hosting activity, cast in onAttach, which supplies the tab background color.
     */
    private BrandColorProvider mBrandColorProvider;

    /**
     * Set from the parent fragment in onCreate, so pickedStaff and pickedServices are answered by
     * the parent.
     */
    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;

    private OnStaffTabClickedListener mOnStaffTabClickedListener;
    private OnServiceTabClickedListener mOnServiceTabClickedListener;

    public static BookingScheduleFragment newInstance() {
        BookingScheduleFragment fragment = new BookingScheduleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    /**
     * The parent must implement all four interfaces. Each cast is tried on its own so that the
     * error names the exact interface that is missing.
     */
    private void onAttachFragment(Fragment fragment) {
        try {
            mOnStaffTabClickedListener = (OnStaffTabClickedListener) fragment;
        } catch (ClassCastException ex) {
            throw new ClassCastException(fragment.toString() + " must implement OnStaffTabClickedListener");
        }

        try {
            mOnServiceTabClickedListener = (OnServiceTabClickedListener) fragment;
        } catch (ClassCastException ex) {
            throw new ClassCastException(fragment.toString() + " must implement OnServiceTabClickedListener");
        }

        try {
            mPickedStaffProvider = (PickedStaffProvider) fragment;
        } catch (ClassCastException ex) {
            throw new ClassCastException(fragment.toString() + " must implement PickedStaffProvider");
        }

        try {
            mPickedServicesProvider = (PickedServicesProvider) fragment;
        } catch (ClassCastException ex) {
            throw new ClassCastException(fragment.toString() + " must implement PickedServicesProvider");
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
        View root = inflater.inflate(R.layout.fragment_booking_schedule, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Marks this step's own tab as the current one.
        mScheduleTabPicture.setImageResource(R.drawable.ic_schedule_pressed);

        // The calendar is created again on each view creation, so a recreated view starts with a
        // fresh calendar.
        initCalendar();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // Each of the three tabs gets the same brand color read from the activity.
        mChooseStaffTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mServiceTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mScheduleTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
    }

    private void initCalendar() {
        // replace removes whatever calendar is in the container, so the new one starts with no
        // time picked.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.calendar_container, new CalendarFragment())
                .commit();
    }

    @OnClick(R.id.choose_staff_button)
    public void onStaffTabClicked() {
        Logger.v(TAG, "onStaffTabClicked");
        mOnStaffTabClickedListener.onStaffTabClicked();
    }

    @OnClick(R.id.service_button)
    public void onServiceTabClicked() {
        Logger.v(TAG, "onServiceScheduleClicked");
        mOnServiceTabClickedListener.onServiceTabClicked();
    }

    private void enableNextTab() {
        Logger.v(TAG, "enableNextTab");
        mOnNextTabEnabled = true;
    }

    public void refresh() {
        Logger.v(TAG, "refresh");
        // The new calendar has no time picked, so next waits for one again.
        mPickedTime = 0;
        mOnNextTabEnabled = false;
        // A Handler made without a Looper uses the calling thread's looper. The post delays the
        // replacement until the current callback, such as the parent's onBookingError, has
        // returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initCalendar();
            }
        });
    }

    @Override
    public boolean onNextTabEnabled() {
        // This is false until a time is picked and again after refresh, so the parent keeps the
        // summary out of reach until then.
        return mOnNextTabEnabled;
    }

    @Override
    public BookingStaffModel pickedStaff() {
        // Forwarded to the parent, which asks the staff step.
        return mPickedStaffProvider.pickedStaff();
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        return mPickedServicesProvider.pickedServices();
    }

    @Override
    public long pickedDate() {
        // This is the value the summary receives from the parent through setData.
        return mPickedTime;
    }

    @Override
    public void onTimeSelected(long timeMillis) {
        Logger.v(TAG, "onTimeSelected, " + timeMillis);
        mPickedTime = timeMillis;
        enableNextTab();
    }
}
