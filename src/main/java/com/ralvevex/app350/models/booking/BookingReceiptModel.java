/*
 * Booking sent in one direction and returned in the other. create() builds the outgoing form from
 * a staff member, the chosen services and a start time. The id, end time and price are only set
 * when Gson fills an instance from a response.
 */
package com.ralvevex.app350.models.booking;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BookingReceiptModel {

    @SerializedName("id")
    private int mId;
    @SerializedName("staffId")
    private int mStaffId;
    @SerializedName("startTime")
    private long mStartTime;
    @SerializedName("endTime")
    private long mEndTime;
    @SerializedName("price")
    private double mPrice;
    @SerializedName("services")
    private List<ServiceId> mServices;

    /**
     * Keeps only each service's id, wrapped in ServiceId, so "services" serializes as a list of
     * {"id": n} objects; an empty service list gives an empty array.
     */
    public static BookingReceiptModel create(BookingStaffModel staff,
                                             List<BookingServiceModel> services,
                                             long bookingTimeInMillis) {
        List<ServiceId> serviceIds = new ArrayList<>();
        for (BookingServiceModel serviceModel : services) {
            ServiceId serviceId = new ServiceId(serviceModel.id());
            serviceIds.add(serviceId);
        }
        return new BookingReceiptModel(staff.id(), bookingTimeInMillis, serviceIds);
    }

    /**
     * The id, endTime and price stay 0 on instances built here.
     */
    public BookingReceiptModel(int staffId, long startTime, List<ServiceId> serviceIds) {
        mStaffId = staffId;
        mStartTime = startTime;
        mServices = serviceIds;
    }

    public int id() {
        return mId;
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

}
