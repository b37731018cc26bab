/*
 * Keeps the list and an external empty view in step. An observer on the current adapter recomputes
 * emptiness on full changes, insertions and removals, and setAdapter and setEmptyView recompute it
 * at once. While an empty view is set, exactly one of the two views is visible.
 */
package com.ralvevex.app350.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that shows its empty view, instead of itself, while its adapter has no items.
 */
public class RecyclerViewWithEmptyPlaceholder extends RecyclerView {

    private View mEmptyView;

    /**
     * Only the events that can change the item count are handled; range changes and moves keep the
     * count, so they are left out.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public RecyclerViewWithEmptyPlaceholder(Context context) {
        super(context);
    }

    public RecyclerViewWithEmptyPlaceholder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithEmptyPlaceholder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves from the old adapter to the new one, so an adapter replaced here no
        // longer toggles the views.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        // With no empty view set nothing changes, and the list keeps whatever visibility it
        // already has.
        if (mEmptyView != null) {
            // A null adapter counts as empty: with no adapter and an empty view set, the empty
            // view shows and the list is GONE.
            boolean isEmpty = getAdapter() == null || getAdapter().getItemCount() == 0;
            mEmptyView.setVisibility(isEmpty ? VISIBLE : GONE);
            setVisibility(isEmpty ? GONE : VISIBLE);
        }
    }
}
