/*
 * A table row showing one day's name, its working hours and optional lunch hours, inflated from a
 * layout. setDailySchedule maps the day index to a localized short name and formats each time
 * period as start and end in HH:MM. hideLunchTime removes the lunch column separately.
 */
package com.ralvevex.app350.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.R;
import com.ralvevex.app350.models.about.DailySchedule;
import com.ralvevex.app350.models.about.TimePeriod;
import com.ralvevex.app350.utils.Logger;

import java.util.Calendar;
import java.util.Locale;

public class ScheduleRow extends TableRow {

    private static final String TAG = ScheduleRow.class.getSimpleName();

    private TextView mDayTextView;
    private TextView mWorkHoursView;
    private TextView mLunchView;

    /**
     * Index 0 is Sunday and 6 is Saturday, so dayOfWeek must be in 0..6 or the lookup throws. The
     * initializer runs after the superclass constructor, when resources are reachable through the
     * context.
     */
    private final String[] mDaysOfWeek = new String[] {
            getResources().getString(R.string.SUN),
            getResources().getString(R.string.MON),
            getResources().getString(R.string.TUE),
            getResources().getString(R.string.WED),
            getResources().getString(R.string.THU),
            getResources().getString(R.string.FRI),
            getResources().getString(R.string.SAT)
    };

    public ScheduleRow(Context context) {
        super(context);
        init();
    }

    public ScheduleRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        View root = inflate(getContext(), R.layout.schedule_row, this);
        mDayTextView = (TextView) root.findViewById(R.id.dayName);
        mWorkHoursView = (TextView) root.findViewById(R.id.workHours);
        mLunchView = (TextView) root.findViewById(R.id.lunchHours);
    }

    public void setHoursTextColor(int textColor) {
        mWorkHoursView.setTextColor(textColor);
        mLunchView.setTextColor(textColor);
    }

    /**
     * When lunch time is off, the lunch text is not set and keeps its earlier content;
     * hideLunchTime is the separate way to remove that column.
     */
    public void setDailySchedule(DailySchedule dailySchedule) {
        mDayTextView.setText(mDaysOfWeek[dailySchedule.dayOfWeek()]);
        TimePeriod workTime = dailySchedule.workTime();
        mWorkHoursView.setText(formatHour(workTime.start()) + " - " + formatHour(workTime.end()));
        if (!dailySchedule.isLunchTimeOff()) {
            TimePeriod lunchTime = dailySchedule.lunchTime();
            mLunchView.setText(formatHour(lunchTime.start()) + " - " + formatHour(lunchTime.end()));
        }
    }

    public void hideLunchTime() {
        mLunchView.setVisibility(GONE);
    }

    /**
     * Reads the millis in Configuration.GMT_TIME_ZONE, not in the device's zone. If that zone has
     * a zero offset, 32400000 ms gives 09:00; %1$tH is the two-digit 24-hour hour and %1$tM the
     * minutes.
     */
    private String formatHour(long timeMillis) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(timeMillis);
        return String.format(Locale.getDefault(), "%1$tH:%1$tM", calendar);
    }
}
