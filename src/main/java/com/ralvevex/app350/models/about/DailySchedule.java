/*
 * One weekday's hours as read by Gson: a day number, day-off and lunch-off flags, and work and
 * lunch TimePeriods. AppDetailsModel.isNowOpen compares the day number with 0 for Sunday through 6
 * for Saturday. It uses only the time of day of each period's instants.
 */
package com.ralvevex.app350.models.about;

import com.google.gson.annotations.SerializedName;

public class DailySchedule {

    @SerializedName("dayOfWeek")
    private int mDayOfWeek;
    @SerializedName("isDayOff")
    private boolean mIsDayOff;
    @SerializedName("isLunchTimeOff")
    private boolean mIsLunchTimeOff;
    @SerializedName("workTime")
    private TimePeriod mWorkTime;
    @SerializedName("lunchTime")
    private TimePeriod mLunchTime;

    public int dayOfWeek() {
        return mDayOfWeek;
    }

    public boolean isDayOff() {
        return mIsDayOff;
    }

    public boolean isLunchTimeOff() {
        return mIsLunchTimeOff;
    }

    public TimePeriod workTime() {
        return mWorkTime;
    }

    public TimePeriod lunchTime() {
        return mLunchTime;
    }

    @Override
    public String toString() {
        return DailySchedule.class.getSimpleName() + ", dayOfWeek<" + mDayOfWeek
                + ">, workTime<" + mWorkTime + ">, lunchTime<" + mLunchTime + ">";
    }

}
