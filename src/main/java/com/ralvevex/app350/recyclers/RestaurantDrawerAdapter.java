/*
 * Builds the restaurant drawer on HFRecyclerView. The drawer has no header and gets a footer only
 * when booking is enabled. The item and footer holders come from DefaultDrawerAdapter, so this
 * class supplies only its own item layout, the booking footer layout and the footer's colours.
 * HFRecyclerView decides which holder each position gets. Binding is passed on to
 * DefaultDrawerAdapter.ItemViewHolder.
 */
package com.ralvevex.app350.recyclers;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralvevex.app350.R;
import com.ralvevex.app350.models.DrawerItem;
import com.mikhaellopez.hfrecyclerview.HFRecyclerView;

import java.util.List;

/**
 * Drawer list of the restaurant template, on its black translucent full-width drawer: icon and
 * white text rows and, when booking is enabled, a white booking button as the footer.
 */
public class RestaurantDrawerAdapter extends HFRecyclerView<DrawerItem> {

    private final int mBookingTextId;
    private final Runnable mOnBookingClickedListener;

    public RestaurantDrawerAdapter(List<DrawerItem> data, int bookingTextId, boolean isBookingEnabled,
                                   Runnable onBookingClickedListener) {
        // The two flags mean no header, and a footer only when isBookingEnabled is true.
        super(data, false, isBookingEnabled);
        mBookingTextId = bookingTextId;
        mOnBookingClickedListener = onBookingClickedListener;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        return new DefaultDrawerAdapter.ItemViewHolder(inflater.inflate(R.layout.drawer_restaurant_item, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        // The footer holder receives the label resource and the Runnable; the click handling is
        // done by that holder.
        DefaultDrawerAdapter.FooterViewHolder holder = new DefaultDrawerAdapter.FooterViewHolder(
                inflater.inflate(R.layout.drawer_booking_footer, parent, false), mBookingTextId, mOnBookingClickedListener);
        // The colours are set after the holder is built, so they are the last values applied
        // before the footer is shown.
        holder.mBookingButton.setBackgroundColor(Color.WHITE);
        holder.mBookingButton.setTextColor(Color.BLACK);
        return holder;
    }

    /**
     * The cast below holds because getItemView always creates a
     * DefaultDrawerAdapter.ItemViewHolder.
     */
    @Override
    protected void onBindItemView(RecyclerView.ViewHolder holder, DrawerItem item) {
        ((DefaultDrawerAdapter.ItemViewHolder) holder).bind(item);
    }
}
