/*
 * Binds the staff-choosing fragment's layout views, two click handlers and three resource values
 * onto the fragment's fields, and later clears them again. bind reads the resources and theme from
 * the source's context and hands them to InnerUnbinder, whose constructor does every lookup. The
 * returned Unbinder must be kept so that unbind can null the view fields and detach both listeners
 * once the views are no longer needed.
 */
package com.ralvevex.app350.fragments.booking;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;
import com.ralvevex.app350.views.BrandPlaceholderView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;

public class BookingChooseStaffFragment$$ViewBinder<T extends BookingChooseStaffFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The theme goes along with the resources so that color lookups can resolve theme-dependent
    // color resources.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  /**
   * Holds the target and the two clickable views so that unbind can reach them later; a null
   * target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends BookingChooseStaffFragment> implements Unbinder {
    protected T target;

    private View serviceButtonView;

    private View scheduleButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res,
        Resources.Theme theme) {
      this.target = target;

      View view;
      target.mBookingTopPane = finder.findRequiredViewAsType(source, R.id.booking_top_pane, "field 'mBookingTopPane'", LinearLayout.class);
      target.mChooseStaffTabPicture = finder.findRequiredViewAsType(source, R.id.choose_staff, "field 'mChooseStaffTabPicture'", ImageView.class);
      // One lookup serves both the field and the click method, and the description names both, so
      // a missing service_button id reports everything that depended on it.
      view = finder.findRequiredView(source, R.id.service_button, "field 'mServiceButton' and method 'onServiceTabClicked'");
      target.mServiceButton = finder.castView(view, R.id.service_button, "field 'mServiceButton'");
      serviceButtonView = view;
      // The debouncing listener drops a further click that arrives while an earlier one is still
      // being handled, so a double tap calls onServiceTabClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onServiceTabClicked();
        }
      });
      target.mServiceTabPicture = finder.findRequiredViewAsType(source, R.id.service, "field 'mServiceTabPicture'", ImageView.class);
      target.mServiceText = finder.findRequiredViewAsType(source, R.id.service_text, "field 'mServiceText'", TextView.class);
      view = finder.findRequiredView(source, R.id.schedule_button, "field 'mScheduleButton' and method 'onScheduleTabClicked'");
      target.mScheduleButton = finder.castView(view, R.id.schedule_button, "field 'mScheduleButton'");
      scheduleButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onScheduleTabClicked();
        }
      });
      target.mScheduleTabPicture = finder.findRequiredViewAsType(source, R.id.schedule, "field 'mScheduleTabPicture'", ImageView.class);
      target.mScheduleText = finder.findRequiredViewAsType(source, R.id.schedule_text, "field 'mScheduleText'", TextView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
      target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", BrandPlaceholderView.class);
      // The colors and the pixel size are copied into int fields once, at bind time; unbind leaves
      // them unchanged because they hold no view.
      target.mEnabledTextColor = Utils.getColor(res, theme, R.color.booking_enabled_tab_text);
      target.mDisabledColor = Utils.getColor(res, theme, R.color.image_placeholder);
      target.mStaffSize = res.getDimensionPixelSize(R.dimen.booking_staff_size);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call to unbind fails here instead of going on with view fields that are already
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBookingTopPane = null;
      target.mChooseStaffTabPicture = null;
      target.mServiceButton = null;
      target.mServiceTabPicture = null;
      target.mServiceText = null;
      target.mScheduleButton = null;
      target.mScheduleTabPicture = null;
      target.mScheduleText = null;
      target.mRefreshLayout = null;
      target.mRecycler = null;
      target.mPlaceholder = null;

      // The anonymous click handlers capture the fragment, so detaching them keeps the old views
      // from holding the fragment reachable.
      serviceButtonView.setOnClickListener(null);
      serviceButtonView = null;
      scheduleButtonView.setOnClickListener(null);
      scheduleButtonView = null;

      this.target = null;
    }
  }
}
