package com.ralvevex.app350.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralvevex.app350.R;
import com.ralvevex.app350.models.DrawerItem;
import com.mikhaellopez.hfrecyclerview.HFRecyclerView;

import java.util.List;

/**
 * Drawer grid of the flowers template: a tile per item with a brand-tinted icon over its text.
 * Booking comes as an ordinary item, so there is no footer.
 */
public class FlowersDrawerAdapter extends HFRecyclerView<DrawerItem> {

    private final int mBrandColor;

    public FlowersDrawerAdapter(List<DrawerItem> data, int brandColor) {
        super(data, false, false);
        mBrandColor = brandColor;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        DefaultDrawerAdapter.ItemViewHolder holder = new DefaultDrawerAdapter.ItemViewHolder(
                inflater.inflate(R.layout.drawer_flowers_item, parent, false));
        holder.mIcon.setColorFilter(mBrandColor);
        return holder;
    }

    @Override
    protected void onBindItemView(RecyclerView.ViewHolder holder, DrawerItem item) {
        ((DefaultDrawerAdapter.ItemViewHolder) holder).bind(item);
    }
}
