/*
 * Lists bookable hours as tappable cells, with at most one delimiter cell where a new day starts.
 * The delimiter's position and view are set by addDayTitleDelimiter and cleared by
 * clearDayTitleDelimiter. Neither call notifies the adapter, so the caller must do that. The hour
 * list holds a null at the delimiter's position and still counts it in the item count. A tap
 * stores the hour's time as the selection, rebinds every cell so the colours move, and then
 * reports the time to the listener.
 */
package com.ralvevex.app350.recyclers;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.R;
import com.ralvevex.app350.fragments.booking.calendar.OnTimeSelectedListener;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.booking.BookingDayHour;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.TimeUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Free-hour cells of a day. The list holds a null where the next day starts; that position
 * shows the delimiter view handed in by addDayTitleDelimiter. The picked hour is brand-coloured.
 */
public class HourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Tag for the verbose log written on each hour tap.
     */
    private static final String TAG = HourAdapter.class.getSimpleName();

    /**
     * Returned by getItemViewType and read back in onCreateViewHolder.
     */
    private static final int HOUR_TYPE = 0;
    private static final int DELIMITER_TYPE = 1;

    private final List<BookingDayHour> mHours;
    private final BrandColorProvider mBrandColorProvider;
    private final OnTimeSelectedListener mOnTimeSelectedListener;

    /**
     * -1 means no delimiter, so no adapter position can match it.
     */
    private int mDelimiterPosition = -1;
    private View mDelimiterView;
    /**
     * -1 means no hour is picked yet. Any hour whose dateTime equals this value is drawn as the
     * picked one.
     */
    private long mSelectedTime = -1;

    public HourAdapter(List<BookingDayHour> hours, BrandColorProvider brandColorProvider,
                       OnTimeSelectedListener onTimeSelectedListener) {
        mHours = hours;
        mBrandColorProvider = brandColorProvider;
        mOnTimeSelectedListener = onTimeSelectedListener;
    }

    /**
     * Only stores the values. The caller must notify the adapter for the delimiter to show.
     */
    public void addDayTitleDelimiter(int position, View delimiterView) {
        mDelimiterPosition = position;
        mDelimiterView = delimiterView;
    }

    public void clearDayTitleDelimiter() {
        mDelimiterPosition = -1;
        mDelimiterView = null;
    }

    public boolean isDelimiterView(int position) {
        // Both conditions are needed: after clearDayTitleDelimiter, the view is null and the
        // position is -1, so no position matches.
        return mDelimiterView != null && position == mDelimiterPosition;
    }

    @Override
    public int getItemViewType(int position) {
        return isDelimiterView(position) ? DELIMITER_TYPE : HOUR_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == DELIMITER_TYPE) {
            // The delimiter view is placed in this container on bind, as it may change per day.
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new DelimiterViewHolder(container);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_hour_item, parent, false);
        return new HourViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DelimiterViewHolder) {
            FrameLayout container = (FrameLayout) holder.itemView;
            // Clears whatever this container showed when it was last bound.
            container.removeAllViews();
            // A view can have only one parent, and addView throws if the view is still attached to
            // another container, so it is detached first.
            if (mDelimiterView.getParent() != null) {
                ((ViewGroup) mDelimiterView.getParent()).removeView(mDelimiterView);
            }
            container.addView(mDelimiterView);
            return;
        }
        // Never reached at the delimiter position, where the list holds a null, because the
        // delimiter branch returns first.
        final BookingDayHour hour = mHours.get(position);
        TextView hourView = ((HourViewHolder) holder).mHourView;
        // Formats the time on a calendar in Configuration's GMT zone.
        hourView.setText(TimeUtils.getFormattedHourMinWithoutDST(
                Calendar.getInstance(Configuration.GMT_TIME_ZONE), hour.dateTime()));
        boolean isSelected = hour.dateTime() == mSelectedTime;
        // Both colours are set on every bind, so a recycled cell loses the highlight it had for an
        // earlier pick.
        hourView.setBackgroundColor(isSelected ? mBrandColorProvider.provideBrandColor() : Color.TRANSPARENT);
        hourView.setTextColor(isSelected ? Color.WHITE : Color.BLACK);
        // Set again on each bind because the listener captures this cell's hour.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.v(TAG, "onHourClicked, " + hour.dateTime());
                // The selection is stored before the full rebind so each cell compares against the
                // new value. For example, if the cell at position 5 was picked and position 2 is
                // tapped, both are redrawn, and only then is the listener told.
                mSelectedTime = hour.dateTime();
                notifyDataSetChanged();
                mOnTimeSelectedListener.onTimeSelected(hour.dateTime());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Includes the null entry that stands in for the delimiter row.
        return mHours.size();
    }

    static class HourViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.hour_text) TextView mHourView;

        HourViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }

    /**
     * Holds only the container. onBindViewHolder puts the current delimiter view into it.
     */
    private static class DelimiterViewHolder extends RecyclerView.ViewHolder {

        DelimiterViewHolder(View root) {
            super(root);
        }
    }
}
