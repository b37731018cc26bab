/*
 * Robolectric tests of the multi-step booking flow: choose staff, add services from categories,
 * pick a free day and hour in the month pager, review the summary, and confirm. The tests move
 * between steps with the done icon and the step buttons. They check what each step shows and that
 * the flow refuses to advance without a choice. Other tests stop, recreate or leave the activity
 * mid-flow and expect the picks and pending loads to survive. Server results are read through
 * myProfile and server. The steps are found with child and visibleChild, which poll the fragment
 * managers until a fragment has a view or is on screen.
 */
package com.ralvevex.app350.fragments.booking;

import static com.ralvevex.app350.fragments.shop.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.R;
import com.ralvevex.app350.activities.MenuActivity;
import com.ralvevex.app350.fragments.booking.calendar.CalendarFragment;
import com.ralvevex.app350.fragments.booking.calendar.HourPickerFragment;
import com.ralvevex.app350.fragments.booking.calendar.MonthViewPagerFragment;
import com.ralvevex.app350.fragments.feed.NewsFeedFragment;
import com.ralvevex.app350.models.booking.BookingReceiptModel;
import com.ralvevex.app350.models.history.AppointmentModel;
import com.ralvevex.app350.testing.AppHarness;
import com.ralvevex.app350.testing.TestBackend;
import com.ralvevex.app350.utils.TimeUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @Test
    public void staffServiceAndFreeTimeAreBookedOnTheServer() throws Exception {
        // launchLoggedIn is used by the two tests that confirm a booking; the others start with
        // AppHarness.launch or launchMenu.
        MenuActivity activity = launchLoggedIn();
        BookingFragment booking = openBooking(activity);
        RecyclerView staff = list(child(booking, BookingChooseStaffFragment.class), R.id.recycler);
        assertEquals("Dana Levi", text(row(staff, 0), R.id.staff_item_name));
        assertEquals("Noa Peretz", text(row(staff, 1), R.id.staff_item_name));
        // The count is read after rows 0 and 1, whose lookup waits for the list to load, so it is
        // not taken from an empty list.
        assertEquals(2, count(staff));

        BookingServiceFragment services = pickStaff(booking, "Dana Levi");
        RecyclerView categories = list(child(services, BookingServiceCategoriesFragment.class), R.id.service_categories_recycler);
        assertEquals("Hair", text(row(categories, 0), R.id.service_category_name));
        assertEquals("Styling", text(row(categories, 1), R.id.service_category_name));
        // addService returns the service's row in the items list, whose duration and price are
        // checked next; the picked-tag row lives in a separate list.
        View haircut = addService(services, "Hair", "Haircut");
        assertEquals("Hair", text(visibleChild(services, BookingServiceItemsFragment.class).getView(), R.id.category_title));
        assertEquals("30 min", text(haircut, R.id.service_duration));
        assertEquals("$40.0", text(haircut, R.id.service_price));
        assertEquals("Haircut", text(row(list(services, R.id.service_tags_recycler), 0), R.id.picked_service_name));

        // The done icon advances from services to the schedule, and monthDays then waits for the
        // current month's grid.
        doneIcon(activity).performClick();
        RecyclerView days = monthDays(booking, 0);
        // Example: with 35 cells, i runs 4, 11, 18, 25 and 32, checking cells 4 and 5 of each week
        // row. A cell without a click listener cannot be picked.
        for (int i = 4; i < count(days); i += 7) {
            // Monday-first rows: Dana has no free Friday or Saturday.
            assertFalse(row(days, i).hasOnClickListeners());
            assertFalse(row(days, i + 1).hasOnClickListeners());
        }
        // The returned hour text is later matched against the end of the summary's date and time.
        String time = pickFirstFreeTime(booking);
        doneIcon(activity).performClick();
        View summary = visibleChild(booking, BookingSummaryFragment.class).getView();
        AppHarness.idle();
        assertEquals("Dana Levi", text(summary, R.id.staff_name));
        assertEquals("Haircut", text(row(list(summary, R.id.service_tags_recycler), 0), R.id.picked_service_name));
        assertEquals("30 min", text(summary, R.id.total_time));
        assertEquals("$40.0", text(summary, R.id.total_price));
        assertTrue(text(summary, R.id.date_and_time).endsWith(time));

        click(summary, R.id.confirm_booking_button);
        // Confirming is expected to leave booking for the news feed; the toast, the
        // calendar-insert intent and the server appointment are checked after that.
        AppHarness.waitForFragment(activity, NewsFeedFragment.class);
        assertEquals(activity.getString(R.string.BOOKING_CONFIRMED), ShadowToast.getTextOfLatestToast());
        Intent event = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertTrue(event.getStringExtra(CalendarContract.Events.DESCRIPTION).contains("Dana Levi"));
        // The first appointment on the server must format, in the configured GMT calendar, to
        // exactly the date text the summary showed.
        AppointmentModel appointment = myProfile().appointments().get(0);
        assertEquals(text(summary, R.id.date_and_time), TimeUtils.getFormattedDateHourWithoutDST(
                Calendar.getInstance(Configuration.GMT_TIME_ZONE), appointment.startTime()));
    }

    @Test
    public void aSlotTakenMeanwhileShowsTheErrorAndReturnsToTheSchedule() throws Exception {
        MenuActivity activity = launchLoggedIn();
        final BookingFragment booking = openBooking(activity);
        addService(pickStaff(booking, "Dana Levi"), "Hair", "Haircut");
        doneIcon(activity).performClick();
        pickFirstFreeTime(booking);
        doneIcon(activity).performClick();
        View summary = visibleChild(booking, BookingSummaryFragment.class).getView();
        CalendarFragment calendar = child(child(booking, BookingScheduleFragment.class), CalendarFragment.class);

        // This backend books the same staff, services and date the screen picked directly on the
        // server, so the slot is taken before the user confirms.
        final TestBackend backend = new TestBackend(RuntimeEnvironment.getApplication());
        // A non-null result is required before the user's confirm is tried.
        assertNotNull(server(new TestBackend.Request<BookingReceiptModel>() {
            @Override
            public void start(TestBackend.Call<BookingReceiptModel> call) {
                backend.requestManager.makeBook(booking.pickedStaff(), booking.pickedServices(), booking.pickedDate(), call);
            }
        }).result);
        click(summary, R.id.confirm_booking_button);

        // The clash must send the flow back to the schedule with the not-free toast and hide the
        // summary. It must also replace the CalendarFragment instance, while the server keeps only
        // the competing appointment.
        BookingScheduleFragment schedule = visibleChild(booking, BookingScheduleFragment.class);
        assertEquals(activity.getString(R.string.ERROR_TIME_FOR_BOOKING_IS_NOT_FREE), ShadowToast.getTextOfLatestToast());
        assertFalse(child(booking, BookingSummaryFragment.class).isVisible());
        assertTrue(child(schedule, CalendarFragment.class) != calendar);
        assertEquals(1, myProfile().appointments().size());
    }

    @Test
    public void eachNextStepWaitsForAChoice() throws Exception {
        MenuActivity activity = AppHarness.launch();
        BookingFragment booking = openBooking(activity);
        BookingChooseStaffFragment staffStep = child(booking, BookingChooseStaffFragment.class);
        // Waiting for row 1 means the staff list has loaded before the disabled service button is
        // checked.
        row(list(staffStep, R.id.recycler), 1);
        assertFalse(staffStep.getView().findViewById(R.id.service_button).isEnabled());
        // With no staff picked, the done icon must leave the staff step on screen.
        doneIcon(activity).performClick();
        AppHarness.idle();
        assertTrue(staffStep.isVisible());

        BookingServiceFragment services = pickStaff(booking, "Noa Peretz");
        assertTrue(staffStep.getView().findViewById(R.id.service_button).isEnabled());
        View scheduleTab = services.getView().findViewById(R.id.schedule_button);
        assertFalse(scheduleTab.isEnabled());
        // Until a service is added, the schedule tab is disabled and the schedule background uses
        // the placeholder colour.
        assertEquals(activity.getResources().getColor(R.color.image_placeholder),
                ((ColorDrawable) services.getView().findViewById(R.id.schedule).getBackground()).getColor());
        doneIcon(activity).performClick();
        AppHarness.idle();
        assertTrue(services.isVisible());
        addService(services, "Nails", "Manicure");
        assertTrue(scheduleTab.isEnabled());
        // Removing the only picked service empties the tag list and disables the schedule tab
        // again.
        click(row(list(services, R.id.service_tags_recycler), 0), R.id.picked_service_remove);
        assertFalse(scheduleTab.isEnabled());
        assertEquals(0, count(list(services, R.id.service_tags_recycler)));
        addService(services, "Nails", "Manicure");
        assertTrue(scheduleTab.isEnabled());

        doneIcon(activity).performClick();
        BookingScheduleFragment schedule = visibleChild(booking, BookingScheduleFragment.class);
        // Done without a picked time must keep the schedule on screen.
        doneIcon(activity).performClick();
        AppHarness.idle();
        assertTrue(schedule.isVisible());
        pickFirstFreeTime(booking);
        doneIcon(activity).performClick();
        View summary = visibleChild(booking, BookingSummaryFragment.class).getView();
        View done = doneIcon(activity);
        // On the summary the done icon may be either absent or not shown; both pass.
        assertTrue(done == null || !done.isShown());

        // Other services reload the calendar, and the time picked on the old one no longer counts.
        click(summary, R.id.services_section);
        addService(visibleChild(booking, BookingServiceFragment.class), "Nails", "Pedicure");
        doneIcon(activity).performClick();
        visibleChild(booking, BookingScheduleFragment.class);
        // Done on the reloaded schedule must not advance, because the earlier time was dropped,
        // and the same schedule instance stays visible.
        doneIcon(activity).performClick();
        AppHarness.idle();
        assertTrue(schedule.isVisible());
    }

    @Test
    public void aRecreatedBookingKeepsOneOfEachStepAndThePickedStaff() throws Exception {
        ActivityController<MenuActivity> menu = launchMenu();
        pickStaff(openBooking(menu.get()), "Dana Levi");
        // Recreated as on rotation: the state is saved and a new activity restores it.
        Bundle state = new Bundle();
        // The controller is taken through pause, stop, saving state and destroy in that order. A
        // new activity is then set up from the saved Bundle and the same intent.
        menu.pause().stop().saveInstanceState(state).destroy();
        MenuActivity recreated = Robolectric.buildActivity(MenuActivity.class, menu.get().getIntent()).setup(state).get();
        BookingFragment booking = AppHarness.waitForFragment(AppHarness.track(recreated), BookingFragment.class);
        BookingServiceFragment services = child(booking, BookingServiceFragment.class);
        RecyclerView categories = list(child(services, BookingServiceCategoriesFragment.class), R.id.service_categories_recycler);
        // The counts are taken only after the restored service step has loaded its categories.
        AppHarness.idleUntil(() -> count(categories) > 0);
        // Exactly one added instance of each step must exist after the restore, not a restored
        // copy plus a new one.
        assertEquals(1, added(booking, BookingChooseStaffFragment.class));
        assertEquals(1, added(services, BookingServiceCategoriesFragment.class));
        View staffStep = visibleChild(booking, BookingChooseStaffFragment.class).getView();
        assertFalse(services.isVisible());
        // The staff step is expected on screen, with its service button enabled because the staff
        // pick was kept.
        assertTrue(staffStep.findViewById(R.id.service_button).isEnabled());
    }

    @Test
    public void picksStillCountWhenBookingComesBackFromAnotherScreen() throws Exception {
        MenuActivity activity = AppHarness.launch();
        BookingFragment booking = openBooking(activity);
        BookingServiceFragment services = pickStaff(booking, "Dana Levi");
        addService(services, "Hair", "Haircut");
        // tapDrawerItem leaves booking for About. Back must return to the same BookingFragment
        // instance, not a new one.
        tapDrawerItem(activity, R.string.ABOUT);
        activity.onBackPressed();
        assertTrue(AppHarness.waitForFragment(activity, BookingFragment.class) == booking);
        visibleChild(booking, BookingChooseStaffFragment.class);
        doneIcon(activity).performClick();
        visibleChild(booking, BookingServiceFragment.class);
        // The Haircut added before leaving must still enable the schedule button.
        assertTrue(services.getView().findViewById(R.id.schedule_button).isEnabled());
    }

    @Test
    public void servicesCutOffByAStopLoadWhenTheAppComesBack() throws Exception {
        ActivityController<MenuActivity> menu = launchMenu();
        BookingFragment booking = openBooking(menu.get());
        rowWithText(list(child(booking, BookingChooseStaffFragment.class), R.id.recycler), "Dana Levi").performClick();
        // The service step starts and asks for its services; the app is left before the answer.
        booking.getChildFragmentManager().executePendingTransactions();
        // The activity is paused, stopped, restarted and resumed; the service categories are
        // expected to appear afterwards.
        menu.pause().stop();
        menu.restart().resume();
        BookingServiceFragment services = visibleChild(booking, BookingServiceFragment.class);
        RecyclerView categories = list(child(services, BookingServiceCategoriesFragment.class), R.id.service_categories_recycler);
        assertEquals("Hair", text(row(categories, 0), R.id.service_category_name));
    }

    @Test
    public void aMonthCutOffByAStopShowsItsDaysWhenTheAppComesBack() throws Exception {
        ActivityController<MenuActivity> menu = launchMenu();
        BookingFragment booking = openBooking(menu.get());
        addService(pickStaff(booking, "Dana Levi"), "Hair", "Haircut");
        doneIcon(menu.get()).performClick();
        monthDays(booking, 0);
        // Paging on builds the later months' pages, which ask for their days; the app is left
        // before the answers.
        CalendarFragment calendar = child(visibleChild(booking, BookingScheduleFragment.class), CalendarFragment.class);
        ((ViewPager) child(calendar, MonthViewPagerFragment.class).getView()).setCurrentItem(3);
        menu.pause().stop();
        menu.restart().resume();
        // monthDays makes page 3 current again and waits for its title. At least 28 cells are
        // required because 28 is the fewest days any month has.
        assertTrue(count(monthDays(booking, 3)) >= 28);
    }

    /** As AppHarness.launch, keeping the controller to stop the menu. */
    private static ActivityController<MenuActivity> launchMenu() throws Exception {
        // runLauncher supplies the intent the menu activity is built with. The controller is
        // returned so tests can pause, stop and restart it.
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class, AppHarness.runLauncher()).setup();
        AppHarness.track(menu.get());
        AppHarness.stopLauncher();
        AppHarness.idle();
        return menu;
    }

    /** How many children of this type the parent holds added. */
    private static int added(Fragment parent, Class<? extends Fragment> type) {
        int added = 0;
        // Null entries in the list are skipped by isInstance, and fragments that are held but not
        // added are not counted.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                added++;
            }
        }
        return added;
    }

    /** Taps the staff with this name in the grid: the service step. */
    private static BookingServiceFragment pickStaff(BookingFragment booking, String name) throws Exception {
        rowWithText(list(child(booking, BookingChooseStaffFragment.class), R.id.recycler), name).performClick();
        return visibleChild(booking, BookingServiceFragment.class);
    }

    /** Opens the category (back to the categories first if needed) and adds the service; returns its row. */
    private static View addService(BookingServiceFragment services, String category, String service) throws Exception {
        BookingServiceItemsFragment items = null;
        // If several item lists are visible, the last one found is used. Going back first is
        // needed because categories are only tapped from the categories list.
        for (Fragment f : services.getChildFragmentManager().getFragments()) {
            if (f instanceof BookingServiceItemsFragment && f.isVisible()) {
                items = (BookingServiceItemsFragment) f;
            }
        }
        if (items != null) {
            click(items.getView(), R.id.back_to_categories);
        }
        RecyclerView categories = list(visibleChild(services, BookingServiceCategoriesFragment.class), R.id.service_categories_recycler);
        rowWithText(categories, category).performClick();
        View itemsView = visibleChild(services, BookingServiceItemsFragment.class).getView();
        // idle after the items step shows lets its service list fill before the row is searched.
        AppHarness.idle();
        View row = rowWithText((RecyclerView) itemsView.findViewById(R.id.services_recycler), service);
        click(row, R.id.service_add_button);
        return row;
    }

    /**
     * The first free day after today (today's first slot could pass while the test runs), this month
     * or next, then that day's first hour; returns the hour as shown.
     */
    private static String pickFirstFreeTime(BookingFragment booking) throws Exception {
        // Offset 0 is this month and offset 1 the next. Cells are scanned in order, so the
        // earliest clickable day wins.
        for (int offset = 0; offset < 2; offset++) {
            RecyclerView days = monthDays(booking, offset);
            for (int i = 0; i < count(days); i++) {
                View day = row(days, i);
                Typeface face = ((TextView) day.findViewById(R.id.day_number)).getTypeface();
                // A cell counts as free if it has a click listener. A bold day number is skipped,
                // and a missing typeface counts as not bold.
                if (day.hasOnClickListeners() && (face == null || !face.isBold())) {
                    day.performClick();
                    CalendarFragment calendar = child(visibleChild(booking, BookingScheduleFragment.class), CalendarFragment.class);
                    // The first row of the day's hour picker is taken, so the returned text is
                    // that day's earliest hour.
                    View hour = row(list(visibleChild(calendar, HourPickerFragment.class), R.id.hour_picker_recycler), 0);
                    hour.performClick();
                    AppHarness.idle();
                    return text(hour, R.id.hour_text);
                }
            }
        }
        throw new AssertionError("No free day this month or next");
    }

    /** The day grid of the schedule's month page, offset months from now, once loaded. */
    private static RecyclerView monthDays(BookingFragment booking, int offset) throws Exception {
        CalendarFragment calendar = child(visibleChild(booking, BookingScheduleFragment.class), CalendarFragment.class);
        final ViewPager months = (ViewPager) child(calendar, MonthViewPagerFragment.class).getView();
        // Setting the pager first makes it build the wanted page; the title then tells that page
        // apart from neighbouring pages the pager holds.
        months.setCurrentItem(offset);
        Calendar month = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        // Calendar.add may clamp the day of month, which does not matter because only month and
        // year are formatted: the full month name, a line break, then the year, in the default
        // locale.
        month.add(Calendar.MONTH, offset);
        final String title = String.format(Locale.getDefault(), "%1$tB\n%1$tY", month);
        final View[] page = new View[1];
        AppHarness.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // If more than one child shows the title, the last one wins.
                for (int i = 0; i < months.getChildCount(); i++) {
                    if (findText(months.getChildAt(i), title) != null) {
                        page[0] = months.getChildAt(i);
                    }
                }
                return page[0] != null;
            }
        });
        RecyclerView days = list(page[0], R.id.calendar_recycler);
        // Waiting for cell 27 means at least 28 cells are shown, which callers treat as the
        // month's days having loaded.
        row(days, 27);
        return days;
    }

    private static BookingFragment openBooking(MenuActivity activity) throws Exception {
        RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.navigation_recycler);
        // The booking entry is the last drawer row, reached through its booking_button rather than
        // the row itself.
        click(row(drawer, count(drawer) - 1), R.id.booking_button);
        return AppHarness.waitForFragment(activity, BookingFragment.class);
    }

    private static RecyclerView list(Fragment fragment, int id) {
        return list(fragment.getView(), id);
    }

    private static RecyclerView list(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    /** The parent's child fragment of this type, once it has a view. */
    private static <T extends Fragment> T child(final Fragment parent, final Class<T> type) throws Exception {
        // A one-element array carries the match out of the anonymous class, whose captured locals
        // must be effectively final. The null check covers a manager with no fragments list yet,
        // and if several children match, the last one with a view is returned.
        final Object[] found = new Object[1];
        AppHarness.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (parent.getChildFragmentManager().getFragments() != null) {
                    for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                        if (type.isInstance(f) && f.getView() != null) {
                            found[0] = f;
                        }
                    }
                }
                return found[0] != null;
            }
        });
        return type.cast(found[0]);
    }

    /** The parent's child fragment of this type, once it is on screen. */
    private static <T extends Fragment> T visibleChild(Fragment parent, Class<T> type) throws Exception {
        // child alone may return a step that exists but is hidden, as the slot test shows for the
        // summary, so this also polls isVisible.
        final T child = child(parent, type);
        AppHarness.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return child.isVisible();
            }
        });
        return child;
    }
}
