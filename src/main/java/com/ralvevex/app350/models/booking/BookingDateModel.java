/*
 * One cell of a month booking grid: a Calendar date, or none for a padding cell, plus a
 * BookingDateType code. generateCalendar builds the whole month as a Monday-first list of cells
 * and asks a BookingCalendarFilter for each day's type. A view can then read each cell's day
 * number, test for today, and change the type through setType.
 */
package com.ralvevex.app350.models.booking;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.models.tools.BookingCalendarFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BookingDateModel {

    /**
     * The reference is final, but the Calendar itself is mutable and is shared with the caller
     * that passed it in and with readers of date().
     */
    private final Calendar mDate;
    private int mType;

    /**
     * Padding cell: it has no date and type EMPTY, so day() returns -1 and isToday() returns
     * false.
     */
    public BookingDateModel() {
        mDate = null;
        mType = BookingDateType.EMPTY;
    }

    public BookingDateModel(Calendar date) {
        mDate = date;
        mType = BookingDateType.ORDINARY;
    }

    public BookingDateModel(Calendar date, int type) {
        mDate = date;
        mType = type;
    }

    /**
     * Compares the day, month and year of the current time in Configuration.GMT_TIME_ZONE with the
     * stored Calendar's fields, which are read in that Calendar's own zone. A date built in
     * another zone can therefore disagree near midnight.
     */
    public boolean isToday() {
        Calendar currentCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        return mDate != null
                && currentCalendar.get(Calendar.DAY_OF_MONTH) == mDate.get(Calendar.DAY_OF_MONTH)
                && currentCalendar.get(Calendar.MONTH) == mDate.get(Calendar.MONTH)
                && currentCalendar.get(Calendar.YEAR) == mDate.get(Calendar.YEAR);
    }

    public int day() {
        return mDate != null ? mDate.get(Calendar.DAY_OF_MONTH) : -1;
    }

    public Calendar date() {
        return mDate;
    }

    public void setType(int type) {
        mType = type;
    }

    public int type() {
        return mType;
    }

    private String typeToString() {
        String typeName;
        switch (mType) {
            case BookingDateType.EMPTY:
                typeName = "EMPTY";
                break;
            case BookingDateType.ORDINARY:
                typeName = "ORDINARY";
                break;
            case BookingDateType.FREE_TIME:
                typeName = "FREE_TIME";
                break;
            case BookingDateType.BUSY_DAY:
                typeName = "BUSY_DAY";
                break;
            case BookingDateType.SELECTED_DAY:
                typeName = "SELECTED_DAY";
                break;
            default:
                typeName = "";
        }
        return typeName;
    }

    @Override
    public String toString() {
        // For a padding cell mDate is null and each %t conversion prints "null", so the output
        // reads "null null null, type<EMPTY>".
        return String.format(Locale.getDefault(), "%1$td %1$tB %1$tY", mDate)
                + ", type<" + typeToString() + ">";
    }

    /**
     * The given Calendar's DAY_OF_WEEK is taken as the weekday of day 1, so it must be set to the
     * first of the month for the grid to line up. Each day cell gets its own clone, so cells never
     * share one Calendar.
     */
    public static List<BookingDateModel> generateCalendar(Calendar gregorianCalendar, BookingCalendarFilter calendarFilter) {
        // number of empty cells before the first day, weeks start on Monday
        int leadingBlanks = gregorianCalendar.get(Calendar.DAY_OF_WEEK);
        switch (leadingBlanks) {
            case Calendar.MONDAY: {
                leadingBlanks = 0;
                break;
            }
            case Calendar.SUNDAY: {
                leadingBlanks = 6;
                break;
            }
            default: {
                // Calendar numbers SUNDAY as 1 and MONDAY as 2, so Tuesday (3) through Saturday
                // (7) map to 1 to 5 blanks. For example, a month starting on Thursday (5) gets 3
                // blanks.
                leadingBlanks -= 2;
            }
        }

        List<BookingDateModel> datesList = new ArrayList<>();
        for (int firstDayCorrection = 0; firstDayCorrection < leadingBlanks; ++firstDayCorrection) {
            datesList.add(new BookingDateModel());
        }

        int lastDayOfMonth = gregorianCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= lastDayOfMonth; ++day) {
            Calendar currentDateCalendar = (Calendar) gregorianCalendar.clone();
            currentDateCalendar.set(Calendar.DAY_OF_MONTH, day);
            // A null type from the filter means the cell is ORDINARY; any other value is stored as
            // is.
            Integer type = calendarFilter.getType(currentDateCalendar);
            if (type == null) {
                BookingDateModel dateModel = new BookingDateModel(currentDateCalendar);
                datesList.add(dateModel);
            } else {
                BookingDateModel dateModel = new BookingDateModel(currentDateCalendar, type);
                datesList.add(dateModel);
            }
        }

        // Trailing EMPTY cells fill the list up to 35. A month that needs more cells is not padded
        // to 42 and ends mid-row; for example, 31 days starting on a Saturday gives 5 blanks plus
        // 31 days, or 36 cells.
        final int EXPECTED_LIST_SIZE = 7 * 5; //pad to at least 5 weeks
        while (datesList.size() < EXPECTED_LIST_SIZE) {
            datesList.add(new BookingDateModel());
        }
        return datesList;
    }

}
