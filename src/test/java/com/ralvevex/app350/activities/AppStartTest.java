/*
 * Robolectric tests of the launch path. The first test takes the intent the launcher starts,
 * builds MenuActivity from it and follows it to a populated news feed. The second stops the
 * launcher before its load finishes and checks that resuming it still reaches MenuActivity.
 * AppHarness.idleUntil waits until the given condition holds, which lets the asynchronous loads
 * finish before the assertions.
 */
package com.ralvevex.app350.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.fragments.feed.NewsFeedFragment;
import com.ralvevex.app350.testing.AppHarness;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLoadsTheConfigThenTheMenuShowsTheFeed() throws Exception {
        Intent next = AppHarness.runLauncher();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());

        // setup takes the menu through create, start and resume, using the intent the launcher
        // produced.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        AppHarness.stopLauncher();
        NewsFeedFragment feed = AppHarness.waitForFragment(menu, NewsFeedFragment.class);
        final RecyclerView recycler = (RecyclerView) feed.getView().findViewById(R.id.recycler);
        AppHarness.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may be null until the fragment's first load, so it is checked before
                // its items are counted.
                return recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0;
            }
        });
        // Once loaded, the test backend's feed is expected to hold at least three posts.
        assertTrue(recycler.getAdapter().getItemCount() >= 3);
    }

    @Test
    public void aLauncherStoppedWhileLoadingLoadsAgainWhenItComesBack() throws Exception {
        AppHarness.prepare();
        ActivityController<SplashActivity> launcher = Robolectric.buildActivity(SplashActivity.class).setup();
        // Stopped before the backend answers, so its request is dropped.
        launcher.pause().stop();
        launcher.restart().resume();
        // A one-element array lets the lambda write the started intent, because captured locals
        // must be effectively final.
        final Intent[] next = new Intent[1];
        // Waiting stops at the first activity started on the application, which is then checked to
        // be the menu.
        AppHarness.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MenuActivity.class.getName(), next[0].getComponent().getClassName());
        // Takes the launcher through the rest of its lifecycle so that it ends destroyed.
        launcher.pause().stop().destroy();
    }
}
