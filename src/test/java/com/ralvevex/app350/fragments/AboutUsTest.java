/*
 * Robolectric tests of the About Us screen, which openAboutUs reaches through the drawer and
 * returns once the open-status view is visible. The first test compares the shown email,
 * description, phones, schedule table and location with fixed values. It then works out the
 * expected open or closed label itself, using isOpenNow and within on details a TestBackend
 * fetches from the server. It also checks that a refresh keeps one table row a day and that the
 * map keeps one marker a location. The other tests tap a phone, the email, a location and the
 * share button, and inspect the Intent the app starts.
 */
package com.ralvevex.app350.fragments;

import static com.ralvevex.app350.fragments.UserSteps.click;
import static com.ralvevex.app350.fragments.UserSteps.drawer;
import static com.ralvevex.app350.fragments.UserSteps.row;
import static com.ralvevex.app350.fragments.UserSteps.startedActivity;
import static com.ralvevex.app350.fragments.UserSteps.text;
import static com.ralvevex.app350.fragments.UserSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;

import com.google.android.gms.maps.GoogleMap;
import com.ralvevex.app350.R;
import com.ralvevex.app350.activities.MenuActivity;
import com.ralvevex.app350.models.about.AppDetailsModel;
import com.ralvevex.app350.models.about.DailySchedule;
import com.ralvevex.app350.models.about.TimePeriod;
import com.ralvevex.app350.testing.AppHarness;
import com.ralvevex.app350.testing.TestBackend;

import java.lang.reflect.Field;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    /**
     * One day in milliseconds, 86,400,000; within reduces period bounds modulo this to a time of
     * day.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void showsTheStudiosDetailsScheduleAndOpenState() throws Exception {
        MenuActivity activity = AppHarness.launch();
        View about = openAboutUs(activity);
        TestBackend backend = new TestBackend(activity.getApplication());
        // The details come from the server rather than from the screen; both the open-state
        // expectation and the marker count are built from them.
        AppDetailsModel details = UserSteps.server(c -> backend.requestManager.getAppDetails(c));

        assertEquals("hello@vexstudio.example", text(about, R.id.email).toString());
        assertEquals("A small beauty studio: hair, nails and care products.", text(about, R.id.description).toString());
        RecyclerView phones = (RecyclerView) about.findViewById(R.id.phones_recycler);
        assertEquals(2, phones.getAdapter().getItemCount());
        assertEquals("+972-50-555-0199", text(row(phones, 1), R.id.phone_text).toString());
        // The header row and one row per working day: Saturday is off.
        assertEquals(7, ((TableLayout) about.findViewById(R.id.time_table)).getChildCount());
        RecyclerView locations = (RecyclerView) about.findViewById(R.id.locations_recycler);
        assertEquals("12 Example Street, Tel Aviv", text(row(locations, 0), R.id.location_text).toString());
        // The expected label is computed by the test's own rule when the assertion runs, so it
        // follows the current wall clock.
        int status = isOpenNow(details) ? R.string.NOW_OPEN : R.string.NOW_CLOSE;
        assertEquals(activity.getString(status), text(about, R.id.open_status).toString());

        // onRefresh is called on the fragment directly instead of swiping. After the spinner
        // stops, the table must still have seven children, so reloaded rows have to replace the
        // old ones rather than add to them.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) about.findViewById(R.id.swipe_refresh);
        ((AboutUsFragment) AppHarness.currentFragment(activity)).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(7, ((TableLayout) about.findViewById(R.id.time_table)).getChildCount());
        // One marker a location on the map, however often the details load.
        AppHarness.idle();
        assertEquals(details.locations().size(), markers((AboutUsFragment) AppHarness.currentFragment(activity)));
    }

    /**
     * Counts markers by reflection: it reads the fragment's private mMap field, then that object's
     * private mMarkers list. Renaming either field makes getDeclaredField throw
     * NoSuchFieldException, and a null map makes the second get throw NullPointerException.
     */
    private static int markers(AboutUsFragment about) throws Exception {
        Field map = AboutUsFragment.class.getDeclaredField("mMap");
        map.setAccessible(true);
        Field markers = GoogleMap.class.getDeclaredField("mMarkers");
        markers.setAccessible(true);
        return ((List<?>) markers.get(map.get(about))).size();
    }

    @Test
    public void tappingAPhoneAsksForCallPermissionThenCalls() throws Exception {
        MenuActivity activity = AppHarness.launch();
        View about = openAboutUs(activity);

        click(row((RecyclerView) about.findViewById(R.id.phones_recycler), 0), R.id.phone);

        // The tap only records a permission request. The test grants CALL_PHONE and then delivers
        // the result to the activity itself, after which the call intent is expected.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent call = startedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Row 0 is tapped here, so its number is expected, not the row-1 number checked in the
        // first test.
        assertEquals("tel:+972-3-555-0100", call.getDataString());
    }

    @Test
    public void tappingTheEmailStartsAnEmail() throws Exception {
        View about = openAboutUs(AppHarness.launch());

        click(about, R.id.email);

        Intent email = startedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:hello@vexstudio.example", email.getDataString());
    }

    @Test
    public void tappingALocationOpensTheMap() throws Exception {
        View about = openAboutUs(AppHarness.launch());

        click(row((RecyclerView) about.findViewById(R.id.locations_recycler), 0), R.id.location);

        Intent map = startedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The regex allows any further digits after the fixed coordinate prefixes and anything
        // after the zoom of 17. The data string doubles as the failure message.
        assertTrue(map.getDataString(), map.getDataString().matches("geo:32\\.085\\d*,34\\.78\\d*\\?z=17.*"));
    }

    @Test
    public void shareAppStartsAShareChooser() throws Exception {
        MenuActivity activity = AppHarness.launch();
        openAboutUs(activity);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The share item may be absent or hidden right after the screen opens, so the test waits
        // for both conditions before reading it.
        waitFor(() -> toolbar.getMenu().findItem(R.id.share_app_item) != null
                && toolbar.getMenu().findItem(R.id.share_app_item).isVisible());
        MenuItem share = toolbar.getMenu().findItem(R.id.share_app_item);

        // The click goes to the button inside the item's action view, not to the menu item itself.
        click(MenuItemCompat.getActionView(share), R.id.share_app_button);

        Intent chooser = startedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT; only the end of the shared
        // text is checked.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://apps.example/vex-studio"));
    }

    private static View openAboutUs(MenuActivity activity) throws Exception {
        drawer(activity, R.string.ABOUT);
        View about = AppHarness.waitForFragment(activity, AboutUsFragment.class).getView();
        // Callers assert on the screen as soon as this returns, so the tests treat a visible
        // status view as the point where the details are shown.
        waitFor(() -> about.findViewById(R.id.open_status).getVisibility() == View.VISIBLE);
        return about;
    }

    /** Open now by the local wall clock: inside the day's work time and outside its lunch. */
    private static boolean isOpenNow(AppDetailsModel details) {
        // Example: at 14:30:15 local time, time = (14*60+30)*60*1000 + 15*1000 = 52,215,000 ms
        // since midnight. getDayOfWeek().getValue() runs from 1 for Monday to 7 for Sunday, and %
        // 7 maps Sunday to 0, so schedules are matched on a scale where Sunday is 0.
        ZonedDateTime now = ZonedDateTime.now(TimeZone.getDefault().toZoneId());
        long time = (now.getHour() * 60 + now.getMinute()) * 60 * 1000L + now.getSecond() * 1000L;
        for (DailySchedule day : details.dailySchedules()) {
            if (day.dayOfWeek() == now.getDayOfWeek().getValue() % 7) {
                // A day off is closed. Otherwise the time must fall inside the work hours and,
                // unless lunch is off, outside the lunch period. A day with no schedule falls
                // through to false.
                return !day.isDayOff() && within(day.workTime(), time)
                        && (day.isLunchTimeOff() || !within(day.lunchTime(), time));
            }
        }
        return false;
    }

    private static boolean within(TimePeriod period, long timeOfDay) {
        // Both bounds are taken modulo one day and compared strictly, so a time exactly at start
        // or end counts as outside. Example: a start of 9:00 (32,400,000) and an end of 18:00
        // (64,800,000) hold 52,215,000. A period whose reduced end is not above its reduced start
        // holds no time.
        return period.start() % DAY < timeOfDay && timeOfDay < period.end() % DAY;
    }
}
