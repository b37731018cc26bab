/*
 * Draws a month's days, one cell per BookingDateModel, with text, colour and clickability chosen
 * from each model's type, and tracks which day is picked. The pick is held in the adapter as the
 * picked model plus the type it had before, and it is also written into the models themselves as
 * SELECTED_DAY. onDayClicked changes types but does not redraw any cell itself; the listener
 * receives this adapter along with the picked model.
 */
package com.ralvevex.app350.recyclers;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.R;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.booking.BookingDateModel;
import com.ralvevex.app350.models.booking.BookingDateType;
import com.ralvevex.app350.utils.Logger;

import java.util.List;

/**
 * Cells of one month grid. Padding cells are blank, busy days are grey and cannot be picked,
 * the picked day is a brand-coloured circle, and today is bold. A pick marks the cell as
 * selected, gives the previously picked cell its own type back, and is reported to the listener.
 */
public class DayAdapter extends RecyclerView.Adapter<DayAdapter.ViewHolder> {

    private static final String TAG = DayAdapter.class.getSimpleName();

    private final List<BookingDateModel> mDays;
    private final BrandColorProvider mBrandColorProvider;
    private final OnDateModelClickedListener mOnDateModelClickedListener;

    private BookingDateModel mSelectedDay;
    /**
     * Type the picked day had before it became SELECTED_DAY, restored when another day is picked.
     */
    private int mSelectedDayOldType;

    public DayAdapter(List<BookingDateModel> days, BrandColorProvider brandColorProvider,
                      OnDateModelClickedListener onDateModelClickedListener) {
        mDays = days;
        mBrandColorProvider = brandColorProvider;
        mOnDateModelClickedListener = onDateModelClickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_day_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BookingDateModel day = mDays.get(position);
        int type = day.type();
        holder.mDayView.setText(type == BookingDateType.EMPTY ? "" : String.valueOf(day.day()));
        holder.mDayView.setTypeface(null, day.isToday() ? Typeface.BOLD : Typeface.NORMAL);

        // This cast requires the cell background to be a GradientDrawable.
        GradientDrawable background = (GradientDrawable) holder.mDayView.getBackground();
        if (type == BookingDateType.SELECTED_DAY) {
            background.setColor(mBrandColorProvider.provideBrandColor());
            holder.mDayView.setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.TRANSPARENT);
            // Non-selected cells get a clear background on every bind, because a recycled cell may
            // still carry a picked day's circle.
            holder.mDayView.setTextColor(type == BookingDateType.BUSY_DAY
                    ? holder.itemView.getResources().getColor(R.color.image_placeholder) : Color.BLACK);
        }

        // EMPTY and BUSY_DAY cells, and any other type not listed here, are not pickable.
        boolean isPickable = type == BookingDateType.ORDINARY || type == BookingDateType.FREE_TIME
                || type == BookingDateType.SELECTED_DAY;
        if (isPickable) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClicked(day);
                }
            });
        } else {
            // A recycled cell can still hold a listener from a pickable day, so it is removed
            // explicitly.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    private void onDayClicked(BookingDateModel day) {
        Logger.v(TAG, "onDayClicked, " + day);
        // Worked case: picking A (ORDINARY) saves ORDINARY and marks A selected; picking B
        // (FREE_TIME) then sets A back to ORDINARY, saves FREE_TIME and marks B selected. Picking
        // the already picked day skips this swap.
        if (day != mSelectedDay) {
            if (mSelectedDay != null) {
                mSelectedDay.setType(mSelectedDayOldType);
            }
            mSelectedDay = day;
            // The old type is read before setType; otherwise SELECTED_DAY would be saved and later
            // restored.
            mSelectedDayOldType = day.type();
            day.setType(BookingDateType.SELECTED_DAY);
        }
        // Called even when the same day is picked again.
        mOnDateModelClickedListener.onDateModelClicked(day, this);
    }

    @Override
    public int getItemCount() {
        return mDays.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.day_number) TextView mDayView;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
            // Each cell gets its own copy of the circle, so colouring one leaves the others alone.
            mDayView.getBackground().mutate();
        }
    }

    public interface OnDateModelClickedListener {
        void onDateModelClicked(BookingDateModel model, RecyclerView.Adapter adapter);
    }
}
