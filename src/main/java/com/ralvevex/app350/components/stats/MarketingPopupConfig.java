/*
 * Persists in SharedPreferences the state that decides when to offer the rate and share prompts.
 * Rating counts events toward a count threshold, and sharing adds up session durations toward a
 * time threshold; each check passes once the running total reaches its threshold. Doubling a
 * threshold also resets its running total to zero, so the next pass needs twice as much. Every
 * write uses apply(), which updates the in-memory preferences at once and saves to disk in the
 * background.
 */
package com.ralvevex.app350.components.stats;

import android.content.SharedPreferences;

import com.ralvevex.app350.Configuration;

public class MarketingPopupConfig {

    private static final String TILL_RATE_COUNTER_PREF = "TILL_RATE_COUNTER_PREF";
    private static final String IS_RATED_PREF = "IS_RATED_PREF";
    private static final String RATE_COUNTER_THRESHOLD_PREF = "RATE_COUNTER_THRESHOLD_PREF";

    private static final String SHARE_TIME_THRESHOLD_PREF = "SHARE_TIME_THRESHOLD_PREF";
    private static final String TILL_SHARE_SESSION_DURATION_PREF = "TILL_SHARE_SESSION_DURATION_PREF";
    private static final String IS_SHARED_PREF = "IS_SHARED_PREF";

    private final SharedPreferences mSharedPreferences;

    public MarketingPopupConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public int tillRatingCounter() {
        return mSharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0);
    }

    private void clearTillRateCounter() {
        mSharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, 0).apply();
    }

    public void incrementTillRateCounter() {
        mSharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, tillRatingCounter() + 1).apply();
    }

    public boolean isRated() {
        return mSharedPreferences.getBoolean(IS_RATED_PREF, false);
    }

    public void setIsRatedTrue() {
        mSharedPreferences.edit().putBoolean(IS_RATED_PREF, true).apply();
    }

    /**
     * With a threshold D, the check first passes after D calls to incrementTillRateCounter; after
     * doubleRateCounterThreshold it needs 2D more calls, because the counter restarts at 0.
     */
    public boolean isCounterForRateReached() {
        return tillRatingCounter() >= rateCounterThreshold();
    }

    public int rateCounterThreshold() {
        return mSharedPreferences.getInt(RATE_COUNTER_THRESHOLD_PREF, Configuration.DEFAULT_RATE_COUNTER_THRESHOLD);
    }

    public void doubleRateCounterThreshold() {
        clearTillRateCounter();
        mSharedPreferences.edit().putInt(RATE_COUNTER_THRESHOLD_PREF, rateCounterThreshold() * 2).apply();
    }

    // SHARE

    public long tillShareSessionDuration() {
        return mSharedPreferences.getLong(TILL_SHARE_SESSION_DURATION_PREF, 0);
    }

    private void clearTillShareSessionDuration() {
        mSharedPreferences.edit().putLong(TILL_SHARE_SESSION_DURATION_PREF, 0).apply();
    }

    /**
     * Adds sessionDuration to the running total, which must use the same unit as
     * shareTimeThreshold for isSessionForShareExpired to compare the two.
     */
    public void increaseTillShareDuration(long sessionDuration) {
        mSharedPreferences.edit()
                .putLong(TILL_SHARE_SESSION_DURATION_PREF, tillShareSessionDuration() + sessionDuration).apply();
    }

    public boolean isShared() {
        return mSharedPreferences.getBoolean(IS_SHARED_PREF, false);
    }

    public void setIsSharedTrue() {
        mSharedPreferences.edit().putBoolean(IS_SHARED_PREF, true).apply();
    }

    public boolean isSessionForShareExpired() {
        return tillShareSessionDuration() >= shareTimeThreshold();
    }

    public long shareTimeThreshold() {
        // defaults to one hour in milliseconds
        return mSharedPreferences.getLong(SHARE_TIME_THRESHOLD_PREF, Configuration.DEFAULT_SHARE_TIME_THRESHOLD);
    }

    /**
     * Follows the same order as the rate threshold: the running total restarts at 0, then the
     * stored or default threshold is doubled, e.g. a threshold of 1000 becomes 2000.
     */
    public void doubleShareTimeThreshold() {
        clearTillShareSessionDuration();
        mSharedPreferences.edit().putLong(SHARE_TIME_THRESHOLD_PREF, shareTimeThreshold() * 2).apply();
    }
}
