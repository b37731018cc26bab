/*
 * Looks up each view of a product row by its resource id and stores it in the matching field of a
 * ProductsListRestaurantAdapter.ViewHolder, then clears those fields again on unbind. bind hands
 * all the work to InnerUnbinder, whose constructor does every lookup, so the returned Unbinder
 * already holds a filled target. unbind works once; a second call throws because target has been
 * set to null.
 */
package com.ralvevex.app350.recyclers;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

public class ProductsListRestaurantAdapter$ViewHolder$$ViewBinder<T extends ProductsListRestaurantAdapter.ViewHolder>  implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound target so unbind can null its fields later; a null target means the bindings
     * are already cleared.
     */
    protected static class InnerUnbinder<T extends ProductsListRestaurantAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Required lookups fail rather than leave a field null when an id is absent from
            // source; the quoted string names the field in that failure.
            target.mProductName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
            target.mProductDescription = finder.findRequiredViewAsType(source, R.id.product_description, "field 'mProductDescription'", TextView.class);
            target.mProductPhotoView = finder.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
            target.mOutOfStockHolder = finder.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
            // add_to_cart is taken as a plain View because the holder only uses its background,
            // visibility and click listener.
            target.mAddToCartView = finder.findRequiredView(source, R.id.add_to_cart, "field 'mAddToCartView'");
            target.mAddToCartLabel = finder.findRequiredViewAsType(source, R.id.add_to_cart_label, "field 'mAddToCartLabel'", TextView.class);
            target.mPriceView = finder.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
            target.mViewMoreInfoView = finder.findRequiredViewAsType(source, R.id.view_more_info, "field 'mViewMoreInfoView'", TextView.class);
        }

        @Override
        public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mProductName = null;
            target.mProductDescription = null;
            target.mProductPhotoView = null;
            target.mOutOfStockHolder = null;
            target.mAddToCartView = null;
            target.mAddToCartLabel = null;
            target.mPriceView = null;
            target.mViewMoreInfoView = null;

            // Dropping target makes the check at the top of unbind reject any second call.
            this.target = null;
        }
    }
}
