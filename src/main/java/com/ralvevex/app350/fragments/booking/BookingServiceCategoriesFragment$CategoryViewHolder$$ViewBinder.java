/*
 * Generated ButterKnife binding for a category row. The constructor assigns the required
 * service_category_name view to the holder's mNameView and fails if it is missing, and unbind
 * clears it.
 */
package com.ralvevex.app350.fragments.booking;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

/**
 * ButterKnife binder for a category row's name.
 */
public class BookingServiceCategoriesFragment$CategoryViewHolder$$ViewBinder<T extends BookingServiceCategoriesFragment.CategoryViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BookingServiceCategoriesFragment.CategoryViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mNameView = finder.findRequiredViewAsType(source, R.id.service_category_name, "field 'mNameView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind throws, because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNameView = null;

      this.target = null;
    }
  }
}
