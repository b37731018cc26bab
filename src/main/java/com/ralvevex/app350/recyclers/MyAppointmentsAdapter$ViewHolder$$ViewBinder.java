/*
 * Connects a MyAppointmentsAdapter.ViewHolder to its row layout. The InnerUnbinder constructor
 * finds the date, hour/weekday, title and decline views in the source, stores them in the holder,
 * and reads the app name string from the source context's resources. unbind clears the four view
 * fields and the target, and throws if it is called a second time.
 */
package com.ralvevex.app350.recyclers;

import android.content.res.Resources;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

public class MyAppointmentsAdapter$ViewHolder$$ViewBinder<T extends MyAppointmentsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Resources come from the context of the source, which is what lets the string field be filled
    // here.
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends MyAppointmentsAdapter.ViewHolder> implements Unbinder {
    protected T target;


    protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      target.mDateView = finder.findRequiredViewAsType(source, R.id.date, "field 'mDateView'", TextView.class);
      target.mHourDayWeekView = finder.findRequiredViewAsType(source, R.id.hour_dayweek, "field 'mHourDayWeekView'", TextView.class);
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
      target.mDeclineButton = finder.findRequiredViewAsType(source, R.id.decline_button, "field 'mDeclineButton'", TextView.class);
      target.mAppName = res.getString(R.string.app_name);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mDateView = null;
      target.mHourDayWeekView = null;
      target.mTitleView = null;
      target.mDeclineButton = null;

      this.target = null;
    }
  }
}
