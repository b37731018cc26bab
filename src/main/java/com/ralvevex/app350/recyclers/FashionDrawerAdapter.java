/*
 * Builds the fashion drawer by reusing DefaultDrawerAdapter's row and footer holders with a
 * different row layout and a black booking button. HFRecyclerView decides whether the footer
 * appears and calls the two factories. The constructor takes isBookingEnabled before
 * bookingTextId, which is a different order from DefaultDrawerAdapter's.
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
 * Drawer list of the fashion template, on its white translucent full-width drawer: centered black
 * text rows and, when booking is enabled, a black booking button as the footer.
 */
public class FashionDrawerAdapter extends HFRecyclerView<DrawerItem> {

    private final int mBookingTextId;
    private final Runnable mOnBookingClickedListener;

    public FashionDrawerAdapter(List<DrawerItem> data, boolean isBookingEnabled, int bookingTextId,
                                Runnable onBookingClickedListener) {
        // No header ever; a footer only when booking is enabled.
        super(data, false, isBookingEnabled);
        mBookingTextId = bookingTextId;
        mOnBookingClickedListener = onBookingClickedListener;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        // Same holder class as the default drawer, so drawer_fashion_item must contain
        // drawer_item_icon and drawer_item_text.
        return new DefaultDrawerAdapter.ItemViewHolder(inflater.inflate(R.layout.drawer_fashion_item, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        // Same footer layout as the default drawer.
        DefaultDrawerAdapter.FooterViewHolder holder = new DefaultDrawerAdapter.FooterViewHolder(
                inflater.inflate(R.layout.drawer_booking_footer, parent, false), mBookingTextId, mOnBookingClickedListener);
        // Black is fixed here, so this drawer ignores the brand colour.
        holder.mBookingButton.setBackgroundColor(Color.BLACK);
        holder.mBookingButton.setTextColor(Color.WHITE);
        return holder;
    }

    /**
     * The cast holds because getItemView above only returns this holder type.
     */
    @Override
    protected void onBindItemView(RecyclerView.ViewHolder holder, DrawerItem item) {
        ((DefaultDrawerAdapter.ItemViewHolder) holder).bind(item);
    }
}
