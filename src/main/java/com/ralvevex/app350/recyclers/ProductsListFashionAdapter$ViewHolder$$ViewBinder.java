/*
 * Fills and clears the four view fields of the fashion grid ViewHolder. bind returns an
 * InnerUnbinder whose constructor looks up each id in source through the Finder and writes the
 * view into the target. unbind sets the same fields back to null. Each unbinder can be cleared
 * only once.
 */
package com.ralvevex.app350.recyclers;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

/**
 * Assigns the photo, out-of-stock mark, name and price. Each one is required.
 */
public class ProductsListFashionAdapter$ViewHolder$$ViewBinder<T extends ProductsListFashionAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProductsListFashionAdapter.ViewHolder> implements Unbinder {
    /**
     * Set while the bindings are live; null after unbind marks them as cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is missing or the view has another type, and the
      // quoted field name is put into that error.
      target.mPhotoView = finder.findRequiredViewAsType(source, R.id.product_photo, "field 'mPhotoView'", ImageView.class);
      target.mOutOfStockHolder = finder.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
      target.mNameView = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mNameView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same unbinder ends here with an exception instead of nulling the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhotoView = null;
      target.mOutOfStockHolder = null;
      target.mNameView = null;
      target.mPriceView = null;

      this.target = null;
    }
  }
}
