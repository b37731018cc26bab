/*
 * Binds the three view fields of a FeedLikesFragment from an inflated layout by resource id, and
 * clears them again on unbind. bind creates an InnerUnbinder, and its constructor does every
 * lookup at once, so a missing or mistyped view fails at bind time rather than at first use. The
 * unbinder keeps the target until unbind nulls the fields and then its own reference.
 */
package com.ralvevex.app350.fragments.feed;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;
import com.ralvevex.app350.views.PlaceholderView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;

public class FeedLikesFragment$$ViewBinder<T extends FeedLikesFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends FeedLikesFragment> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
            target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
            target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind finds the target already null and throws, so each unbinder clears
            // its bindings only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mRefreshLayout = null;
            target.mRecycler = null;
            target.mPlaceholder = null;

            this.target = null;
        }
    }
}
