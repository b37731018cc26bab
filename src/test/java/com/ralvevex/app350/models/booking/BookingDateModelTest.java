/*
 * Checks the month grid that BookingDateModel.generateCalendar builds from a first-of-month
 * calendar and a BookingCalendarFilter. Cells before day 1 are EMPTY, counting from Monday. Each
 * day takes its type from the filter entry keyed by that day's time: true gives ORDINARY and false
 * gives BUSY_DAY.
 */
package com.ralvevex.app350.models.booking;

import static org.junit.Assert.assertEquals;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.models.tools.BookingCalendarFilter;
import com.ralvevex.app350.utils.TimeUtils;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookingDateModelTest {

    /**
     * Grid days and filter keys both come from TimeUtils.timeByDate, so the keys match what
     * generateCalendar looks up. The calendar itself uses Configuration's GMT zone.
     */
    private static Calendar firstOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(TimeUtils.timeByDate(year, month, 1));
        return calendar;
    }

    @Test
    public void gridStartsOnMondayAndTakesTheServerDayTypes() {
        BookingCalendarFilter filter = new BookingCalendarFilter();
        // December 2026 starts on a Tuesday.
        filter.put(TimeUtils.timeByDate(2026, Calendar.DECEMBER, 2), true);
        filter.put(TimeUtils.timeByDate(2026, Calendar.DECEMBER, 3), false);

        List<BookingDateModel> grid = BookingDateModel.generateCalendar(firstOfMonth(2026, Calendar.DECEMBER), filter);

        // 1 leading blank plus 31 days makes 32 cells. The expected 35 leaves three EMPTY cells
        // after the 31st, at indexes 32 to 34.
        assertEquals(35, grid.size());
        assertEquals(BookingDateType.EMPTY, grid.get(0).type());
        // With one blank, day n sits at index n, so index 2 is December 2 (true) and index 3 is
        // December 3 (false).
        assertEquals(1, grid.get(1).day());
        assertEquals(BookingDateType.ORDINARY, grid.get(2).type());
        assertEquals(BookingDateType.BUSY_DAY, grid.get(3).type());
        assertEquals(31, grid.get(31).day());
        assertEquals(BookingDateType.EMPTY, grid.get(34).type());
    }

    @Test
    public void longMonthStartingOnSundayIsNotCut() {
        // March 2026 starts on a Sunday and has 31 days: 6 blanks + 31 days.
        List<BookingDateModel> grid = BookingDateModel.generateCalendar(firstOfMonth(2026, Calendar.MARCH), new BookingCalendarFilter());

        // 6 blanks plus 31 days makes 37 cells with nothing after the 31st, so the last day sits
        // at index 36.
        assertEquals(37, grid.size());
        assertEquals(1, grid.get(6).day());
        assertEquals(31, grid.get(36).day());
    }
}
