/*
 * Stand-in for com.mikhaellopez.hfrecyclerview.HFRecyclerView (header/footer RecyclerView adapter
 * library, not served by a registry). Written from the app's drawer adapters: a RecyclerView
 * adapter over a list with an optional footer row after the items. Every caller builds it
 * without a header, so withHeader is taken and not used.
 */
package com.mikhaellopez.hfrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class HFRecyclerView<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private final List<T> mData;
    private final boolean mWithFooter;

    public HFRecyclerView(List<T> data, boolean withHeader, boolean withFooter) {
        mData = data;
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
     * Creates the footer row; needed only by adapters built with a footer.
     */
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        throw new UnsupportedOperationException("no footer view");
    }

    @Override
    public int getItemCount() {
        return mData.size() + (mWithFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return mWithFooter && position == mData.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return viewType == TYPE_FOOTER ? getFooterView(inflater, parent) : getItemView(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is set up once, when it is created.
        if (getItemViewType(position) == TYPE_ITEM) {
            onBindItemView(holder, mData.get(position));
        }
    }
}
