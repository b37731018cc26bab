/*
 * Connects an AboutLocationAdapter row holder to its layout: it fills the address text field and
 * routes clicks on the location view to the holder's click method, removing both again on unbind.
 */
package com.ralvevex.app350.recyclers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

/**
 * Binds mAddressText and a debounced click on R.id.location to onLocationClicked. Both views are
 * required.
 */
public class AboutLocationAdapter$ViewHolder$$ViewBinder<T extends AboutLocationAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AboutLocationAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View view2131624296;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mAddressText = finder.findRequiredViewAsType(source, R.id.location_text, "field 'mAddressText'", TextView.class);
      view2131624296 = finder.findRequiredView(source, R.id.location, "method 'onLocationClicked'");
      // The debouncing listener drops a click that follows another before the main thread has run
      // again, so a double tap reports once.
      view2131624296.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLocationClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mAddressText = null;

      // Removing the listener stops the view from calling into a holder that has been unbound.
      view2131624296.setOnClickListener(null);
      view2131624296 = null;

      this.target = null;
    }
  }
}
