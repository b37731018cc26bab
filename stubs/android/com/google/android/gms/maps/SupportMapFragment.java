/*
 * Stand-in for Google Maps' SupportMapFragment (play-services-maps, which no registry serves). Its
 * view draws each marker as a dot, placed by Web Mercator around the camera target at the camera
 * zoom, with its coordinates beside it; there are no map tiles.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

public class SupportMapFragment extends Fragment {

    private final GoogleMap mMap = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MarkersView view = new MarkersView(inflater.getContext(), mMap);
        mMap.mView = view;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMap.mView = null;
    }

    /**
     * Hands over the map on the main thread, after the current call returns.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
            }
        });
    }

    private static class MarkersView extends View {

        private static final double TILE_SIZE = 256;

        private final GoogleMap mMap;
        private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float mDensity;

        MarkersView(Context context, GoogleMap map) {
            super(context);
            mMap = map;
            mDensity = context.getResources().getDisplayMetrics().density;
            setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE0));
            mDotPaint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
            mTextPaint.setColor(Color.rgb(0x21, 0x21, 0x21));
            mTextPaint.setTextSize(12 * mDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Until animateCamera is called the view shows only its background, with no markers
            // even if some were added, whereas the library's map still draws at its default camera
            // position.
            if (mMap.mCameraTarget == null) {
                return;
            }
            double scale = TILE_SIZE * Math.pow(2, mMap.mZoom) * mDensity;
            double targetX = x(mMap.mCameraTarget) * scale;
            double targetY = y(mMap.mCameraTarget) * scale;
            float radius = 6 * mDensity;
            for (LatLng marker : mMap.mMarkers) {
                float cx = (float) (getWidth() / 2f + x(marker) * scale - targetX);
                float cy = (float) (getHeight() / 2f + y(marker) * scale - targetY);
                canvas.drawCircle(cx, cy, radius, mDotPaint);
                canvas.drawText(String.format(Locale.US, "%.5f, %.5f", marker.latitude, marker.longitude),
                        cx + 2 * radius, cy + radius, mTextPaint);
            }
        }

        private static double x(LatLng latLng) {
            return (latLng.longitude + 180) / 360;
        }

        private static double y(LatLng latLng) {
            double sin = Math.sin(Math.toRadians(latLng.latitude));
            return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        }
    }
}
