/*
 * Fills and clears the photo, name, price and counter fields of the sub-product ViewHolder. The
 * InnerUnbinder constructor finds each id in source and assigns the view to the target. unbind
 * sets all four fields back to null and drops the target, so a second unbind throws.
 */
package com.ralvevex.app350.recyclers;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

import com.ralvevex.app350.views.IntCounterView;

/**
 * Assigns the photo, name, price and counter. Each one is required.
 */
public class SubProductsAdapter$ViewHolder$$ViewBinder<T extends SubProductsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SubProductsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mPhotoView = finder.findRequiredViewAsType(source, R.id.sub_product_photo, "field 'mPhotoView'", ImageView.class);
      target.mNameView = finder.findRequiredViewAsType(source, R.id.sub_product_name, "field 'mNameView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.sub_product_price, "field 'mPriceView'", TextView.class);
      // The counter must be an IntCounterView, because the adapter calls its counter methods.
      // Another view type at this id fails here.
      target.mCounterView = finder.findRequiredViewAsType(source, R.id.sub_product_counter, "field 'mCounterView'", IntCounterView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Stops a second unbind from running on the same unbinder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhotoView = null;
      target.mNameView = null;
      target.mPriceView = null;
      target.mCounterView = null;

      this.target = null;
    }
  }
}
