package com.ralvevex.app350.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.models.about.Location;

import java.util.List;

/**
 * Lists the business locations by address. Tapping a row passes that location to the listener.
 */
public class AboutLocationAdapter extends RecyclerView.Adapter<AboutLocationAdapter.ViewHolder> {

    private final List<Location> mLocations;
    private final OnLocationClickedListener mOnLocationClickedListener;

    public AboutLocationAdapter(List<Location> locations, OnLocationClickedListener onLocationClickedListener) {
        mLocations = locations;
        mOnLocationClickedListener = onLocationClickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.location_item, viewGroup, false);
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

        private final TextView mAddressText;
        private Location mLocation;

        public ViewHolder(View itemView, final OnLocationClickedListener onLocationClickedListener) {
            super(itemView);
            mAddressText = (TextView) itemView.findViewById(R.id.location_text);
            itemView.findViewById(R.id.location).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLocationClickedListener.onLocationClicked(mLocation);
                }
            });
        }

        public void bind(Location location) {
            mLocation = location;
            mAddressText.setText(location.address());
        }
    }

    public interface OnLocationClickedListener {
        void onLocationClicked(Location location);
    }
}
