/*
 * Switches a booking calendar between a month pager and an hour picker, two child fragments kept
 * in one container, and relays the children's requests to its own parent fragment. onCreate casts
 * the parent into three roles: time listener, staff provider and services provider. onViewCreated
 * then finds or adds the two children under fixed tags, with the hour picker hidden. A picked day
 * hides the pager, shows the picker and hands it the date, and going back reverses the swap.
 * Times, staff and services go to the parent unchanged, so it must be attached before any child
 * calls in.
 */
package com.ralvevex.app350.fragments.booking.calendar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app350.R;
import com.ralvevex.app350.fragments.booking.PickedServicesProvider;
import com.ralvevex.app350.fragments.booking.PickedStaffProvider;
import com.ralvevex.app350.models.booking.BookingDateModel;
import com.ralvevex.app350.models.booking.BookingServiceModel;
import com.ralvevex.app350.models.booking.BookingStaffModel;
import com.ralvevex.app350.utils.FragmentUtils;
import com.ralvevex.app350.utils.Logger;

import java.util.List;

/**
 * The schedule's calendar: the month pager, and for a picked day the hour picker in its place.
 * The picked time and the staff and services the children ask for pass through to the parent.
 */
public class CalendarFragment extends Fragment implements OnDayPickedListener, OnBackToMonthListener,
        OnTimeSelectedListener, PickedStaffProvider, PickedServicesProvider {

    private static final String TAG = CalendarFragment.class.getSimpleName();
    /**
     * The tags let onViewCreated find the children that the child FragmentManager restored after
     * recreation, instead of adding a second pair on top of them.
     */
    private static final String MONTH_FRAGMENT_TAG = "MONTH_FRAGMENT_TAG";
    private static final String HOUR_FRAGMENT_TAG = "HOUR_FRAGMENT_TAG";

    /**
     * All three hold the same parent fragment object, once under each interface, and are set
     * together in onCreate.
     */
    private OnTimeSelectedListener mOnTimeSelectedListener;
    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;

    private MonthViewPagerFragment mMonthFragment;
    private HourPickerFragment mHourFragment;

    public CalendarFragment() {
    }

    /**
     * This is a private helper and not the Fragment callback of the same name. A single object
     * must implement all three interfaces, and the first one it lacks raises a ClassCastException
     * naming it. A null parent passes every cast, because casting null succeeds in Java, and
     * leaves all three fields null.
     */
    private void onAttachFragment(Fragment fragment) {
        try {
            mOnTimeSelectedListener = (OnTimeSelectedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnTimeSelectedListener");
        }
        try {
            mPickedStaffProvider = (PickedStaffProvider) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement PickedStaffProvider");
        }
        try {
            mPickedServicesProvider = (PickedServicesProvider) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement PickedServicesProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // This runs in onCreate, before onViewCreated adds the children, so the forwarding fields
        // are set before any child can call back through this fragment.
        onAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        FragmentManager fragmentManager = getChildFragmentManager();
        // After recreation the child manager restores both fragments with their hidden or shown
        // state, so finding them by tag keeps the screen the user was on.
        mMonthFragment = (MonthViewPagerFragment) fragmentManager.findFragmentByTag(MONTH_FRAGMENT_TAG);
        mHourFragment = (HourPickerFragment) fragmentManager.findFragmentByTag(HOUR_FRAGMENT_TAG);
        if (mMonthFragment == null || mHourFragment == null) {
            // Both are added once; the hour picker waits hidden until a day is picked.
            mMonthFragment = MonthViewPagerFragment.newInstance();
            mHourFragment = HourPickerFragment.newInstance();
            fragmentManager.beginTransaction()
                    .add(R.id.calendar_pages_container, mMonthFragment, MONTH_FRAGMENT_TAG)
                    .add(R.id.calendar_pages_container, mHourFragment, HOUR_FRAGMENT_TAG)
                    .hide(mHourFragment)
                    .commit();
        }
    }

    @Override
    public void onDayPicked(BookingDateModel day) {
        Logger.v(TAG, "onDayPicked, " + day);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        FragmentUtils.addSlideInAnimation(transaction);
        transaction.hide(mMonthFragment).show(mHourFragment).commit();
        // commit only schedules the transaction, so the picker receives its date before the hide
        // and show have actually run.
        mHourFragment.setDate(day.date());
    }

    @Override
    public void onBackToMonth() {
        Logger.v(TAG, "onBackToMonth");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        FragmentUtils.addSlideOutAnimation(transaction);
        transaction.hide(mHourFragment).show(mMonthFragment).commit();
    }

    @Override
    public void onTimeSelected(long date) {
        Logger.v(TAG, "onTimeSelected, " + date);
        // Nothing is kept here; the chosen time goes straight to the parent's listener.
        mOnTimeSelectedListener.onTimeSelected(date);
    }

    @Override
    public BookingStaffModel pickedStaff() {
        // Staff and services are not stored in this fragment; each call asks the parent afresh.
        return mPickedStaffProvider.pickedStaff();
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        return mPickedServicesProvider.pickedServices();
    }
}
