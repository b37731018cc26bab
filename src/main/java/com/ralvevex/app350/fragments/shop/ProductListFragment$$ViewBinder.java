/*
 * Binds the four views that ProductListFragment declares with @BindView. Each id is looked up in
 * the given source and the view is written to the fragment field, and unbind clears the fields
 * again.
 */
package com.ralvevex.app350.fragments.shop;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;
import com.ralvevex.app350.views.BrandPlaceholderView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;

public class ProductListFragment$$ViewBinder<T extends ProductListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Binding happens eagerly in the InnerUnbinder constructor, and the returned object is the
    // only handle for clearing it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProductListFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required, so a missing id or a view of the wrong class fails during
     * construction, and the quoted field name is what the failure message reports.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
      target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", BrandPlaceholderView.class);
      target.mSearchEdit = finder.findRequiredViewAsType(source, R.id.edit_search, "field 'mSearchEdit'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one sets target to null below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRefreshLayout = null;
      target.mRecycler = null;
      target.mPlaceholder = null;
      target.mSearchEdit = null;

      this.target = null;
    }
  }
}
