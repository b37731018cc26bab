/*
 * Shows the booking calendar as a ViewPager of month pages, where makeView builds a page for a
 * month offset from the current month. Each page asks RequestManager for that month's days for the
 * staff and services the parent fragment has picked, then shows the answer as a seven-column grid
 * through DayAdapter. The answer is merged into one BookingCalendarFilter that every page shares.
 * A day click goes to the parent fragment and is recorded in that same filter. Unanswered pages
 * are kept in mPendingPages, so requests dropped in onStop are sent again in onStart.
 */
package com.ralvevex.app350.fragments.booking.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.adapters.InfiniteHorizontalPagerAdapter;
import com.ralvevex.app350.adapters.InfiniteViewFactory;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.fragments.booking.PickedServicesProvider;
import com.ralvevex.app350.fragments.booking.PickedStaffProvider;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.booking.BookingDateModel;
import com.ralvevex.app350.models.booking.BookingMonthDay;
import com.ralvevex.app350.models.tools.BookingCalendarFilter;
import com.ralvevex.app350.recyclers.DayAdapter;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.Logger;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class MonthViewPagerFragment extends Fragment implements InfiniteViewFactory,
        DayAdapter.OnDateModelClickedListener {
    
    private static final String TAG = MonthViewPagerFragment.class.getSimpleName();
    /**
     * Column count of each month grid, so the day cells wrap into rows of seven.
     */
    private static final int SPAN_COUNT = 7;
    
    /**
     * The bundle is set but left empty, because the fragment takes all of its inputs from its
     * parent fragment and its activity.
     */
    public static MonthViewPagerFragment newInstance() {
        MonthViewPagerFragment fragment = new MonthViewPagerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Stays null until onActivityCreated runs the application injector, and requestCalendar and
     * onStop both dereference it.
     */
    @Inject
    RequestManager mRequestManager;
    
    private ViewPager mViewPager;
    private InfiniteHorizontalPagerAdapter mPagerAdapter;
    private PickedServicesProvider mPickedServicesProvider;
    private PickedStaffProvider mPickedStaffProvider;
    /**
     * A single filter shared by every page, created in onViewCreated, that gathers free days from
     * all received months and the days marked booked by clicks.
     */
    private BookingCalendarFilter mBookingFilter;
    /**
     * Pages whose month request has not answered yet, with their month. onStop drops those
     * requests, and onStart sends them again.
     */
    private final Map<View, Calendar> mPendingPages = new HashMap<>();
    
    /**
     * Kept from onCreateView so that makeView can inflate page layouts later, outside that
     * callback.
     */
    private LayoutInflater mInflater;
    
    private BrandColorProvider mBrandColorProvider;
    private OnDayPickedListener mOnDayPickedListener;
    
    /**
     * Fails fast with a ClassCastException when the host activity does not implement
     * BrandColorProvider, which DayAdapter needs for colouring.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity " + activity + " must implement BrandColorProvider");
        }
    }
    
    /**
     * Called from onCreate with getParentFragment(), so the parent must implement all three
     * interfaces. A null parent passes every cast and leaves the three fields null.
     */
    private void onAttachFragment(Fragment fragment) {
        try {
            mOnDayPickedListener = (OnDayPickedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnDayPickedListener");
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
        onAttachFragment(getParentFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_month_view_pager, container, false);
        ButterKnife.bind(this, root);
        mInflater = inflater;
        return root;
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The inflated root is itself the ViewPager, so it is cast directly and not looked up by
        // id.
        mViewPager = (ViewPager) view;
        mPagerAdapter = new InfiniteHorizontalPagerAdapter(this);
        // ViewPager raises a limit below 1 up to 1, so the pages beside the visible one are still
        // built and request their months.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(mPagerAdapter);
        mBookingFilter = new BookingCalendarFilter();
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // Calling put again on an existing key changes no structure in the HashMap, so resending
        // from inside this loop does not break the iteration.
        for (Map.Entry<View, Calendar> page : mPendingPages.entrySet()) {
            requestCalendar(page.getKey(), page.getValue());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Cancels the outstanding month requests without removing their pages from mPendingPages,
        // so onStart can send them again.
        mRequestManager.unSubscribeAll();
    }

    @Override
    public View makeView(int offset) {
        Logger.v(TAG, "makeView, offset " + offset);
        View root = mInflater.inflate(R.layout.calendar_view, null, false);
        Calendar currentMonth = getCurrentMonth(offset);
        // Both conversions read argument 1, giving the full month name in the default locale on
        // the first line and the four-digit year on the second.
        String dateStr = String.format(Locale.getDefault(), "%1$tB\n%1$tY", currentMonth);
        Logger.v(TAG, "dateStr " + dateStr);
        ((TextView) root.findViewById(R.id.current_month)).setText(dateStr);
        // The request starts at once, and the page shows only its header until onCalendarReceived
        // fills the grid.
        requestCalendar(root, currentMonth);
        return root;
    }

    /**
     * Records the page before sending, and either callback removes it again, so mPendingPages
     * holds only pages still waiting. The month goes out as the millisecond value of its first day
     * at midnight GMT.
     */
    private void requestCalendar(final View root, final Calendar currentMonth) {
        Logger.v(TAG, "requestCalendar");
        mPendingPages.put(root, currentMonth);

        mRequestManager.getCalendar(mPickedStaffProvider.pickedStaff(),
                mPickedServicesProvider.pickedServices(),
                currentMonth.getTimeInMillis(),
                new ResponseSubscriber<List<BookingMonthDay>>() {
                    @Override
                    public void onSuccess(List<BookingMonthDay> calendar) {
                        Logger.v(TAG, "getCalendar, onSuccess");
                        mPendingPages.remove(root);
                        onCalendarReceived(root, currentMonth, calendar);
                    }

                    @Override
                    public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                        Logger.v(TAG, "getCalendar, onError");
                        mPendingPages.remove(root);
                        // The page has already been removed from mPendingPages, so a failed month
                        // keeps an empty grid and onStart does not retry it.
                        ErrorHelper.showToast(getContext(), errorId, errorMsg);
                    }
                });
    }

    /**
     * Sets up a new seven-column grid for the page, merges the answer into the shared filter, and
     * has BookingDateModel build the day list from the month and the filter. Because the filter is
     * shared, it also holds entries from other months and from earlier clicks.
     */
    private void onCalendarReceived(View root,
                                    Calendar currentMonth,
                                    List<BookingMonthDay> calendar) {
        Logger.v(TAG, "onCalendarReceived");
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.calendar_recycler);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        recyclerView.setLayoutManager(layoutManager);
        for (BookingMonthDay bookingMonthDay : calendar) {
            mBookingFilter.put(bookingMonthDay.dateTime(), bookingMonthDay.isFree());
        }
        List<BookingDateModel> daysList = BookingDateModel.generateCalendar(currentMonth, mBookingFilter);
        RecyclerView.Adapter<DayAdapter.ViewHolder> monthAdapter = new DayAdapter(daysList, mBrandColorProvider, this);
        recyclerView.setAdapter(monthAdapter);
    }
    
    /**
     * The parent fragment hears about the pick first, then the day is marked booked in the shared
     * filter, and then only the clicked page's adapter is told to redraw.
     */
    @Override
    public void onDateModelClicked(BookingDateModel model, RecyclerView.Adapter adapter) {
        Logger.v(TAG, "onDateModelClicked");
        mOnDayPickedListener.onDayPicked(model);
        mBookingFilter.putBooked(model.date());
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Builds midnight GMT on the first day of the month that lies offset months from now. For
     * example, offset -1 in January rolls back to December of the year before. Month and year are
     * read before clear(), which wipes every field, and are then set again with day 1.
     */
    private Calendar getCurrentMonth(int offset) {
        Calendar date = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        date.add(Calendar.MONTH, offset);
        int month = date.get(Calendar.MONTH);
        int year = date.get(Calendar.YEAR);
        date.clear();
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(Calendar.MONTH, month);
        date.set(Calendar.YEAR, year);
        return date;
    }
    
}
