/*
 * Map fragment that wraps its map view in a FrameLayout which sees every touch before the map
 * does. Down and move events call the listener set through setListener, for example so a scrolling
 * parent can stop intercepting. Events are always passed on to the map.
 */
package com.ralvevex.app350.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment that reports touches on the map, so a scrolling parent can leave the gesture to
 * the map.
 */
public class ScrollableMapFragment extends SupportMapFragment {

    private OnTouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        // getActivity() is the context here; the wrapper becomes the fragment's root view, with
        // the map view as its only child.
        TouchableWrapper wrapper = new TouchableWrapper(getActivity());
        wrapper.addView(mapView);
        return wrapper;
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    public interface OnTouchListener {
        void onTouch();
    }

    private class TouchableWrapper extends FrameLayout {

        TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Only down and move notify the listener; up and cancel do not. The listener may be
            // null, which is checked on every event.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (mListener != null) {
                        mListener.onTouch();
                    }
                    break;
            }
            // Calling super for every action means the map still receives and handles the whole
            // gesture.
            return super.dispatchTouchEvent(event);
        }
    }
}
