/*
 * Assigns the dialog fragment's five view fields from the inflated dialog layout and clears them
 * on unbind. bind wraps the fragment in an Unbinder whose constructor does every lookup at once.
 * unbind nulls each field and then its own reference, so a second unbind throws
 * IllegalStateException.
 */
package com.ralvevex.app350.fragments.history;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

/**
 * ButterKnife binder for InfoSubProductsDialogFragment's product views and sub-products recycler.
 */
public class InfoSubProductsDialogFragment$$ViewBinder<T extends InfoSubProductsDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InfoSubProductsDialogFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mProductPhotoView = finder.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
      target.mNameView = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mNameView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
      // The delimiter is looked up as a plain View without a type check, matching the fragment's
      // View field.
      target.mSubProductsDelimiter = finder.findRequiredView(source, R.id.sub_products_delimiter, "field 'mSubProductsDelimiter'");
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.subproduct_recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mProductPhotoView = null;
      target.mNameView = null;
      target.mPriceView = null;
      target.mSubProductsDelimiter = null;
      target.mRecycler = null;

      this.target = null;
    }
  }
}
