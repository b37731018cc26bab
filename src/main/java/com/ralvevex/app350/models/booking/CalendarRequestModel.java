/*
 * Request body serialized by Gson under the capitalized keys StaffId, AppId, DateTime and
 * Services. create() reduces a staff model and its chosen services to their ids. The class has no
 * getters, so instances are only written out.
 */
package com.ralvevex.app350.models.booking;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CalendarRequestModel {

    @SerializedName("StaffId")
    private int mStaffId;
    @SerializedName("AppId")
    private int mAppId;
    @SerializedName("DateTime")
    private long mDateTime;
    @SerializedName("Services")
    private List<ServiceId> mServiceIds;

    /**
     * Each service becomes a ServiceId, so "Services" is sent as a list of {"id": n} objects.
     */
    public static CalendarRequestModel create(BookingStaffModel staffModel,
                                              List<BookingServiceModel> serviceModels,
                                              int appId,
                                              long dateTime) {
        List<ServiceId> serviceIds = new ArrayList<>();
        for (BookingServiceModel serviceModel : serviceModels) {
            ServiceId serviceId = new ServiceId(serviceModel.id());
            serviceIds.add(serviceId);
        }
        return new CalendarRequestModel(staffModel.id(), appId, dateTime, serviceIds);
    }

    public CalendarRequestModel(int staffId, int appId, long dateTime, List<ServiceId> serviceIds) {
        mStaffId = staffId;
        mAppId = appId;
        mDateTime = dateTime;
        mServiceIds = serviceIds;
    }

    /**
     * Prints the service count, which is 0 for a null or empty list; appId is left out.
     */
    @Override
    public String toString() {
        return CalendarRequestModel.class.getSimpleName()
                + ", staffId<" + mStaffId + ">"
                + ", dateTime<" + mDateTime + ">"
                + ", services<" + ((mServiceIds == null || mServiceIds.isEmpty()) ? "0" : mServiceIds.size()) + ">";
    }

}
