/*
 * Finds the hour cell's text view and stores it in mHourView; unbind sets the field back to null.
 */
package com.ralvevex.app350.recyclers;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

/**
 * Assigns mHourView, which is required.
 */
public class HourAdapter$HourViewHolder$$ViewBinder<T extends HourAdapter.HourViewHolder> implements ViewBinder<T> {
  /**
   * Returns an Unbinder that has already assigned the field.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HourAdapter.HourViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Fails with an error naming mHourView if hour_text is missing or is not a TextView.
      target.mHourView = finder.findRequiredViewAsType(source, R.id.hour_text, "field 'mHourView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first one cleared the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mHourView = null;

      this.target = null;
    }
  }
}
