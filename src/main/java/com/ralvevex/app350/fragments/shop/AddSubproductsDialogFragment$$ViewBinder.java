/*
 * Fills the add-subproducts dialog's nine view fields from views looked up by id in a source view
 * through ButterKnife's Finder, and later clears them. bind only creates an InnerUnbinder, whose
 * constructor does every lookup at once. unbind nulls each of those fields and then the unbinder's
 * own target reference, so each unbinder can be used once.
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

public class AddSubproductsDialogFragment$$ViewBinder<T extends AddSubproductsDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the fragment it bound so that unbind can reach the same fields; a null target marks the
   * bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends AddSubproductsDialogFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup raises an error if the id is missing or has another view type; the
      // quoted field description is what that error message names.
      target.mProductPhotoView = finder.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mTitleView'", TextView.class);
      target.mQuantityView = finder.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantityView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
      target.mAddToCartButton = finder.findRequiredViewAsType(source, R.id.add_to_cart_button, "field 'mAddToCartButton'", RelativeLayout.class);
      target.mAddIcon = finder.findRequiredViewAsType(source, R.id.add_icon, "field 'mAddIcon'", ImageView.class);
      target.mAddText = finder.findRequiredViewAsType(source, R.id.add_text, "field 'mAddText'", TextView.class);
      // The delimiter field is a plain View, so it needs no type check and only a presence check.
      target.mSubProductsDelimiter = finder.findRequiredView(source, R.id.sub_products_delimiter, "field 'mSubProductsDelimiter'");
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.subproduct_recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds the target already null and throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mProductPhotoView = null;
      target.mTitleView = null;
      target.mQuantityView = null;
      target.mPriceView = null;
      target.mAddToCartButton = null;
      target.mAddIcon = null;
      target.mAddText = null;
      target.mSubProductsDelimiter = null;
      target.mRecycler = null;

      // Dropping the reference lets the fragment be collected and arms the guard above.
      this.target = null;
    }
  }
}
