/*
 * Date and time helpers built on Calendar. They give midnight timestamps for a date, shift a time
 * by the current zone offset, and format a time after moving its hour by the difference of two
 * offsets. All offsets come from getTimeOffset, in whole hours.
 */
package com.ralvevex.app350.utils;

import com.ralvevex.app350.Configuration;

import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {

    private static final String TAG = TimeUtils.class.getSimpleName();

    /** @param year Four digit number for the year, e.g. 1914
     @param month Number from 0-11, e.g. 0 for January
     @param day Day of month, e.g. 1
     @return appropriate timestamp */
    public static long timeByDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        // clear() zeroes every field first, so the result is midnight of that date rather than
        // carrying over the current time of day.
        calendar.clear();
        calendar.set(year, month, day);

        return calendar.getTimeInMillis();
    }

    public static long getTimeForGoogleCalendar(long timeMillis) {
        Calendar future = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        future.setTimeInMillis(timeMillis);
        // Subtracts the default zone's offset as it is now, not as it is at timeMillis. With a
        // current offset of 3, the result is three hours earlier.
        future.add(Calendar.HOUR_OF_DAY, -getTimeOffset(Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE)));

        return future.getTimeInMillis();
    }

    private static String getFormattedDateWithoutDST(String format, Calendar currentTime, long timeMillis) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(timeMillis);

        int currentOffset = getTimeOffset(currentTime);
        int futureOffset = getTimeOffset(calendar);

        int offsetDiff = currentOffset - futureOffset;
        if (offsetDiff != 0) {
            // For example, a current offset of 3 and a target offset of 2 give a difference of 1,
            // so 14:00 shows as 15:00. Calendar is lenient by default, so 23 + 1 rolls over to 00
            // of the next day.
            int newHour = calendar.get(Calendar.HOUR_OF_DAY) + offsetDiff;
            calendar.set(Calendar.HOUR_OF_DAY, newHour);
            Logger.v(TAG, "new time " + newHour);
        }

        return String.format(Locale.getDefault(), format, calendar);
    }

    public static String getFormattedDateHourWithoutDST(Calendar currentTime, long timeMillis) {
        return getFormattedDateWithoutDST("%1$td %1$tb, %1$tH:%1$tM", currentTime, timeMillis);
    }

    public static String getFormattedHourMinWithoutDST(Calendar currentTime, long timeMillis) {
        return getFormattedDateWithoutDST("%1$tH:%1$tM", currentTime, timeMillis);
    }

    public static String getFormattedHourDayWeekWithoutDST(Calendar currentTime, long timeMillis) {
        return getFormattedDateWithoutDST("%1$tH:%1$tM, %1$ta", currentTime, timeMillis);
    }

    // Total zone and daylight-saving offset, in whole hours
    public static int getTimeOffset(Calendar calendar) {
        // The sum is in milliseconds and uses integer division, so a +5:30 zone gives 330 minutes
        // and then 5 hours.
        return (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000 / 60;
    }
}
