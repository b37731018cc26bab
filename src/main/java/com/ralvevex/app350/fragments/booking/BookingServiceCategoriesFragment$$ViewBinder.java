/*
 * Generated ButterKnife binding that assigns the required service_categories_recycler view to the
 * fragment's mRecycler. Binding fails at once if the layout lacks that view. unbind clears the
 * field and target.
 */
package com.ralvevex.app350.fragments.booking;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

/**
 * ButterKnife binder for BookingServiceCategoriesFragment's recycler.
 */
public class BookingServiceCategoriesFragment$$ViewBinder<T extends BookingServiceCategoriesFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BookingServiceCategoriesFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRecycler = finder.findRequiredViewAsType(source, R.id.service_categories_recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecycler = null;

      this.target = null;
    }
  }
}
