/*
 * Runs a four-step booking flow of picking a staff member, then services, then a time, then
 * reviewing a summary, with each step a child fragment in one container. Moving between steps is a
 * transaction that hides the other added steps and shows or first adds the target, and mState
 * records the current step. The done icon moves forward only when the current step's
 * onNextTabEnabled allows it. Tab callbacks from the children jump straight to a step, and the
 * back key moves one step back. A staff change marks later steps stale through two flags, which
 * are consumed when those steps are shown. The summary pulls the picks from the other steps, and a
 * confirm opens a calendar event and then reports completion to the activity.
 */
package com.ralvevex.app350.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.ServerErrorConverter;
import com.ralvevex.app350.fragments.booking.calendar.OnServicesUpdatedListener;
import com.ralvevex.app350.fragments.interfaces.OnBookingCompletedListener;
import com.ralvevex.app350.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app350.fragments.interfaces.OnMenuCreatedListener;
import com.ralvevex.app350.models.booking.BookingServiceModel;
import com.ralvevex.app350.models.booking.BookingStaffModel;
import com.ralvevex.app350.utils.FragmentUtils;
import com.ralvevex.app350.utils.IntentUtils;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.TimeUtils;

import java.util.List;

/**
 * The provider and listener interfaces make this fragment the hub the child steps call back into,
 * and it answers pick queries by asking the step that owns each pick.
 */
public class BookingFragment extends Fragment implements OnDrawerOptionEnabled, OnMenuCreatedListener,
        MenuItem.OnMenuItemClickListener, View.OnClickListener, View.OnKeyListener,
        PickedStaffProvider, PickedServicesProvider, PickedDateProvider,
        OnStaffChangedListener, OnServicesUpdatedListener,
        OnStaffTabClickedListener, OnServiceTabClickedListener, OnScheduleTabClickedListener,
        OnConfirmBookingClickedListener, OnBookingErrorListener {

    /**
     * Step numbers in flow order. mState holds one of them, and the switches in the click and key
     * handlers branch on it. SUMMARY_STATE has no forward case, so it is the last step.
     */
    private interface State {
        int CHOOSE_STAFF_STATE = 0;
        int SERVICE_STATE = 1;
        int SCHEDULE_STATE = 2;
        int SUMMARY_STATE = 3;
    }

    public static final String TAG = BookingFragment.class.getSimpleName();
    /**
     * Each step is added under its own tag so that restoredStep can find it again after a
     * recreation; the service step uses SERVICE_SCHEDULE_FRAGMENT_TAG.
     */
    private static final String CHOOSE_STAFF_FRAGMENT_TAG = "CHOOSE_STAFF_FRAGMENT_TAG";
    private static final String SERVICE_SCHEDULE_FRAGMENT_TAG = "SERVICE_SCHEDULE_FRAGMENT_TAG";
    private static final String SCHEDULE_FRAGMENT_TAG = "SCHEDULE_FRAGMENT_TAG";
    private static final String BOOKING_SUMMARY_FRAGMENT_TAG = "BOOKING_SUMMARY_FRAGMENT_TAG";

    /**
     * Null until onMenuCreated runs, which is why every show method checks it before toggling
     * visibility.
     */
    private MenuItem mDoneItem;

    /**
     * The hosting activity, cast in onAttach and told once a booking is confirmed.
     */
    private OnBookingCompletedListener mOnBookingCompletedListener;

    private BookingChooseStaffFragment mChooseStaffFragment;
    private BookingServiceFragment mServiceFragment;
    private BookingScheduleFragment mScheduleFragment;
    private BookingSummaryFragment mSummaryFragment;

    /**
     * Each show method sets this first, and isNextTabEnabled, onMenuItemClick, onClick and onKey
     * all branch on it.
     */
    private int mState = State.CHOOSE_STAFF_STATE;

    /**
     * Set by onStaffChanged only when the service step is already added, and cleared by
     * showServiceFragment right before it calls refresh.
     */
    private boolean mShouldRefreshServices = false;
    /**
     * Set by a staff change or a services update and consumed by the next showScheduleFragment, so
     * the calendar reloads once, lazily, rather than on every change.
     */
    private boolean mShouldRefreshSchedule = false;

    public static BookingFragment newInstance() {
        BookingFragment fragment = new BookingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // The four children are created once and reused, unless onViewCreated finds restored ones.
        // The show methods rely on isAdded and isVisible of these same instances.
        mChooseStaffFragment = BookingChooseStaffFragment.newInstance();
        mServiceFragment = BookingServiceFragment.newInstance();
        mScheduleFragment = BookingScheduleFragment.newInstance();

        mSummaryFragment = BookingSummaryFragment.newInstance();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement OnBookingCompletedListener; a failed cast is rethrown with a
        // message naming the activity.
        try {
            mOnBookingCompletedListener = (OnBookingCompletedListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " should implement OnBookingCompletedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_booking, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        // The root view must be focusable and hold focus to receive key events, so without these
        // calls onKey would never see the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // After a recreation the child manager holds the restored steps with their picks; they
        // take the place of the new ones.
        mChooseStaffFragment = restoredStep(CHOOSE_STAFF_FRAGMENT_TAG, mChooseStaffFragment);
        mServiceFragment = restoredStep(SERVICE_SCHEDULE_FRAGMENT_TAG, mServiceFragment);
        mScheduleFragment = restoredStep(SCHEDULE_FRAGMENT_TAG, mScheduleFragment);
        mSummaryFragment = restoredStep(BOOKING_SUMMARY_FRAGMENT_TAG, mSummaryFragment);
        // Every view creation, including one after a recreation, starts at the staff step,
        // whatever step was shown before.
        showChooseStaffFragment();
    }

    /**
     * The step restored under this tag, or the given one when there is none.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T restoredStep(String tag, T step) {
        // The unchecked cast holds because each tag is only ever used with one step type.
        Fragment restored = getChildFragmentManager().findFragmentByTag(tag);
        return restored != null ? (T) restored : step;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The title is set on every resume, so it is restored when this fragment comes back to the
        // front.
        getActivity().setTitle(R.string.BOOK);
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onMenuCreated(Menu menu) {
        Logger.v(TAG, "onMenuCreated");
        // The cart action is hidden and the done action shown, and clicks on the done icon inside
        // the action view go to onClick.
        menu.findItem(R.id.cart_action_item).setVisible(false);
        MenuItem item = menu.findItem(R.id.done_action_item);
        mDoneItem = item;
        item.setVisible(true);
        ImageView doneIcon = (ImageView) MenuItemCompat.getActionView(item).findViewById(R.id.done_icon);
        doneIcon.setOnClickListener(this);
    }

    private void showChooseStaffFragment() {
        Logger.v(TAG, "showChooseStaffFragment");
        mState = State.CHOOSE_STAFF_STATE;
        if (mDoneItem != null) {
            mDoneItem.setVisible(true);
        }
        // Before each hide or show, the transaction gets a slide-out animation, because every
        // other step comes after this one.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        // Every added step is hidden, also one whose view is not back yet when this view is created
        // again; hiding a hidden one changes nothing. Not yet added ones are left alone.
        if (mServiceFragment.isAdded()) {
            FragmentUtils.addSlideOutAnimation(fragmentTransaction);
            fragmentTransaction.hide(mServiceFragment);
        }

        if (mScheduleFragment.isAdded()) {
            FragmentUtils.addSlideOutAnimation(fragmentTransaction);
            fragmentTransaction.hide(mScheduleFragment);
        }

        if (mChooseStaffFragment.isAdded()) {
            FragmentUtils.addSlideOutAnimation(fragmentTransaction);
            fragmentTransaction.show(mChooseStaffFragment);
        } else {
            fragmentTransaction
                    .add(R.id.booking_container, mChooseStaffFragment, CHOOSE_STAFF_FRAGMENT_TAG);
        }

        if (mSummaryFragment.isAdded()) {
            FragmentUtils.addSlideOutAnimation(fragmentTransaction);
            fragmentTransaction.hide(mSummaryFragment);
        }

        // commit schedules the transaction for a later pass of the main thread, so the visibility
        // of the steps has not changed yet when this method returns.
        fragmentTransaction.commit();
    }

    private void showServiceFragment() {
        Logger.v(TAG, "showServiceScheduleFragment");
        mState = State.SERVICE_STATE;
        if (mDoneItem != null) {
            mDoneItem.setVisible(true);
        }
        // Only visible steps are hidden. The animation is chosen before each hide: slide-in for a
        // step that comes before this one and slide-out for a step after it.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        if (mChooseStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(fragmentTransaction);
            fragmentTransaction.hide(mChooseStaffFragment);
        }

        if (mScheduleFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(fragmentTransaction);
            fragmentTransaction.hide(mScheduleFragment);
        }

        if (mSummaryFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(fragmentTransaction);
            fragmentTransaction.hide(mSummaryFragment);
        }

        // The first visit adds the step under its tag; later visits just show the instance that is
        // already added.
        if (mServiceFragment.isAdded()) {
            fragmentTransaction.show(mServiceFragment);
        } else {
            fragmentTransaction
                    .add(R.id.booking_container, mServiceFragment, SERVICE_SCHEDULE_FRAGMENT_TAG);
        }
        fragmentTransaction.commit();

        // The flag is cleared before refresh so a later visit does not reload again. For example,
        // changing staff while the service step is added sets it true, this visit refreshes once,
        // and the next visit finds it false.
        if (mShouldRefreshServices) {
            mShouldRefreshServices = false;
            mServiceFragment.refresh();
        }
    }

    private void showScheduleFragment() {
        Logger.v(TAG, "showScheduleFragment");
        mState = State.SCHEDULE_STATE;
        if (mDoneItem != null) {
            mDoneItem.setVisible(true);
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        if (mChooseStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(fragmentTransaction);
            fragmentTransaction.hide(mChooseStaffFragment);
        }

        if (mServiceFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(fragmentTransaction);
            fragmentTransaction.hide(mServiceFragment);
        }

        if (mSummaryFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(fragmentTransaction);
            fragmentTransaction.hide(mSummaryFragment);
        }

        // As in showServiceFragment, the first visit adds the step and later visits show the
        // existing one. The other three steps all come before or after this one, which sets their
        // animations.
        if (mScheduleFragment.isAdded()) {
            fragmentTransaction.show(mScheduleFragment);
        } else {
            fragmentTransaction.add(R.id.booking_container, mScheduleFragment, SCHEDULE_FRAGMENT_TAG);
        }
        fragmentTransaction.commit();

        // The calendar reloads here when the staff or services changed since it was last shown,
        // and the picked time is reset by refresh.
        if (mShouldRefreshSchedule) {
            mShouldRefreshSchedule = false;
            mScheduleFragment.refresh();
        }
    }

    private void showSummaryFragment() {
        Logger.v(TAG, "showSummaryFragment");
        mState = State.SUMMARY_STATE;
        // The done action is hidden on the summary, which matches isNextTabEnabled returning false
        // in this state.
        if (mDoneItem != null) {
            mDoneItem.setVisible(false);
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        if (mChooseStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(fragmentTransaction);
            fragmentTransaction.hide(mChooseStaffFragment);
        }

        if (mServiceFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(fragmentTransaction);
            fragmentTransaction.hide(mServiceFragment);
        }

        if (mScheduleFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(fragmentTransaction);
            fragmentTransaction.hide(mScheduleFragment);
        }

        if (mSummaryFragment.isAdded()) {
            fragmentTransaction.show(mSummaryFragment);
        } else {
            fragmentTransaction.add(
                    R.id.booking_container, mSummaryFragment, BOOKING_SUMMARY_FRAGMENT_TAG);
        }
        fragmentTransaction.commit();

        // The picks are pulled from the other steps every time the summary is shown, so changes
        // made after the last visit are reflected.
        mSummaryFragment.setData(pickedStaff(), pickedServices(), pickedDate());
    }

    @Override
    public void onScheduleTabClicked() {
        showScheduleFragment();
    }

    @Override
    public void onServiceTabClicked() {
        showServiceFragment();
    }

    @Override
    public void onStaffTabClicked() {
        showChooseStaffFragment();
    }

    @Override
    public void onConfirmBookingClicked(BookingStaffModel staff,
                                        List<BookingServiceModel> services,
                                        long startTime,
                                        long endTime,
                                        double total) {
        Logger.v(TAG, "onConfirmBookingClicked");
        // The calendar event is opened before the activity is told the booking is done.
        createCalendarEvent(staff, services, startTime, endTime, total);
        mOnBookingCompletedListener.onBookingCompleted();
    }

    @Override
    public void onBookingError(Integer code, String error) {
        Logger.v(TAG, "onBookingError: " + error);
        // Only the "time not free" error is acted on: the schedule reloads, clearing the taken
        // time, and is shown again. Any other error is only logged.
        if (error.equals(ServerErrorConverter.ERROR_TIME_FOR_BOOKING_IS_NOT_FREE)) {
            mScheduleFragment.refresh();
            showScheduleFragment();
        }
    }

    @Override
    public BookingStaffModel pickedStaff() {
        // These three getters hold no state of their own; each pick lives in the step that made
        // it.
        return mChooseStaffFragment.pickedStaff();
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        return mServiceFragment.pickedServices();
    }

    @Override
    public long pickedDate() {
        return mScheduleFragment.pickedDate();
    }

    @Override
    public void onStaffChanged(BookingStaffModel model) {
        Logger.v(TAG, "onStaffChanged");
        // A new staff invalidates both later steps. It jumps straight to the service step, and the
        // schedule step reloads when it is next shown. A service step not yet added loads on its
        // own when created; a refresh as well would load twice and swap the models under the user.
        mShouldRefreshServices = mServiceFragment.isAdded();
        mShouldRefreshSchedule = true;
        showServiceFragment();
    }

    @Override
    public void onServicesUpdated() {
        Logger.v(TAG, "onServicesUpdated");
        // A services change only marks the schedule stale, and the reload waits until
        // showScheduleFragment runs.
        mShouldRefreshSchedule = true;
    }

    private void createCalendarEvent(BookingStaffModel staff,
                                     List<BookingServiceModel> services,
                                     long startDate,
                                     long endDate,
                                     double total) {
        Logger.v(TAG, "createCalendarEvent");
        String title = getResources().getString(R.string.app_name);
        StringBuilder descriptionBuilder = new StringBuilder();

        // The description has three lines: staff name, price and services. The total goes through
        // StringBuilder.append(double), so 25 becomes "25.0". Each service name is followed by ",
        // ", so services A and B give "A, B, ".
        descriptionBuilder.append(getResources().getString(R.string.STAFF) + ": ");
        descriptionBuilder.append(staff.name());
        // The platform line separator ends each line of the description.
        descriptionBuilder.append(System.getProperty("line.separator"));
        descriptionBuilder.append(getResources().getString(R.string.PRICE) + ": ");
        descriptionBuilder.append(total);
        descriptionBuilder.append(System.getProperty("line.separator"));
        descriptionBuilder.append(getResources().getString(R.string.SERVICES) + ": ");
        for (BookingServiceModel service : services) {
            descriptionBuilder.append(service.name());
            descriptionBuilder.append(", ");
        }

        // Both ends of the booking go through the same TimeUtils conversion before being handed to
        // the calendar intent.
        long timeForGoogleCalendar = TimeUtils.getTimeForGoogleCalendar(startDate);
        long timeForGoogleCalendarEnd = TimeUtils.getTimeForGoogleCalendar(endDate);
        IntentUtils.startNewCalendarEventActivity(getContext(),
                timeForGoogleCalendar,
                timeForGoogleCalendarEnd,
                title,
                descriptionBuilder.toString());
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Logger.v(TAG, "onMenuItemClick");

        // A forward step happens only when the current step allows it. In the summary state
        // isNextTabEnabled is false and the switch has no case for it, so nothing happens.
        // Returning false leaves the click unconsumed.
        if (isNextTabEnabled()) {
            switch (mState) {
                case State.CHOOSE_STAFF_STATE:
                    showServiceFragment();
                    break;
                case State.SERVICE_STATE:
                    showScheduleFragment();
                    break;
                case State.SCHEDULE_STATE:
                    showSummaryFragment();
                    break;
                default:
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        Logger.v(TAG, "onMenuItemClick");

        // The done icon's click listener takes the same gated forward step as onMenuItemClick.
        if (isNextTabEnabled()) {
            switch (mState) {
                case State.CHOOSE_STAFF_STATE:
                    showServiceFragment();
                    break;
                case State.SERVICE_STATE:
                    showScheduleFragment();
                    break;
                case State.SCHEDULE_STATE:
                    showSummaryFragment();
                    break;
                default:
            }
        }
    }

    private boolean isNextTabEnabled() {
        boolean onNextTabEnabled = false;
        // The answer comes from the step currently shown; the summary state and any unknown value
        // fall through with false.
        switch (mState) {
            case State.CHOOSE_STAFF_STATE:
                onNextTabEnabled = mChooseStaffFragment.onNextTabEnabled();
                break;
            case State.SERVICE_STATE:
                onNextTabEnabled = mServiceFragment.onNextTabEnabled();
                break;
            case State.SCHEDULE_STATE:
                onNextTabEnabled = mScheduleFragment.onNextTabEnabled();
                break;
            default:
        }
        return onNextTabEnabled;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.v(TAG, "onKey");
        // Only the key-down of a back press is handled. It is always consumed, and the key-up
        // falls through to return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            switch (mState) {
                case State.CHOOSE_STAFF_STATE:
                    // From the first step, back pops the parent manager's back stack, which leaves
                    // the booking flow instead of changing steps.
                    getFragmentManager().popBackStack();
                    break;
                case State.SERVICE_STATE:
                    showChooseStaffFragment();
                    break;
                case State.SCHEDULE_STATE:
                    showServiceFragment();
                    break;
                case State.SUMMARY_STATE:
                    showScheduleFragment();
                    break;
                default:
            }
            return true;
        }
        return false;
    }
}
