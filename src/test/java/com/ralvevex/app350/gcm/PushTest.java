/*
 * Drives the push path under Robolectric in two tests. The first launches the app and expects
 * RegistrationIntentService to be started; running that service must leave a push token on the
 * test backend under the device id. The second hands RECEIVE intents to
 * NotificationListenerService and expects a notification whose tap intent opens MenuActivity on
 * the profile's bookings tab. Both tests work against the TestBackend server and advance the main
 * looper through AppHarness.
 */
package com.ralvevex.app350.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;

import com.ralvevex.app350.R;
import com.ralvevex.app350.activities.MenuActivity;
import com.ralvevex.app350.fragments.profile.MyProfileFragment;
import com.ralvevex.app350.testing.AppHarness;
import com.ralvevex.app350.testing.TestBackend;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Robolectric's application for the current test. Its shadow records the services and
     * activities that get started, and its content resolver holds the secure settings the test
     * writes.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();


    @Test
    public void theMenuRegistersTheDeviceTokenOnTheServer() throws Exception {
        // The nanoTime suffix makes the id new on each run, so a token the shared backend kept
        // from an earlier test can't satisfy the final wait.
        final String deviceId = "device-" + System.nanoTime();
        // Written before launch so that the registration run reads this ANDROID_ID and the backend
        // keys the token under it.
        Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        AppHarness.launch();

        // Robolectric does not run started services; the shadow only records the intent. So the
        // test checks which service the intent targets and then runs it by hand.
        Intent started = shadowOf(mApp).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread with the recorded intent, and
        // that work sends the token to the backend.
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        // The backend's answer can arrive later, so the looper is idled until the server reports a
        // token for this device. AppHarness throws an AssertionError once its timeout passes.
        AppHarness.idleUntil(() -> TestBackend.pushToken(deviceId) != null);
    }

    @Test
    public void aPushPostsANotificationThatOpensTheProfileOnItsTab() throws Exception {
        // Registers a fresh account and stores its access token, so the app starts logged in.
        new TestBackend(mApp).signUp();
        // Only the launcher runs here; the MenuActivity under test is built further down from the
        // notification's tap intent.
        AppHarness.runLauncher();
        // Type 4 is a booking reminder: it opens the profile on its bookings tab, even after a push
        // of another type (1, a purchase in progress) that is still unread.
        String alert = "Your booking is tomorrow";
        Intent purchase = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("type", "1").putExtra("alert", "Your order is on its way");
        // Each message gets a freshly created service, and onStartCommand is called with flags 0
        // and start id 1.
        Robolectric.buildService(NotificationListenerService.class, purchase).create().startCommand(0, 1);
        Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("type", "4").putExtra("alert", alert);
        Robolectric.buildService(NotificationListenerService.class, receive).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // The lookup uses id 4, the type of the second message, so the assertions pass only if
        // that id holds the booking reminder and not the purchase notification.
        Notification notification = shadowOf(manager).getNotification(4);
        assertEquals(mApp.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(alert, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The PendingIntent shadow keeps the intent it wraps, and building MenuActivity from that
        // intent reproduces the user's tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, tap).setup().get();
        // Tracked so that the next test's prepare() takes this activity off EventBus.
        AppHarness.track(menu);
        MyProfileFragment profile = AppHarness.waitForFragment(menu, MyProfileFragment.class);
        final ViewPager pager = (ViewPager) profile.getView().findViewById(R.id.viewpager);
        // The pager's adapter is attached after the view exists, and the current item only means
        // something once the adapter is there.
        AppHarness.idleUntil(() -> pager.getAdapter() != null);
        // Tab index 2 is where the type-4 push must land.
        assertEquals(2, pager.getCurrentItem());
    }
}
