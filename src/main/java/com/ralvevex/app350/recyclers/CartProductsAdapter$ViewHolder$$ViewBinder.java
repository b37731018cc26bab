/*
 * Binds the seven views of a CartProductsAdapter.ViewHolder by id and clears them again. The
 * constructor looks up each view as a required view of the stated class, so a missing id or a view
 * of another class throws instead of leaving a null field. unbind sets every field to null and
 * then drops the target. It has no click listeners to detach, because the holder sets its own in
 * bind.
 */
package com.ralvevex.app350.recyclers;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

public class CartProductsAdapter$ViewHolder$$ViewBinder<T extends CartProductsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CartProductsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      // Kept for unbind, which clears the fields through it and then sets it to null to mark the
      // bindings as cleared.
      this.target = target;

      target.mProductPhotoView = finder.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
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
      // Stops a second unbind, since the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.mProductPhotoView = null;
      target.mDescriptionContainer = null;
      target.mTitleView = null;
      target.mQuantityView = null;
      target.mPriceView = null;
      target.mSubProductsButton = null;
      target.mButtonView = null;

      // Dropping the target last lets the guard above catch any later call.
      this.target = null;
    }
  }
}
