/*
 * Finds the purchase row's title, date, status and price text views, stores each in its field, and
 * clears all four on unbind.
 */
package com.ralvevex.app350.recyclers;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

/**
 * Assigns the four text views. Each one is required.
 */
public class MyPurchasesAdapter$ViewHolder$$ViewBinder<T extends MyPurchasesAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Returns an Unbinder that has already assigned all four fields.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyPurchasesAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails with an error naming its field if the id is missing or the view is not a
      // TextView, so the row layout must contain all four ids.
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.purchase_title, "field 'mTitleView'", TextView.class);
      target.mDateView = finder.findRequiredViewAsType(source, R.id.purchase_date, "field 'mDateView'", TextView.class);
      target.mStatusView = finder.findRequiredViewAsType(source, R.id.purchase_status, "field 'mStatusView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.purchase_price, "field 'mPriceView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first one set the target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitleView = null;
      target.mDateView = null;
      target.mStatusView = null;
      target.mPriceView = null;

      // Clearing the target after the fields is what makes a second unbind fail.
      this.target = null;
    }
  }
}
