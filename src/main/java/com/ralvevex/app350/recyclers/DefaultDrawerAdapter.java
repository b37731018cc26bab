/*
 * Builds the default drawer's rows and its optional booking footer on top of HFRecyclerView, which
 * decides where the footer goes and which factory to call. Item rows are created by getItemView
 * and filled by onBindItemView through ItemViewHolder.bind. The footer is created by getFooterView
 * and styled once, at creation. Each tap runs a Runnable: the bound item's own for rows, the
 * adapter's booking Runnable for the footer. FashionDrawerAdapter and FlowersDrawerAdapter reuse
 * both holder classes with their own layouts and colours.
 */
package com.ralvevex.app350.recyclers;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.R;
import com.ralvevex.app350.models.DrawerItem;
import com.ralvevex.app350.utils.Logger;
import com.mikhaellopez.hfrecyclerview.HFRecyclerView;

import java.util.List;

/**
 * Drawer list of the default template: icon and text rows, and, when booking is enabled, a
 * brand-colored booking button as the footer.
 */
public class DefaultDrawerAdapter extends HFRecyclerView<DrawerItem> {

    /**
     * Shared with both nested holders, so their click logs carry this adapter's class name.
     */
    private static final String TAG = DefaultDrawerAdapter.class.getSimpleName();

    /**
     * ARGB colour used as the footer button's background. Rows are not tinted with it.
     */
    private final int mBrandColor;
    private final int mBookingTextId;
    private final Runnable mOnBookingClickedListener;

    public DefaultDrawerAdapter(List<DrawerItem> data, int brandColor, int bookingTextId,
                                boolean isBookingEnabled, Runnable onBookingClickedListener) {
        // The flags ask the base class for no header, and for a footer only when booking is
        // enabled.
        super(data, false, isBookingEnabled);
        mBrandColor = brandColor;
        mBookingTextId = bookingTextId;
        mOnBookingClickedListener = onBookingClickedListener;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated without being attached, because RecyclerView adds the holder's view
        // to the parent itself.
        return new ItemViewHolder(inflater.inflate(R.layout.drawer_item, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        // Text, colours and click are all set here at creation, so binding the footer has nothing
        // left to do.
        FooterViewHolder holder = new FooterViewHolder(inflater.inflate(R.layout.drawer_booking_footer, parent, false),
                mBookingTextId, mOnBookingClickedListener);
        holder.mBookingButton.setBackgroundColor(mBrandColor);
        holder.mBookingButton.setTextColor(Color.WHITE);
        return holder;
    }

    /**
     * The cast holds because getItemView here only ever returns an ItemViewHolder.
     */
    @Override
    protected void onBindItemView(RecyclerView.ViewHolder holder, DrawerItem item) {
        ((ItemViewHolder) holder).bind(item);
    }

    /**
     * A drawer row: an optional icon (drawer_item_icon) and a text (drawer_item_text). A tap runs
     * the item's runnable.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Left package-visible so ButterKnife.bind can assign them, and so the other drawer
         * adapters can tint mIcon.
         */
        @BindView(R.id.drawer_item_icon) ImageView mIcon;
        @BindView(R.id.drawer_item_text) TextView mText;
        /**
         * Set on every bind. The single click listener made in the constructor reads it at tap
         * time, so a recycled holder runs the item it currently shows.
         */
        private DrawerItem mItem;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The row's root has no id, so its click is set here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.v(TAG, "onClick, item " + mItem.textId());
                    mItem.onClickListener().run();
                }
            });
        }

        /**
         * Holders are recycled, so both icon branches must set the visibility. For example, a row
         * without an icon hides the view; if the next row bound to that holder has an icon, the
         * VISIBLE call shows it again.
         */
        public void bind(DrawerItem item) {
            mItem = item;
            mText.setText(item.textId());
            if (item.iconId() == null) {
                mIcon.setVisibility(View.GONE);
            } else {
                mIcon.setVisibility(View.VISIBLE);
                mIcon.setImageResource(item.iconId());
            }
        }
    }

    /**
     * The booking footer: one button (booking_button) with the booking text. A tap runs the
     * booking runnable.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.booking_button) TextView mBookingButton;

        /**
         * Fixed per holder. The click handler runs it without checking for null.
         */
        private final Runnable mOnBookingClickedListener;

        public FooterViewHolder(View itemView, int bookingTextId, Runnable onBookingClickedListener) {
            super(itemView);
            // Besides assigning mBookingButton, this call wires the @OnClick method below.
            ButterKnife.bind(this, itemView);
            mOnBookingClickedListener = onBookingClickedListener;
            mBookingButton.setText(bookingTextId);
        }

        /**
         * ButterKnife connects this method to the button when the constructor binds the holder.
         */
        @OnClick(R.id.booking_button)
        public void onBookingClicked() {
            Logger.v(TAG, "onClick, booking");
            mOnBookingClickedListener.run();
        }
    }
}
