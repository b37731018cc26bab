/*
 * Stand-in for com.mikhaellopez.hfrecyclerview.HFRecyclerView (header/footer RecyclerView adapter
 * library, not served by a registry). Written from the app's drawer adapters: a RecyclerView
 * adapter over a list, with an optional header row before the items and an optional footer row
 * after them.
 */
package com.mikhaellopez.hfrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class HFRecyclerView<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private final List<T> mData;
    private final boolean mWithHeader;
    private final boolean mWithFooter;

    public HFRecyclerView(List<T> data, boolean withHeader, boolean withFooter) {
        mData = data;
        mWithHeader = withHeader;
        mWithFooter = withFooter;
    }

    /**
     * Creates the holder of an item row.
     */
    protected abstract RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent);

    /**
     * Binds an item row to its item.
     */
    protected abstract void onBindItemView(RecyclerView.ViewHolder holder, T item);

    /**
     * Creates the header row; needed only by adapters built with a header.
     */
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        throw new UnsupportedOperationException("no header view");
    }

    /**
     * Creates the footer row; needed only by adapters built with a footer.
     */
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        throw new UnsupportedOperationException("no footer view");
    }

    @Override
    public int getItemCount() {
        return mData.size() + (mWithHeader ? 1 : 0) + (mWithFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mWithHeader && position == 0) {
            return TYPE_HEADER;
        }
        if (mWithFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                return getHeaderView(inflater, parent);
            case TYPE_FOOTER:
                return getFooterView(inflater, parent);
            default:
                return getItemView(inflater, parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer are set up once, when they are created.
        if (getItemViewType(position) == TYPE_ITEM) {
            onBindItemView(holder, mData.get(mWithHeader ? position - 1 : position));
        }
    }
}
