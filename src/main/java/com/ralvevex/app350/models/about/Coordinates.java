/*
 * Gson-filled pair of float values read from the "longitude" and "latitude" keys; Location embeds
 * its toString in its own.
 */
package com.ralvevex.app350.models.about;

import com.google.gson.annotations.SerializedName;

public class Coordinates {

    @SerializedName("longitude")
    private float mLongitude;
    @SerializedName("latitude")
    private float mLatitude;

    public float longitude() {
        return mLongitude;
    }

    public float latitude() {
        return mLatitude;
    }

    @Override
    public String toString() {
        return Coordinates.class.getSimpleName() + ", longitude<" + mLongitude
                + ">, latitude<" + mLatitude + ">";
    }

}
