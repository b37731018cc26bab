/*
 * Fills the day number text field of a month-grid cell holder from its layout and clears it on
 * unbind; the lookup throws if the cell layout lacks the id.
 */
package com.ralvevex.app350.recyclers;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

/**
 * Assigns mDayView, which is required.
 */
public class DayAdapter$ViewHolder$$ViewBinder<T extends DayAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DayAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mDayView = finder.findRequiredViewAsType(source, R.id.day_number, "field 'mDayView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, since the target is dropped after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mDayView = null;

      this.target = null;
    }
  }
}
