package com.ralvevex.app350.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.ralvevex.app350.activities.UiTesting;
import com.ralvevex.app350.fragments.profile.MyProfileFragment;
import com.ralvevex.app350.testing.AppHarness;
import com.ralvevex.app350.testing.TestBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application mApp = RuntimeEnvironment.getApplication();


    @Test
    public void theMenuRegistersTheDeviceTokenOnTheServer() throws Exception {
        final String deviceId = "device-" + System.nanoTime();
        Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        AppHarness.launch();

        Intent started = shadowOf(mApp).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        AppHarness.idleUntil(() -> TestBackend.pushToken(deviceId) != null);
        assertTrue(TestBackend.pushToken(deviceId).contains(mApp.getString(R.string.gcm_defaultSenderId)));
    }

    @Test
    public void aPushPostsANotificationThatOpensTheProfileOnItsTab() throws Exception {
        new TestBackend(mApp).signUp();
        AppHarness.runLauncher();
        // Type 1 is a purchase status change (purchases tab), 4 a booking reminder (bookings tab).
        int[][] typeToTab = {{1, 1}, {4, 2}};
        for (int[] pair : typeToTab) {
            String alert = "Message of type " + pair[0];
            Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE")
                    .putExtra("type", String.valueOf(pair[0])).putExtra("alert", alert);
            Robolectric.buildService(NotificationListenerService.class, receive).create().startCommand(0, 1);

            NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = shadowOf(manager).getNotification(pair[0]);
            assertEquals(mApp.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(alert, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, tap).setup().get();
            AppHarness.track(menu);
            MyProfileFragment profile = AppHarness.waitForFragment(menu, MyProfileFragment.class);
            final ViewPager pager = (ViewPager) profile.getView().findViewById(R.id.viewpager);
            AppHarness.idleUntil(() -> pager.getAdapter() != null);
            assertEquals(pair[1], pager.getCurrentItem());
        }
    }
}
