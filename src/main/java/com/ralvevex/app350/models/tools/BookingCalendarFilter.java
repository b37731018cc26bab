/*
 * Records a day type for each calendar key. put stores a millisecond key as ordinary or busy,
 * putBooked stores a given Calendar as selected, and getType returns the stored type, or null for
 * an unknown key.
 */
package com.ralvevex.app350.models.tools;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.models.booking.BookingDateType;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BookingCalendarFilter {
    private final Map<Calendar, Integer> mFilter;

    public BookingCalendarFilter() {
        mFilter = new HashMap<>();
    }

    private Calendar calendar(long key) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(key);
        return calendar;
    }
    public void putBooked(Calendar key) {
        mFilter.put(key, BookingDateType.SELECTED_DAY);
    }

    /**
     * Keys built here are GMT calendars, so getType matches them only with a Calendar equal in
     * both time and zone.
     */
    public void put(long key, boolean enabled) {
        mFilter.put(calendar(key), enabled ?
                BookingDateType.ORDINARY : BookingDateType.BUSY_DAY);
    }

    public Integer getType(Calendar key) {
        return mFilter.get(key);
    }
}
