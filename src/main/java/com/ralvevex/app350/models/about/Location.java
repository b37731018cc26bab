/*
 * Gson-filled address string with its Coordinates; toString nests the coordinates' own toString
 * and prints "null" when they are absent.
 */
package com.ralvevex.app350.models.about;

import com.google.gson.annotations.SerializedName;

public class Location {

    @SerializedName("address")
    private String mAddress;
    @SerializedName("coordinates")
    private Coordinates mCoordinates;

    public String address() {
        return mAddress;
    }

    public Coordinates coordinates() {
        return mCoordinates;
    }

    @Override
    public String toString() {
        return Location.class.getSimpleName() + ", address<" + mAddress
                + ">, coordinates<" + mCoordinates + ">";
    }

}
