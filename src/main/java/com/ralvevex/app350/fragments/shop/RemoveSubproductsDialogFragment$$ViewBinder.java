/*
 * Connects RemoveSubproductsDialogFragment's view fields to the views inside an inflated layout,
 * and clears them again. bind creates an InnerUnbinder whose constructor does every lookup at
 * once. Calling unbind on the returned Unbinder sets the same seven fields back to null, and it
 * can be called only once.
 */
package com.ralvevex.app350.fragments.shop;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

public class RemoveSubproductsDialogFragment$$ViewBinder<T extends RemoveSubproductsDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound fragment so unbind can reach it; a non-null target also marks the bindings as
   * still live.
   */
  protected static class InnerUnbinder<T extends RemoveSubproductsDialogFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: ButterKnife fails the binding if the id is missing from source or
      // the view is not of the given class, and it puts the quoted field name in that error.
      target.mProductPhotoView = finder.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mTitleView'", TextView.class);
      target.mQuantityView = finder.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantityView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
      target.mButtonView = finder.findRequiredViewAsType(source, R.id.add_to_cart_button, "field 'mButtonView'", RelativeLayout.class);
      target.mSubProductsDelimiter = finder.findRequiredView(source, R.id.sub_products_delimiter, "field 'mSubProductsDelimiter'");
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.subproduct_recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here, because target was set to null at the end of the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mProductPhotoView = null;
      target.mTitleView = null;
      target.mQuantityView = null;
      target.mPriceView = null;
      target.mButtonView = null;
      target.mSubProductsDelimiter = null;
      target.mRecycler = null;

      this.target = null;
    }
  }
}
