/*
 * Shows a booking summary: the chosen staff member, the picked services with their total duration
 * and price, and the start time. When confirm is tapped, it sends the booking request. The
 * activity must provide a currency and a brand color, and the parent fragment must implement five
 * listener interfaces. Each is cast once, and a missing one fails with ClassCastException. setData
 * fills the views and the mStaff, mServices and mStartTime state, which onConfirmClicked then
 * sends through the injected RequestManager. On success the parent gets the receipt's times and
 * price; on error a toast is shown.
 */
package com.ralvevex.app350.fragments.booking;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.components.network.ServerErrorConverter;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.booking.BookingReceiptModel;
import com.ralvevex.app350.models.booking.BookingServiceModel;
import com.ralvevex.app350.models.booking.BookingStaffModel;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.recyclers.PickedServicesAdapter;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class BookingSummaryFragment extends Fragment {

    private static final String TAG = BookingSummaryFragment.class.getSimpleName();

    /**
     * All five are set from the parent fragment in onCreate. Section taps, confirmed bookings and
     * booking errors leave this screen only through them.
     */
    private OnStaffTabClickedListener mOnStaffTabClickedListener;
    private OnServiceTabClickedListener mOnServiceTabClickedListener;
    private OnScheduleTabClickedListener mOnScheduleTabClickedListener;
    private OnConfirmBookingClickedListener mOnConfirmBookingClickedListener;
    private OnBookingErrorListener mOnBookingErrorListener;
    private BrandColorProvider mBrandColorProvider;
    private CurrencyProvider mCurrencyProvider;

    @BindView(R.id.staff_pic)
    CircleImageView mStaffPic;
    @BindView(R.id.staff_name)
    TextView mStaffName;
    @BindView(R.id.service_tags_recycler)
    RecyclerView mServiceTagsRecycler;
    @BindView(R.id.total_time)
    TextView mTotalTimeView;
    @BindView(R.id.total_price)
    TextView mTotalPriceView;
    @BindView(R.id.date_and_time)
    TextView mDateView;
    @BindView(R.id.confirm_booking_button)
    TextView mConfirmButton;

    /**
     * Both are filled by the injector in onActivityCreated, so they are not usable before that
     * step.
     */
    @Inject
    RequestManager mRequestManager;
    @Inject
    ImageDownloader mImageDownloader;

    /**
     * Written by setData's posted task and read by onConfirmClicked when a booking is sent.
     */
    private BookingStaffModel mStaff;
    /**
     * setData copies the caller's services into this list, so later changes to the caller's list
     * are not seen here.
     */
    private List<BookingServiceModel> mServices = new ArrayList<BookingServiceModel>();
    private long mStartTime;

    /**
     * The arguments bundle stays empty, because the staff, services and time arrive through
     * setData.
     */
    public static BookingSummaryFragment newInstance() {
        BookingSummaryFragment fragment = new BookingSummaryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCurrencyProvider = (CurrencyProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity +
                    " must implement CurrencyProvider");
        }
        try {
            mBrandColorProvider = (BrandColorProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity +
                    " must implement BrandColorProvider");
        }
    }

    /**
     * Checks the parent against each interface in turn, so the exception names the first interface
     * it lacks.
     */
    private void onAttachFragment(Fragment fragment) {
        try {
            mOnStaffTabClickedListener = (OnStaffTabClickedListener)fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() +
                    " must implement OnStaffTabClickedListener");
        }
        try {
            mOnServiceTabClickedListener = (OnServiceTabClickedListener)fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() +
                    " must implement OnServiceTabClickedListener");
        }
        try {
            mOnScheduleTabClickedListener = (OnScheduleTabClickedListener)fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() +
                    " must implement OnScheduleTabClickedListener");
        }
        try {
            mOnConfirmBookingClickedListener = (OnConfirmBookingClickedListener)fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() +
                    " must implement OnConfirmBookingClickedListener");
        }
        try {
            mOnBookingErrorListener = (OnBookingErrorListener)fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() +
                    " must implement OnBookingErrorListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Runs before any view is built, so every listener is set before a section or confirm tap
        // can arrive.
        onAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_summary,
                container, false);
        // After this call the seven bound fields hold views, and the section and confirm taps are
        // wired.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);
        // The styling needs both the bound button from onCreateView and the brand color from the
        // activity, and both exist by this point.
        mConfirmButton.setBackground(confirmButtonBg());
        mConfirmButton.setTextColor(confirmButtonTextColor());
    }

    /**
     * Both shapes get a 3-pixel brand-colored stroke, and the pressed shape is also filled with
     * the brand color. StateListDrawable uses the first state set that matches. The empty set
     * matches anything, so it must stay last, otherwise pressed and focused would never show the
     * filled shape.
     */
    private StateListDrawable confirmButtonBg() {
        StateListDrawable states = new StateListDrawable();
        final GradientDrawable normalDrawable = (GradientDrawable)getResources()
                .getDrawable(R.drawable.bordered_button_normal);
        normalDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        final GradientDrawable pressedDrawable = (GradientDrawable)getResources()
                .getDrawable(R.drawable.bordered_button_pressed);
        pressedDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        pressedDrawable.setColor(mBrandColorProvider.provideBrandColor());
        states.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        states.addState(new int[] { android.R.attr.state_focused }, pressedDrawable);
        states.addState(new int[] { }, normalDrawable);
        return states;
    }

    /**
     * Rows are matched in order. A disabled button is white, and a pressed or focused one is white
     * over the filled background. For example, a pressed enabled button fails the first row and
     * matches the pressed row, so it is white. Only an idle enabled button reaches the last row
     * and takes the brand color.
     */
    private ColorStateList confirmButtonTextColor() {
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_enabled },
                new int[] { android.R.attr.state_pressed },
                new int[] { android.R.attr.state_focused },
                new int[] { android.R.attr.state_enabled }
        };
        int[] colors = new int[] {
                Color.WHITE,
                Color.WHITE,
                Color.WHITE,
                mBrandColorProvider.provideBrandColor()
        };
        return new ColorStateList(states, colors);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Runs on every stop, so any booking request still pending from onConfirmClicked is handed
        // to unSubscribeAll.
        mRequestManager.unSubscribeAll();
    }

    /**
     * The update is posted, so it runs after the current message, and the views and injected
     * members must exist by then. Each call builds a new layout manager and adapter over the
     * copied list, then derives the totals from it. For example, services of 30 and 45 minutes
     * give a totalDuration of 75, which selects the MIN plural for 75.
     */
    public void setData(final BookingStaffModel staff,
                        final List<BookingServiceModel> services, final long dateTime) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mStaff = staff;
                mImageDownloader.downloadArtyGeekImage(staff.imageName(),
                        R.drawable.image_placeholder, mStaffPic);
                mStaffName.setText(staff.name());
                mServices.clear();
                mServices.addAll(services);
                mServiceTagsRecycler.setHasFixedSize(true);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
                mServiceTagsRecycler.setLayoutManager(layoutManager);
                RecyclerView.Adapter adapter = new PickedServicesAdapter(mServices,
                        mBrandColorProvider, null, mCurrencyProvider);
                mServiceTagsRecycler.setAdapter(adapter);
                // The same count both selects the plural form and fills its placeholder.
                int totalDuration = totalDuration();
                mTotalTimeView.setText(getResources().getQuantityString(R.plurals.MIN,
                        totalDuration, totalDuration));
                mTotalPriceView.setText(formatTotalPrice(totalPrice()));
                mStartTime = dateTime;
                Calendar currentTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
                mDateView.setText(TimeUtils.getFormattedDateHourWithoutDST(currentTime, dateTime));
            }
        });
    }

    /**
     * The symbol is followed by Double.toString of the total rounded to cents. With "$", 12.5 gives
     * "$12.5", and 0.1 + 0.2 gives "$0.3".
     */
    private String formatTotalPrice(double totalPrice) {
        // Math.round returns a whole number of cents, and dividing by 100.0 turns it back into a
        // double before it is appended to the symbol.
        return mCurrencyProvider.provideCurrency().symbol() + Math.round(totalPrice * 100) / 100.0;
    }

    /**
     * Every price is read for the id of the currently provided currency, so all services are
     * summed in one currency. An empty list gives 0.0, which formatTotalPrice shows as the symbol
     * followed by 0.0.
     */
    private double totalPrice() {
        double total = 0.0;
        for (BookingServiceModel service : mServices) {
            total += service.price(mCurrencyProvider.provideCurrency().id());
        }
        return total;
    }

    /**
     * Sums durations in the services' own unit. An empty list gives 0, and durations of 30 and 45
     * give 75.
     */
    private int totalDuration() {
        int total = 0;
        for (BookingServiceModel service : mServices) {
            total += service.duration();
        }
        return total;
    }

    /**
     * The three section views route here, and the view id decides which parent listener runs. Any
     * other id falls through to default and does nothing.
     */
    @OnClick({R.id.staff_section, R.id.services_section, R.id.date_section})
    public void onButtonClicked(View v) {
        Logger.v(TAG, "onButtonClicked");

        switch (v.getId()) {
            case R.id.staff_section:
                mOnStaffTabClickedListener.onStaffTabClicked();
                break;
            case R.id.services_section:
                mOnServiceTabClickedListener.onServiceTabClicked();
                break;
            case R.id.date_section:
                mOnScheduleTabClickedListener.onScheduleTabClicked();
                break;
            default: break;
        }
    }

    @OnClick(R.id.confirm_booking_button)
    public void onConfirmClicked() {
        // Sends the staff, services and start time last stored by setData. On success, the parent
        // receives the start, end and price from the server's receipt, not the totals computed on
        // this screen.
        mRequestManager.makeBook(mStaff, mServices, mStartTime,
                new ResponseSubscriber<BookingReceiptModel>() {
                    @Override
                    public void onSuccess(BookingReceiptModel response) {
                        Logger.v(TAG, "makeBook, onSuccess");
                        mOnConfirmBookingClickedListener.onConfirmBookingClicked(mStaff,
                                mServices, response.startTime(), response.endTime(), response.price());
                    }

                    @Override
                    public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                        Logger.v(TAG, "makeBook, onError");
                        // Only the time-not-free error is also reported to the parent. Every
                        // error, that one included, is then shown as a toast.
                        if (ServerErrorConverter.ERROR_TIME_FOR_BOOKING_IS_NOT_FREE.equals(errorMsg)) {
                            mOnBookingErrorListener.onBookingError(errorId, errorMsg);
                        }
                        ErrorHelper.showToast(getContext(), errorId, errorMsg);
                    }
                });
    }
}
