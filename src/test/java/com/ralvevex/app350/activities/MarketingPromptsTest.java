package com.ralvevex.app350.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.components.stats.MarketingPopupConfig;
import com.ralvevex.app350.fragments.feed.NewsFeedFragment;
import com.ralvevex.app350.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MarketingPromptsTest {

    private static final long HOUR = 3600000L;

    private final MarketingPopupConfig mConfig = new MarketingPopupConfig(
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
    private MenuActivity mMenu;

    @After
    public void tearDown() {
        UiTesting.release(mMenu);
    }

    @Test
    public void aCompletedBookingAsksForARatingAndDecliningDoublesTheThreshold() throws Exception {
        mMenu = AppHarness.launch();
        AppHarness.waitForFragment(mMenu, NewsFeedFragment.class);

        mMenu.onBookingCompleted();
        Dialog dialog = ShadowDialog.getLatestDialog();
        declinePrompt(dialog, R.string.RATE_DIALOG_MESSAGE, R.string.RATE_DIALOG_CANCEL);
        assertEquals(2, mConfig.rateCounterThreshold());

        // One more completion stays under the doubled threshold.
        mMenu.onPurchaseCompleted();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anHourInTheAppAsksForAShareOnResumeAndDecliningDoublesTheThreshold() throws Exception {
        mConfig.increaseTillShareDuration(HOUR);
        mMenu = AppHarness.launch();

        declinePrompt(ShadowDialog.getLatestDialog(), R.string.SHARE_DIALOG_MESSAGE, R.string.SHARE_DIALOG_CANCEL);
        assertEquals(2 * HOUR, mConfig.shareTimeThreshold());
        assertEquals(0, mConfig.tillShareSessionDuration());
    }

    /** The prompt shows the message; its second button says the cancel text and closes it. */
    private static void declinePrompt(Dialog dialog, int messageId, int cancelId) {
        assertTrue(dialog.isShowing());
        TextView message = (TextView) dialog.findViewById(R.id.message);
        assertEquals(dialog.getContext().getString(messageId), message.getText().toString());
        TextView negative = (TextView) ((ViewGroup) message.getParent()).getChildAt(2);
        assertEquals(dialog.getContext().getString(cancelId), negative.getText().toString());
        negative.performClick();
        AppHarness.idle();
        assertFalse(dialog.isShowing());
    }
}
