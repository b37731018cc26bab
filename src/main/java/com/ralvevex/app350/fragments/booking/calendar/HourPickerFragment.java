/*
 * Shows the free booking hours for one chosen day in a three-column grid and reports the hour the
 * user taps. The parent fragment supplies the picked staff and services and receives time-selected
 * and back-to-month events. The host activity supplies brand colours for the adapter. setDate
 * stores the day, titles it and requests hours from RequestManager. The answer is split at the
 * first hour on a different day, where a full-width delimiter row titled with the next date is
 * inserted. onStop drops outstanding requests, and onStart resends any request still marked
 * pending.
 */
package com.ralvevex.app350.fragments.booking.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.fragments.booking.PickedServicesProvider;
import com.ralvevex.app350.fragments.booking.PickedStaffProvider;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.booking.BookingDayHour;
import com.ralvevex.app350.recyclers.HourAdapter;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class HourPickerFragment extends Fragment implements OnTimeSelectedListener {

    private static final String TAG = HourPickerFragment.class.getSimpleName();

    /**
     * Number of columns in the hour grid; a delimiter row spans all of them.
     */
    private static final int SPAN_COUNT = 3;

    @Inject RequestManager mRequestManager;

    @BindView(R.id.picked_date) TextView mPickedDateView;
    @BindView(R.id.hour_picker_recycler) RecyclerView mCurrentDayHoursRecycler;

    private HourAdapter mCurrentDayAdapter;
    private List<BookingDayHour> mCurrentDayHours = new ArrayList<>();

    private OnTimeSelectedListener mOnTimeSelectedListener;
    private OnBackToMonthListener mOnBackToMonthListener;

    private BrandColorProvider mBrandColorProvider;
    private PickedServicesProvider mPickedServicesProvider;
    private PickedStaffProvider mPickedStaffProvider;

    /**
     * Set only inside the posted setDate runnable, before requestHours, so it is non-null whenever
     * mHoursPending is true and onStart resends.
     */
    private Calendar mChosenDate;
    /**
     * True from an hours request until its answer. onStop drops that request, and onStart sends it
     * again.
     */
    private boolean mHoursPending = false;

    public static HourPickerFragment newInstance() {
        HourPickerFragment fragment = new HourPickerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public HourPickerFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement BrandColorProvider; otherwise attaching fails with a
        // ClassCastException that names that interface.
        try {
            mBrandColorProvider = (BrandColorProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity
                    + " must implement BrandColorProvider");
        }
    }

    /**
     * Casts the parent fragment to each of four interfaces in turn. The first one it lacks raises
     * a ClassCastException naming it, so the parent must implement all four.
     */
    private void onAttachFragment(Fragment parentFragment) {
        try {
            mOnTimeSelectedListener = (OnTimeSelectedListener)parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment.toString()
                    + " must implement OnTimeSelectedListener");
        }
        try {
            mOnBackToMonthListener = (OnBackToMonthListener)parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment.toString()
                    + " must implement OnBackToMonthListener");
        }
        try {
            mPickedStaffProvider = (PickedStaffProvider)parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment.toString()
                    + " must implement PickedStaffProvider");
        }
        try {
            mPickedServicesProvider = (PickedServicesProvider)parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment.toString()
                    + " must implement PickedServicesProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // The parent is reachable only through getParentFragment(), so the casts happen here
        // rather than in onAttach, which receives the activity.
        onAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_hour_picker, container, false);
        // Binding fills mPickedDateView and mCurrentDayHoursRecycler, which initCurrentDayRecycler
        // and setDate rely on.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        initCurrentDayRecycler();
    }

    private void initCurrentDayRecycler() {
        Logger.v(TAG, "initCurrentDayRecycler");
        mCurrentDayHoursRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        mCurrentDayHoursRecycler.setLayoutManager(layoutManager);
        // The adapter gets mCurrentDayHours, the same list object that onHoursReceived later
        // clears and refills, plus this fragment as its time-selected callback.
        mCurrentDayAdapter = new HourAdapter(mCurrentDayHours, mBrandColorProvider, this);
        mCurrentDayHoursRecycler.setAdapter(mCurrentDayAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mRequestManager is injected here, and onStart, onStop and requestHours all dereference
        // it, so injection must finish before they run.
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // Resends the request that onStop dropped, for the day it was made for.
        if (mHoursPending) {
            requestHours(mChosenDate);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Drops the subscriptions held by RequestManager; mHoursPending is left as it was so
        // onStart can resend.
        mRequestManager.unSubscribeAll();
    }

    public void setDate(final Calendar calendar) {
        Logger.v(TAG, "setDate");
        // new Handler() binds to the calling thread's looper, so storing the date, setting the
        // title and requesting hours run after the current message finishes rather than inside the
        // caller.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mChosenDate = calendar;
                // Full month name and two-digit day on one line, the year on the next, in the
                // default locale.
                String dateTitle = String.format(Locale.getDefault(), "%1$tB %1$td\n%1$tY", calendar);
                Logger.v(TAG, "posted setDate " + dateTitle);
                mPickedDateView.setText(dateTitle);
                requestHours(calendar);
            }
        });
    }

    private void requestHours(Calendar calendar) {
        Logger.v(TAG, "requestHours");
        // Marked pending before the call, so an onStop that arrives while the request is in flight
        // leaves it for onStart to resend.
        mHoursPending = true;
        // Staff and services are read from the parent at the moment of each request, together with
        // the day's time in milliseconds.
        mRequestManager.getFreeHours(mPickedStaffProvider.pickedStaff(),
                mPickedServicesProvider.pickedServices(), calendar.getTimeInMillis(),
                new ResponseSubscriber<List<BookingDayHour>>() {
            @Override
            public void onSuccess(List<BookingDayHour> response) {
                Logger.v(TAG, "getFreeHours, onSuccess");
                mHoursPending = false;
                onHoursReceived(response);
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getFreeHours, onError");
                mHoursPending = false;
                // On failure the hours already shown stay unchanged, and a toast reports the
                // error.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    /**
     * Returns the index of the first hour whose day of month differs from the chosen day's, or -1
     * if all of them match or the list is empty. For example, with chosen day 14 and hours on days
     * 14, 14, 15, 15, it returns 2.
     */
    private int getNextDayPosition(List<BookingDayHour> hoursList) {
        int currentDay = mChosenDate.get(Calendar.DAY_OF_MONTH);
        int nextDayPosition = -1;
        for (int hourIdx = 0; hourIdx < hoursList.size(); ++hourIdx) {
            // The chosen day is read in its own calendar's zone, while each hour is read in
            // Configuration.GMT_TIME_ZONE.
            Calendar hourCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            hourCalendar.setTimeInMillis(hoursList.get(hourIdx).dateTime());
            int hourDay = hourCalendar.get(Calendar.DAY_OF_MONTH);
            if (currentDay != hourDay) {
                Logger.v(TAG, "onHoursReceived, found next day index: " + hourIdx);
                nextDayPosition = hourIdx;
                break;
            }
        }
        return nextDayPosition;
    }

    /**
     * Inflates a delimiter row titled with the chosen day plus one, hands it to the adapter at
     * nextDayPosition, and replaces the grid's layout manager with one whose span lookup lets that
     * row fill every column.
     */
    private void setupDateTitleDelimiter(int nextDayPosition) {
        View delimiterView = LayoutInflater.from(getContext())
                .inflate(R.layout.hour_picker_date_delimiter, mCurrentDayHoursRecycler, false);
        Calendar nextDayCalendar = (Calendar)mChosenDate.clone();
        // Calendar.add rolls the month and year as needed, so the last day of a month yields the
        // first of the next.
        nextDayCalendar.add(Calendar.DATE, 1);
        // Weekday name, two-digit day, abbreviated month and year, separated by dots.
        String nextDayStr = String.format(Locale.getDefault(), "%1$tA %1$td.%1$tb.%1$tY",
                nextDayCalendar);
        TextView dateView = (TextView)delimiterView.findViewById(R.id.delimiter_date);
        dateView.setText(nextDayStr);
        mCurrentDayAdapter.addDayTitleDelimiter(nextDayPosition, delimiterView);
        // set up date title span
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With SPAN_COUNT 3, a delimiter takes a whole row and each hour one cell, so a
                // row holds three hours.
                return mCurrentDayAdapter.isDelimiterView(position) ? SPAN_COUNT : 1;
            }
        });
        mCurrentDayHoursRecycler.setLayoutManager(gridLayoutManager);
    }

    /**
     * Rebuilds the grid from a response. For hours on days 14, 14, 15, the null goes in at index
     * 2, giving four items: the third is the delimiter and the fourth is the first next-day hour.
     */
    private void onHoursReceived(List<BookingDayHour> freeHoursResponse) {
        Logger.v(TAG, "onHoursReceived");
        // day switching check
        int nextDayPosition = getNextDayPosition(freeHoursResponse);
        // The null is inserted into the received list itself, so every hour after the delimiter
        // shifts up by one position.
        if (nextDayPosition != -1) {
            freeHoursResponse.add(nextDayPosition, null); // placeholder for the date delimiter row
            setupDateTitleDelimiter(nextDayPosition);
        } else {
            // With no next day, any delimiter left from an earlier date is removed.
            mCurrentDayAdapter.clearDayTitleDelimiter();
        }
        // Refilled in place rather than reassigned, keeping the list object the adapter was built
        // with.
        mCurrentDayHours.clear();
        mCurrentDayHours.addAll(freeHoursResponse);
        mCurrentDayAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.back_to_month)
    public void onBackToMonthClicked() {
        // Forwards to the parent fragment, which must implement OnBackToMonthListener.
        mOnBackToMonthListener.onBackToMonth();
    }

    @Override
    public void onTimeSelected(long time) {
        Logger.v(TAG, "onTimeSelected, " + time);
        mOnTimeSelectedListener.onTimeSelected(time);
    }
}
