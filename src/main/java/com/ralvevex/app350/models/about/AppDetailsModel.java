/*
 * Holds contact and schedule data that Gson reads from JSON, and answers whether the business is
 * open right now. isNowOpen works from the dailySchedules list alone: it builds a shifted "now",
 * chooses a DailySchedule, moves that schedule's stored times onto the chosen date, and then
 * compares. Every calendar uses the GMT zone, so the shifted now and the schedule times share one
 * frame of reference.
 */
package com.ralvevex.app350.models.about;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.TimeUtils;
import com.ralvevex.app350.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.List;

public class AppDetailsModel {

    private static final String TAG = AppDetailsModel.class.getSimpleName();

    @SerializedName("email")
    private String mEmail;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("phoneNumbers")
    private List<PhoneNumber> mPhoneNumbers;
    @SerializedName("dailySchedules")
    private List<DailySchedule> mDailySchedules;
    @SerializedName("locations")
    private List<Location> mLocations;

    public String email() {
        return mEmail;
    }

    public String description() {
        return mDescription;
    }

    public List<PhoneNumber> phoneNumbers() {
        return mPhoneNumbers;
    }

    public List<DailySchedule> dailySchedules() {
        return mDailySchedules;
    }

    public List<Location> locations() {
        return mLocations;
    }

    /**
     * Shifts GMT now by the default zone's hour offset, picks today's schedule, or yesterday's
     * while its work runs on past midnight, then tests the work and lunch ranges. Returns false
     * when no schedule matches or the day is off.
     */
    public boolean isNowOpen() {
        Calendar now = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        int offset = TimeUtils.getTimeOffset(
                Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE));
        // The fields of the GMT calendar are moved by the whole-hour offset so they read as local
        // wall-clock time, while the comparisons stay in GMT. For example, an offset of 3 at 10:00
        // GMT gives fields that read 13:00.
        now.add(Calendar.HOUR_OF_DAY, offset);

        Logger.v(TAG, "hour offset " + offset);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6, the
        // range that dayOfWeek() is compared with.
        int nowDayOfWeek = now.get(Calendar.DAY_OF_WEEK) - 1;
        Logger.v(TAG, "now dayOfWeek " + nowDayOfWeek);
        DailySchedule nowDaySchedule = null;
        // mDailySchedules must be non-null. The first matching entry wins and later duplicates are
        // ignored; if none matches, nowDaySchedule stays null unless the next loop picks
        // yesterday.
        for (DailySchedule dailySchedule : mDailySchedules) {
            if (nowDayOfWeek == dailySchedule.dayOfWeek()) {
                nowDaySchedule = dailySchedule;
                break;
            }
        }
        // Until yesterday's work ends past midnight, as 22 to 2 at 01:00, yesterday's schedule
        // applies, on yesterday's date.
        Calendar scheduleDay = (Calendar) now.clone();
        for (DailySchedule dailySchedule : mDailySchedules) {
            // (nowDayOfWeek + 6) % 7 is yesterday in the same range, wrapping Sunday's 0 to 6
            // without a negative remainder. Only the first yesterday entry that is not a day off
            // is examined, because of the break.
            if ((nowDayOfWeek + 6) % 7 == dailySchedule.dayOfWeek() && !dailySchedule.isDayOff()) {
                Calendar start = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
                start.setTimeInMillis(dailySchedule.workTime().start());
                Calendar end = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
                end.setTimeInMillis(dailySchedule.workTime().end());
                // end keeps yesterday's closing time of day but takes today's date, so
                // now.before(end) asks whether today's clock is still before that closing time.
                end.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                if (end.get(Calendar.HOUR_OF_DAY) < start.get(Calendar.HOUR_OF_DAY) && now.before(end)) {
                    nowDaySchedule = dailySchedule;
                    // scheduleDay is a clone, so moving it back a day leaves now unchanged for the
                    // range tests.
                    scheduleDay.add(Calendar.DAY_OF_MONTH, -1);
                }
                break;
            }
        }

        boolean isOpen = false;
        if (nowDaySchedule != null && !nowDaySchedule.isDayOff()) {
            int nowDay = scheduleDay.get(Calendar.DAY_OF_MONTH);
            int nowMonth = scheduleDay.get(Calendar.MONTH);
            int nowYear = scheduleDay.get(Calendar.YEAR);

            Calendar workStart = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            // Only the GMT time of day is kept from the stored instant; set(year, month, day)
            // moves it onto the schedule's date.
            workStart.setTimeInMillis(nowDaySchedule.workTime().start());
            workStart.set(nowYear, nowMonth, nowDay);

            Calendar workEnd = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            workEnd.setTimeInMillis(nowDaySchedule.workTime().end());
            workEnd.set(nowYear, nowMonth, nowDay);
            int workStartHour = workStart.get(Calendar.HOUR_OF_DAY);
            int workEndHour = workEnd.get(Calendar.HOUR_OF_DAY);
            // A closing hour below the opening hour counts as overnight. With hours 22 to 2 on the
            // 5th, workEnd becomes 02:00 on the 6th. Only hours are compared, so 22:30 to 22:10 is
            // not treated as overnight.
            boolean isWorkEndInNextDay = workEndHour < workStartHour;
            if (isWorkEndInNextDay)
                workEnd.add(Calendar.DAY_OF_MONTH, 1); // end time in the next day

            Calendar lunchStart = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            lunchStart.setTimeInMillis(nowDaySchedule.lunchTime().start());
            lunchStart.set(nowYear, nowMonth, nowDay);

            Calendar lunchEnd = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            lunchEnd.setTimeInMillis(nowDaySchedule.lunchTime().end());
            lunchEnd.set(nowYear, nowMonth, nowDay);
            int lunchStartHour = lunchStart.get(Calendar.HOUR_OF_DAY);
            int lunchEndHour = lunchEnd.get(Calendar.HOUR_OF_DAY);
            boolean isLunchEndInNextDay = lunchEndHour < lunchStartHour;
            if (isLunchEndInNextDay)
                lunchEnd.add(Calendar.DAY_OF_MONTH, 1); // end time in the next day

            // after and before are strict, so exactly the opening or the closing instant counts as
            // closed.
            boolean isInWorkRange = now.after(workStart) && now.before(workEnd);
            boolean isLunchTimeOff = nowDaySchedule.isLunchTimeOff();

            Logger.v(TAG, "isInWorkRange " + isInWorkRange + ", isLunchTimeOff " + isLunchTimeOff);
            Logger.v(TAG, "now: " + Utils.formatFullDate(now));
            Logger.v(TAG, "work start: " + Utils.formatFullDate(workStart));
            Logger.v(TAG, "work end: " + Utils.formatFullDate(workEnd));

            Logger.v(TAG, "lunch start: " + Utils.formatFullDate(lunchStart));
            Logger.v(TAG, "lunch end: " + Utils.formatFullDate(lunchEnd));

            // When lunch is marked off, the lunch times are not tested. Otherwise, with work 9 to
            // 18 and lunch 13 to 14, the result is closed at 13:30 but open at exactly 13:00 and
            // at exactly 14:00.
            if (isLunchTimeOff)
                isOpen = isInWorkRange;
            else {
                boolean isInLunchRange = now.after(lunchStart) && now.before(lunchEnd);
                Logger.v(TAG, "isInLunchRange " + isInLunchRange);
                isOpen = isInWorkRange && !isInLunchRange;
            }
        }
        return isOpen;
    }

}
