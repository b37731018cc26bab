/*
 * Binds each view field of a product list row holder by looking up its view id in the given
 * source, and clears those fields again on unbind. bind() hands the work to InnerUnbinder, whose
 * constructor does every lookup and keeps the holder, so that unbind() can null the same fields
 * later.
 */
package com.ralvevex.app350.recyclers;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

public class ProductsListAdapter$ViewHolder$$ViewBinder<T extends ProductsListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All view lookups run inside the InnerUnbinder constructor, so the target's fields are filled
    // before this returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProductsListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType uses the quoted field name in its error when a view is missing or of
     * another type, so a layout lacking any of these ids fails here at bind time.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mAddIcon = finder.findRequiredViewAsType(source, R.id.add_icon, "field 'mAddIcon'", ImageView.class);
      target.mAddText = finder.findRequiredViewAsType(source, R.id.add_text, "field 'mAddText'", TextView.class);
      target.mProductPhotoView = finder.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
      target.mOutOfStockHolder = finder.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
      target.mDescriptionContainer = finder.findRequiredViewAsType(source, R.id.description_container, "field 'mDescriptionContainer'", RelativeLayout.class);
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mTitleView'", TextView.class);
      target.mQuantityView = finder.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantityView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
      target.mSubProductsButton = finder.findRequiredViewAsType(source, R.id.sub_products_button, "field 'mSubProductsButton'", TextView.class);
      target.mButtonView = finder.findRequiredViewAsType(source, R.id.add_to_cart_button, "field 'mButtonView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mAddIcon = null;
      target.mAddText = null;
      target.mProductPhotoView = null;
      target.mOutOfStockHolder = null;
      target.mDescriptionContainer = null;
      target.mTitleView = null;
      target.mQuantityView = null;
      target.mPriceView = null;
      target.mSubProductsButton = null;
      target.mButtonView = null;

      // Dropping the reference marks these bindings as cleared for the check above.
      this.target = null;
    }
  }
}
