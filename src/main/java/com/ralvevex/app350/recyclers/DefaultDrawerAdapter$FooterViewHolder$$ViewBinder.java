/*
 * Binds the drawer footer holder's booking button field and sends debounced clicks on it to the
 * holder's booking method, undoing both on unbind. One required lookup serves both the field and
 * the listener.
 */
package com.ralvevex.app350.recyclers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

/**
 * Binds mBookingButton and a debounced click on it to onBookingClicked.
 */
public class DefaultDrawerAdapter$FooterViewHolder$$ViewBinder<T extends DefaultDrawerAdapter.FooterViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DefaultDrawerAdapter.FooterViewHolder> implements Unbinder {
    protected T target;

    /**
     * Same view as mBookingButton, kept here so unbind can detach its listener.
     */
    private View view2131624187;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.booking_button, "field 'mBookingButton' and method 'onBookingClicked'");
      // Casts the found view to the field's type; the quoted text names the field if that cast
      // fails.
      target.mBookingButton = finder.castView(view, R.id.booking_button, "field 'mBookingButton'");
      view2131624187 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBookingClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBookingButton = null;

      // The listener is removed before the reference is dropped, so the view no longer calls the
      // unbound holder.
      view2131624187.setOnClickListener(null);
      view2131624187 = null;

      this.target = null;
    }
  }
}
