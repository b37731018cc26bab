/*
 * Stand-in for Google Maps' GoogleMap (play-services-maps, which no registry serves). It keeps the
 * camera and the marker positions; SupportMapFragment's view draws them (no map tiles).
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    LatLng mCameraTarget;
    float mZoom;
    final List<LatLng> mMarkers = new ArrayList<>();
    View mView;

    GoogleMap() {
    }

    /**
     * Moves the camera at once.
     */
    public void animateCamera(CameraUpdate update) {
        mCameraTarget = update.mTarget;
        mZoom = update.mZoom;
        invalidate();
    }

    public void addMarker(MarkerOptions options) {
        mMarkers.add(options.getPosition());
        invalidate();
    }

    /**
     * Removes every marker.
     */
    public void clear() {
        mMarkers.clear();
        invalidate();
    }

    private void invalidate() {
        if (mView != null) {
            mView.invalidate();
        }
    }
}
