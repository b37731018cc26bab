/*
 * Checks that a blocked app state on the backend sends the user to BlockScreenActivity, both when
 * the app launches and while MenuActivity is already running. Each test restarts the shared
 * TestBackend with a blocked app state, so tearDown brings back the normal backend through
 * UiTesting.restoreBackend before the next test runs.
 */
package com.ralvevex.app350.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralvevex.app350.fragments.feed.NewsFeedFragment;
import com.ralvevex.app350.testing.AppHarness;
import com.ralvevex.app350.testing.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlockedAppTest {

    private MenuActivity mMenu;

    @After
    public void tearDown() throws Exception {
        // Runs after each test because both tests restart the backend with a blocked app state.
        UiTesting.restoreBackend();
    }

    @Test
    public void launchingAStoppedAppEndsOnTheBlockScreen() throws Exception {
        TestBackend.restartWithAppState("stopped");
        Intent next = AppHarness.runLauncher();
        assertEquals(BlockScreenActivity.class.getName(), next.getComponent().getClassName());
        // Setting up the block screen from the launcher's intent checks that the screen can start
        // with what it was given.
        Robolectric.buildActivity(BlockScreenActivity.class, next).setup();
    }

    @Test
    public void aBlockAnswerWhileTheMenuRunsClosesItForTheBlockScreen() throws Exception {
        mMenu = AppHarness.launch();
        AppHarness.waitForFragment(mMenu, NewsFeedFragment.class);
        TestBackend.restartWithAppState("trialExpired");

        // Any request now gets the block message; the drawer's About screen makes one.
        UiTesting.clickDrawerRow(mMenu, 4);
        // A one-element array lets the lambda store the started intent, since a lambda can only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        AppHarness.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(BlockScreenActivity.class.getName(), next[0].getComponent().getClassName());
        // The menu must also finish, not just lie under the block screen.
        assertTrue(mMenu.isFinishing());
    }
}
