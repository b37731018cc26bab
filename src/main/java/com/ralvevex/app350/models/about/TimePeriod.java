/*
 * Start and end instants in epoch milliseconds, read by Gson. isNowOpen keeps only their GMT time
 * of day, and toString prints both through Utils.formatFullDate.
 */
package com.ralvevex.app350.models.about;

import com.ralvevex.app350.utils.Utils;
import com.google.gson.annotations.SerializedName;

public class TimePeriod {

    @SerializedName("start")
    private long mStart;
    @SerializedName("end")
    private long mEnd;

    public long start() {
        return mStart;
    }

    public long end() {
        return mEnd;
    }

    @Override
    public String toString() {
        return TimePeriod.class.getSimpleName() + ", start<" + Utils.formatFullDate(mStart)
                + ">, end<" + Utils.formatFullDate(mEnd) + ">";
    }

}
