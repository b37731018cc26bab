package com.ralvevex.app350.components.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketingPopupConfigTest {

    private final MarketingPopupConfig mConfig = new MarketingPopupConfig(
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));

    @Test
    public void rateThresholdIsReachedThenDoubledOnDecline() {
        assertFalse(mConfig.isCounterForRateReached());
        mConfig.incrementTillRateCounter();
        assertTrue(mConfig.isCounterForRateReached());

        mConfig.doubleRateCounterThreshold();
        assertEquals(0, mConfig.tillRatingCounter());
        mConfig.incrementTillRateCounter();
        assertFalse(mConfig.isCounterForRateReached());
        mConfig.incrementTillRateCounter();
        assertTrue(mConfig.isCounterForRateReached());
    }

    @Test
    public void shareSessionExpiresAfterAnHourThenTwo() {
        mConfig.increaseTillShareDuration(59 * 60 * 1000L);
        assertFalse(mConfig.isSessionForShareExpired());
        mConfig.increaseTillShareDuration(60 * 1000L);
        assertTrue(mConfig.isSessionForShareExpired());

        mConfig.doubleShareTimeThreshold();
        mConfig.increaseTillShareDuration(60 * 60 * 1000L);
        assertFalse(mConfig.isSessionForShareExpired());
    }
}
