/*
 * Fills the name, duration, price and add button fields of a booking service row holder from its
 * layout, and nulls them on unbind. The add button is looked up as a TextView, so any TextView
 * subclass in the layout fits.
 */
package com.ralvevex.app350.recyclers;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

/**
 * Assigns the four text views. Each one is required. No click listeners are set here;
 * BookingServiceItemsAdapter sets the add click on bind.
 */
public class BookingServiceItemsAdapter$ViewHolder$$ViewBinder<T extends BookingServiceItemsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BookingServiceItemsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is absent from the row layout; the quoted text names the
      // field in that error.
      target.mNameView = finder.findRequiredViewAsType(source, R.id.service_name, "field 'mNameView'", TextView.class);
      target.mDurationView = finder.findRequiredViewAsType(source, R.id.service_duration, "field 'mDurationView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.service_price, "field 'mPriceView'", TextView.class);
      target.mAddButton = finder.findRequiredViewAsType(source, R.id.service_add_button, "field 'mAddButton'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, because the target is cleared at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNameView = null;
      target.mDurationView = null;
      target.mPriceView = null;
      target.mAddButton = null;

      this.target = null;
    }
  }
}
