package com.ralvevex.app350.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ralvevex.app350.R;
import com.ralvevex.app350.activities.MenuActivity;
import com.ralvevex.app350.activities.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Starts the app as a user does: the backend replacement, the launcher, then the MenuActivity the
 * launcher opens. Frames don't move the clock on their own, so the endless progress animations
 * can't keep the main looper busy; idle() moves the clock one frame, so layouts and animations
 * go on.
 */
public final class AppHarness {

    private static final long TIMEOUT_MS = 20000;
    private static final Duration FRAME = Duration.ofMillis(20);
    private static final List<MenuActivity> sMenus = new ArrayList<>();
    private static ActivityController<SplashActivity> sLauncher;

    public static void prepare() throws Exception {
        releaseMenus();
        releaseLauncher();
        ShadowChoreographer.setPaused(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestBackend.start();
    }

    /** Runs SplashActivity and returns the intent it starts; the launcher is left paused. */
    public static Intent runLauncher() throws Exception {
        prepare();
        sLauncher = Robolectric.buildActivity(SplashActivity.class).setup();
        final Intent[] next = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        sLauncher.pause();
        return next[0];
    }

    /**
     * Stops the launcher as a device does: once the screen it opened has started, so that
     * screen's first requests are already running.
     */
    public static void stopLauncher() {
        sLauncher.stop().destroy();
        sLauncher = null;
    }

    /** The launcher, then the MenuActivity it opens, with its first screen loaded. */
    public static MenuActivity launch() throws Exception {
        MenuActivity activity = track(Robolectric.buildActivity(MenuActivity.class, runLauncher()).setup().get());
        stopLauncher();
        idle();
        return activity;
    }

    /**
     * Activities are not destroyed between tests; the next test's prepare() takes this one off
     * EventBus, so it gets none of that test's events.
     */
    public static MenuActivity track(MenuActivity activity) {
        sMenus.add(activity);
        return activity;
    }

    private static void releaseMenus() {
        for (MenuActivity menu : sMenus) {
            if (EventBus.getDefault().isRegistered(menu)) {
                EventBus.getDefault().unregister(menu);
            }
        }
        sMenus.clear();
    }

    /** A launcher its test left started is still on EventBus. */
    private static void releaseLauncher() {
        if (sLauncher != null && EventBus.getDefault().isRegistered(sLauncher.get())) {
            EventBus.getDefault().unregister(sLauncher.get());
        }
        sLauncher = null;
    }

    /** Runs what is due on the main looper, where the app gets its answers, and one frame. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
    }

    /** Idles the main looper until the condition holds, while the backend answers. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out waiting");
            }
            Thread.sleep(5);
            idle();
        }
    }

    public static Fragment currentFragment(MenuActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Waits until the screen on top is of the given type. */
    public static <T extends Fragment> T waitForFragment(final MenuActivity activity, final Class<T> type) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return type.isInstance(currentFragment(activity));
            }
        });
        return type.cast(currentFragment(activity));
    }
}
