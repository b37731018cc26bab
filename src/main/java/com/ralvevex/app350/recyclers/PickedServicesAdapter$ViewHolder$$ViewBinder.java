/*
 * Finds the picked-service row's container, name, price and remove views, stores them in the
 * target's fields, and clears all four on unbind.
 */
package com.ralvevex.app350.recyclers;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

/**
 * Assigns the four views. Each one is required. No click listeners are set here;
 * PickedServicesAdapter sets the remove click on bind.
 */
public class PickedServicesAdapter$ViewHolder$$ViewBinder<T extends PickedServicesAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Returns an Unbinder that has already assigned all four fields.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PickedServicesAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Stored as a plain View, with no type check, because only the lookup itself is required.
      target.mContainer = finder.findRequiredView(source, R.id.picked_service_container, "field 'mContainer'");
      target.mNameView = finder.findRequiredViewAsType(source, R.id.picked_service_name, "field 'mNameView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.picked_service_price, "field 'mPriceView'", TextView.class);
      // The remove control is looked up as a TextView, so the layout's picked_service_remove must
      // be a TextView or a subclass of it.
      target.mRemoveButton = finder.findRequiredViewAsType(source, R.id.picked_service_remove, "field 'mRemoveButton'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first one set the target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mContainer = null;
      target.mNameView = null;
      target.mPriceView = null;
      target.mRemoveButton = null;

      // Clearing the target last is what makes any later unbind call fail with the error above.
      this.target = null;
    }
  }
}
