/*
 * Binds a FinalizePurchaseFragment to the views under a layout root, and later undoes that
 * binding. bind creates an InnerUnbinder. Its constructor looks up each required view by id,
 * stores it in the fragment's fields, and attaches debounced click listeners that call the
 * fragment's handlers. The unbinder keeps its own references to the clickable views so that unbind
 * can detach their listeners even after the fragment's fields are cleared. unbind is valid once
 * per binding.
 */
package com.ralvevex.app350.fragments.shop;

import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;
import com.ralvevex.app350.views.AddressContainer;

public class FinalizePurchaseFragment$$ViewBinder<T extends FinalizePurchaseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call builds a new unbinder, and the returned Unbinder is the only handle that can clear
    // these particular bindings.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FinalizePurchaseFragment> implements Unbinder {
    protected T target;

    /**
     * view2131624167, view2131624168 and view2131624170 keep the delivery radio, the
     * pick-from-store radio and the add-payment view, so unbind can reach them after the target's
     * fields are nulled.
     */
    private View view2131624167;

    private View view2131624168;

    private View view2131624170;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // These lookups are required, so a layout without one of these ids fails here instead of
      // leaving a field null; the quoted string names the field in that failure.
      target.mTotalPriceView = finder.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceView'", TextView.class);
      target.mShippingPriceView = finder.findRequiredViewAsType(source, R.id.shipping_price, "field 'mShippingPriceView'", TextView.class);
      target.mSubTotalPriceView = finder.findRequiredViewAsType(source, R.id.subtotal_price, "field 'mSubTotalPriceView'", TextView.class);
      target.mAddressContainer = finder.findRequiredViewAsType(source, R.id.address_container, "field 'mAddressContainer'", AddressContainer.class);
      target.mPurchaseProductsRecycler = finder.findRequiredViewAsType(source, R.id.purchase_products_recycler, "field 'mPurchaseProductsRecycler'", RecyclerView.class);
      View view;
      // The view is fetched once and cast separately because the same view fills a field and also
      // gets a click handler.
      view = finder.findRequiredView(source, R.id.radio_delivery, "field 'mDeliveryRadio' and method 'onPaymentOptionChanged'");
      target.mDeliveryRadio = (AppCompatRadioButton) finder.castView(view, R.id.radio_delivery, "field 'mDeliveryRadio'");
      view2131624167 = view;
      // Both radios send their clicks to onPaymentOptionChanged, which tells them apart by view
      // id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPaymentOptionChanged(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.radio_pick_from_store, "field 'mPickFromStoreRadio' and method 'onPaymentOptionChanged'");
      target.mPickFromStoreRadio = (AppCompatRadioButton) finder.castView(view, R.id.radio_pick_from_store, "field 'mPickFromStoreRadio'");
      view2131624168 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPaymentOptionChanged(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.add_payment_info, "field 'mAddPaymentButton' and method 'onAddPaymentInfoClicked'");
      target.mAddPaymentButton = (TextView) finder.castView(view, R.id.add_payment_info, "field 'mAddPaymentButton'");
      view2131624170 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // This handler takes no view, so the clicked view is dropped.
          target.onAddPaymentInfoClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same binding throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTotalPriceView = null;
      target.mShippingPriceView = null;
      target.mSubTotalPriceView = null;
      target.mAddressContainer = null;
      target.mPurchaseProductsRecycler = null;
      target.mDeliveryRadio = null;
      target.mPickFromStoreRadio = null;
      target.mAddPaymentButton = null;

      // Listeners are removed through the kept references, because the target's fields were nulled
      // just above.
      view2131624167.setOnClickListener(null);
      view2131624167 = null;
      view2131624168.setOnClickListener(null);
      view2131624168 = null;
      view2131624170.setOnClickListener(null);
      view2131624170 = null;

      // Clearing target is what makes any later unbind call fail.
      this.target = null;
    }
  }
}
