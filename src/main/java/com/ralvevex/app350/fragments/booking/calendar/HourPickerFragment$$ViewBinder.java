/*
 * Binds HourPickerFragment's views through ButterKnife. bind creates an InnerUnbinder, and its
 * constructor writes the picked-date TextView and the hours RecyclerView into the fragment. It
 * also routes clicks on the back-to-month view to onBackToMonthClicked through a debouncing
 * listener. unbind reverses all of this and may run only once.
 */
package com.ralvevex.app350.fragments.booking.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

public class HourPickerFragment$$ViewBinder<T extends HourPickerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HourPickerFragment> implements Unbinder {
    protected T target;

    private View view2131624188;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The required lookups fail at bind time if the id is absent from the layout; the quoted
      // text names the field or method in that failure.
      target.mPickedDateView = finder.findRequiredViewAsType(source, R.id.picked_date, "field 'mPickedDateView'", TextView.class);
      target.mCurrentDayHoursRecycler = finder.findRequiredViewAsType(source, R.id.hour_picker_recycler, "field 'mCurrentDayHoursRecycler'", RecyclerView.class);
      view2131624188 = finder.findRequiredView(source, R.id.back_to_month, "method 'onBackToMonthClicked'");
      view2131624188.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackToMonthClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding is cleared once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPickedDateView = null;
      target.mCurrentDayHoursRecycler = null;

      view2131624188.setOnClickListener(null);
      view2131624188 = null;

      this.target = null;
    }
  }
}
