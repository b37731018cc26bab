/*
 * Adapter that shows one row per location, with its address in a text view, and reports the tapped
 * row's location to a listener given at construction. Each holder keeps the location it was last
 * bound to, so a click reports what the row currently shows even after recycling.
 */
package com.ralvevex.app350.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.R;
import com.ralvevex.app350.models.about.Location;

import java.util.List;

/**
 * Lists the business locations by address. Tapping a row passes that location to the listener.
 */
public class AboutLocationAdapter extends RecyclerView.Adapter<AboutLocationAdapter.ViewHolder> {

    /**
     * Held as given, not copied; rows reflect later changes only after the adapter is notified.
     */
    private final List<Location> mLocations;
    private final OnLocationClickedListener mOnLocationClickedListener;

    public AboutLocationAdapter(List<Location> locations, OnLocationClickedListener onLocationClickedListener) {
        mLocations = locations;
        mOnLocationClickedListener = onLocationClickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.location_item, viewGroup, false);
        // The listener goes into each holder, since clicks are handled there rather than in the
        // adapter.
        return new ViewHolder(v, mOnLocationClickedListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mLocations.get(position));
    }

    @Override
    public int getItemCount() {
        return mLocations.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.location_text) TextView mAddressText;

        private final OnLocationClickedListener mOnLocationClickedListener;
        private Location mLocation;

        public ViewHolder(View itemView, OnLocationClickedListener onLocationClickedListener) {
            super(itemView);
            // Must run before the text field is used; it fills mAddressText and wires the location
            // click.
            ButterKnife.bind(this, itemView);
            mOnLocationClickedListener = onLocationClickedListener;
        }

        public void bind(Location location) {
            mLocation = location;
            mAddressText.setText(location.address());
        }

        @OnClick(R.id.location)
        public void onLocationClicked() {
            // Reports the location set by the latest bind call.
            mOnLocationClickedListener.onLocationClicked(mLocation);
        }
    }

    public interface OnLocationClickedListener {
        void onLocationClicked(Location location);
    }
}
