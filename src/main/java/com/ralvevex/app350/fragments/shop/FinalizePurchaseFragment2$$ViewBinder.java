/*
 * Connects the views of the finalize purchase layout to a FinalizePurchaseFragment2's fields and
 * routes the confirm button's clicks to the fragment, then undoes both on request. bind does all
 * the work by building an InnerUnbinder, whose constructor runs every lookup at once. The returned
 * Unbinder keeps the target and the button view so unbind can null the same fields and detach the
 * listener. Each bind allows one unbind; a second call throws.
 */
package com.ralvevex.app350.fragments.shop;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

public class FinalizePurchaseFragment2$$ViewBinder<T extends FinalizePurchaseFragment2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The lookups happen in the constructor, so by the time bind returns every field is set or an
    // exception has been thrown.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FinalizePurchaseFragment2> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.mConfirmPurchaseButton because unbind nulls that field before it
     * removes the click listener from this view.
     */
    private View confirmPurchaseButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws, naming the quoted field in its message, if the id is absent
      // from the inflated view or the view has another type.
      target.mCreditCardContainer = finder.findRequiredViewAsType(source, R.id.credit_card_container, "field 'mCreditCardContainer'", LinearLayout.class);
      target.mCreditCardRadio = finder.findRequiredViewAsType(source, R.id.radio_credit_card, "field 'mCreditCardRadio'", AppCompatRadioButton.class);
      target.mCashRadio = finder.findRequiredViewAsType(source, R.id.radio_cash, "field 'mCashRadio'", AppCompatRadioButton.class);
      target.mCardNumberView = finder.findRequiredViewAsType(source, R.id.card_number, "field 'mCardNumberView'", EditText.class);
      target.mExpireMonthView = finder.findRequiredViewAsType(source, R.id.expire_month, "field 'mExpireMonthView'", EditText.class);
      target.mExpireYearView = finder.findRequiredViewAsType(source, R.id.expire_year, "field 'mExpireYearView'", EditText.class);
      target.mCvvView = finder.findRequiredViewAsType(source, R.id.cvv, "field 'mCvvView'", EditText.class);
      target.mPurchaseCommentView = finder.findRequiredViewAsType(source, R.id.purchase_comment, "field 'mPurchaseCommentView'", EditText.class);
      // One lookup serves both the field and the click handler, so the description names both for
      // the error message.
      View view = finder.findRequiredView(source, R.id.confirm_purchase_button, "field 'mConfirmPurchaseButton' and method 'onConfirmPurchaseClicked'");
      target.mConfirmPurchaseButton = (TextView) finder.castView(view, R.id.confirm_purchase_button, "field 'mConfirmPurchaseButton'");
      confirmPurchaseButtonView = view;
      // A debouncing listener ignores further taps until the current click has been handled, so a
      // quick double tap cannot confirm twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onConfirmPurchaseClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks bindings that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCreditCardContainer = null;
      target.mCreditCardRadio = null;
      target.mCashRadio = null;
      target.mCardNumberView = null;
      target.mExpireMonthView = null;
      target.mExpireYearView = null;
      target.mCvvView = null;
      target.mPurchaseCommentView = null;
      target.mConfirmPurchaseButton = null;

      // Removing the listener drops the anonymous listener's hold on the fragment, so the released
      // view no longer references it.
      confirmPurchaseButtonView.setOnClickListener(null);
      confirmPurchaseButtonView = null;

      // Cleared last so that any repeat call fails the check above.
      this.target = null;
    }
  }
}
