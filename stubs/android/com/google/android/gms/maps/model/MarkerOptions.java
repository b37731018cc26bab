/*
 * Stand-in for Google Maps' MarkerOptions (play-services-maps, which no registry serves): only the
 * marker position.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng mPosition;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
