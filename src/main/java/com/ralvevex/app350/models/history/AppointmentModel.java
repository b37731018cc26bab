/*
 * Holds one appointment read from JSON: staff, a status code, start and end times as longs, and a
 * price. Status codes live in the nested Status interface. setStatusCancelled only changes this
 * local object. isPastEvent compares the start time with the current moment.
 */
package com.ralvevex.app350.models.history;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.models.booking.BookingStaffModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Declares no explicit serialVersionUID, so the JVM derives one from the class shape, and editing
 * the class can break reading copies serialized earlier.
 */
public class AppointmentModel implements Serializable {

    @SerializedName("id")
    private int mId;

    @SerializedName("staff")
    private BookingStaffModel mStaff;

    @SerializedName("status")
    private int mStatus;

    @SerializedName("startTime")
    private long mStartTime;

    @SerializedName("endTime")
    private long mEndTime;

    @SerializedName("price")
    private double mPrice;

    public AppointmentModel() {}

    public int id() {
        return mId;
    }

    public BookingStaffModel staff() {
        return mStaff;
    }

    public int status() {
        return mStatus;
    }

    /**
     * Sets code 1 (CANCELED) on this object only.
     */
    public void setStatusCancelled() {
        mStatus = Status.CANCELED;
    }

    public long startTime() {
        return mStartTime;
    }

    public long endTime() {
        return mEndTime;
    }

    public double price() {
        return mPrice;
    }

    /**
     * Uses the start time, so an appointment that is in progress already counts as past; with a
     * start of 1000 ms and a current time of 2000 ms, after returns true. after compares instants,
     * so the GMT zone does not change the result.
     */
    public boolean isPastEvent() {
        Calendar now = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        Calendar eventTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        eventTime.setTimeInMillis(mStartTime);
        return now.after(eventTime);
    }

    @Override
    public String toString() {
        return new StringBuilder().append(AppointmentModel.class.getSimpleName())
                                  .append(", id<").append(mId).append(">")
                                  .append(", staff<").append(mStaff).append(">")
                                  .append(", status<").append(mStatus).append(">")
                                  .append(", startTime<").append(mStartTime).append(">")
                                  .append(", endTime<").append(mEndTime).append(">")
                                  .append(", price<").append(mPrice).append(">")
                                  .toString();
    }

    /**
     * Codes carried by the JSON status field: 0 booked, 1 canceled, 2 completed.
     */
    public interface Status {
        int BOOKED = 0;
        int CANCELED = 1;
        int COMPLETED = 2;
    }
}
