/*
 * Fills and clears the name, sub-products and price text views of the checkout row's ViewHolder.
 * The InnerUnbinder constructor looks each id up in source and assigns the view to the target.
 * unbind sets the same three fields to null and drops the target. Any further unbind then throws
 * IllegalStateException.
 */
package com.ralvevex.app350.recyclers;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

/**
 * Assigns the three text views. Each one is required.
 */
public class PurchaseProductsAdapter$ViewHolder$$ViewBinder<T extends PurchaseProductsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PurchaseProductsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id, or a view that is not a TextView, fails here, and the quoted field name is
      // put into the error.
      target.mNameView = finder.findRequiredViewAsType(source, R.id.purchase_product_name, "field 'mNameView'", TextView.class);
      target.mSubProductsView = finder.findRequiredViewAsType(source, R.id.purchase_product_sub_products, "field 'mSubProductsView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.purchase_product_price, "field 'mPriceView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Stops a second unbind from running on the same unbinder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNameView = null;
      target.mSubProductsView = null;
      target.mPriceView = null;

      this.target = null;
    }
  }
}
