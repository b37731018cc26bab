/*
 * Checks the rate and share prompts that MenuActivity shows from counters kept in
 * MarketingPopupConfig. mConfig seeds and reads the same default SharedPreferences that the app
 * uses. Each test triggers a prompt by a completed booking or purchase, or by launching after a
 * long session, and then answers it with answerPrompt. Declining must double that prompt's
 * threshold. Accepting must start a share chooser or open the store page, and once the app is
 * rated no further rate prompt appears.
 */
package com.ralvevex.app350.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.components.stats.MarketingPopupConfig;
import com.ralvevex.app350.fragments.feed.NewsFeedFragment;
import com.ralvevex.app350.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MarketingPromptsTest {

    /**
     * One hour in milliseconds, the unit the share duration values are seeded and asserted in.
     */
    private static final long HOUR = 3600000L;
    // The prompt's views: the message, then the positive and the negative button.
    private static final int POSITIVE = 1;
    private static final int NEGATIVE = 2;

    /**
     * Built on the app's default shared preferences, so values seeded here are the ones the menu
     * reads, and the asserts see what the menu wrote.
     */
    private final MarketingPopupConfig mConfig = new MarketingPopupConfig(
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
    private MenuActivity mMenu;


    @Test
    public void aCompletedBookingAsksForARatingAndDecliningDoublesTheThreshold() throws Exception {
        mMenu = AppHarness.launch();
        AppHarness.waitForFragment(mMenu, NewsFeedFragment.class);

        mMenu.onBookingCompleted();
        Dialog dialog = ShadowDialog.getLatestDialog();
        answerPrompt(dialog, R.string.RATE_DIALOG_MESSAGE, NEGATIVE, R.string.RATE_DIALOG_CANCEL);
        // One completion was enough to prompt; after the decline the threshold is 2, twice that.
        assertEquals(2, mConfig.rateCounterThreshold());

        // One more completion stays under the doubled threshold.
        mMenu.onPurchaseCompleted();
        // The same latest dialog means no new prompt was created.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anHourInTheAppAsksForAShareOnResumeAndDecliningDoublesTheThreshold() throws Exception {
        // Seeds one hour toward a share before launch, so the prompt comes up when the menu
        // resumes.
        mConfig.increaseTillShareDuration(HOUR);
        mMenu = AppHarness.launch();

        answerPrompt(ShadowDialog.getLatestDialog(), R.string.SHARE_DIALOG_MESSAGE, NEGATIVE, R.string.SHARE_DIALOG_CANCEL);
        // Declining doubles the share threshold to two hours and resets the session counter to 0.
        assertEquals(2 * HOUR, mConfig.shareTimeThreshold());
        assertEquals(0, mConfig.tillShareSessionDuration());
    }

    @Test
    public void acceptingThePromptsSharesTheAppLinkAndOpensTheStorePageOnce() throws Exception {
        mConfig.increaseTillShareDuration(HOUR);
        mMenu = AppHarness.launch();
        answerPrompt(ShadowDialog.getLatestDialog(), R.string.SHARE_DIALOG_MESSAGE, POSITIVE, R.string.SHARE_DIALOG_OK);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is a chooser, and the share intent sits in its EXTRA_INTENT extra;
        // its text must end with the app link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://apps.example/vex-studio"));

        mMenu.onBookingCompleted();
        Dialog rate = ShadowDialog.getLatestDialog();
        answerPrompt(rate, R.string.RATE_DIALOG_MESSAGE, POSITIVE, R.string.RATE_DIALOG_OK);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The store intent's data must end with the app's package id.
        assertTrue(store.getDataString().endsWith("details?id=com.ralvevex.app350"));

        // Rated: later completions ask no more.
        mMenu.onBookingCompleted();
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    /** The prompt shows the message; the button at the index says its text and closes it. */
    private static void answerPrompt(Dialog dialog, int messageId, int buttonIndex, int buttonTextId) {
        assertTrue(dialog.isShowing());
        TextView message = (TextView) dialog.findViewById(R.id.message);
        assertEquals(dialog.getContext().getString(messageId), message.getText().toString());
        // The buttons are siblings of the message in its parent, found by index, so this relies on
        // the view order that POSITIVE and NEGATIVE give.
        TextView button = (TextView) ((ViewGroup) message.getParent()).getChildAt(buttonIndex);
        assertEquals(dialog.getContext().getString(buttonTextId), button.getText().toString());
        button.performClick();
        // Idling after the click lets the dismiss run before isShowing is checked.
        AppHarness.idle();
        assertFalse(dialog.isShowing());
    }
}
