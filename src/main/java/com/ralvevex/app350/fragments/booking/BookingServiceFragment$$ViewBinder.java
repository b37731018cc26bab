/*
 * Wires a BookingServiceFragment to its inflated view. bind takes resources and a theme from the
 * finder's context and passes them, with the target and source, to InnerUnbinder, whose
 * constructor does all the work. That constructor fills the fragment's view fields by id, puts
 * click listeners on the schedule and staff tab buttons that call the fragment's handlers, and
 * resolves two colours. InnerUnbinder keeps the target and both clicked views so unbind can null
 * the fields and detach the listeners, and unbind may run only once.
 */
package com.ralvevex.app350.fragments.booking;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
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

public class BookingServiceFragment$$ViewBinder<T extends BookingServiceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends BookingServiceFragment> implements Unbinder {
    protected T target;

    private View scheduleButtonView;

    private View chooseStaffButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;

      target.mChooseStaffTabPicture = finder.findRequiredViewAsType(source, R.id.choose_staff, "field 'mChooseStaffTabPicture'", ImageView.class);
      target.mServiceTabPicture = finder.findRequiredViewAsType(source, R.id.service, "field 'mServiceTabPicture'", ImageView.class);
      View view;
      // The description names both the field and the click handler and appears in the library's
      // error if the id is missing; the one view serves as both the field and the click source.
      view = finder.findRequiredView(source, R.id.schedule_button, "field 'mScheduleButton' and method 'onScheduleTabClicked'");
      target.mScheduleButton = finder.castView(view, R.id.schedule_button, "field 'mScheduleButton'");
      scheduleButtonView = view;
      // DebouncingOnClickListener ignores a click that arrives before the previous one has been
      // handled, so a fast double tap fires the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onScheduleTabClicked();
        }
      });
      target.mScheduleTabPicture = finder.findRequiredViewAsType(source, R.id.schedule, "field 'mScheduleTabPicture'", ImageView.class);
      target.mScheduleText = finder.findRequiredViewAsType(source, R.id.schedule_text, "field 'mScheduleText'", TextView.class);
      target.mServiceTagsRecycler = finder.findRequiredViewAsType(source, R.id.service_tags_recycler, "field 'mServiceTagsRecycler'", RecyclerView.class);
      // The staff button is only a click source: the fragment has no field for it, so only the
      // listener and the reference kept for unbind are set.
      view = finder.findRequiredView(source, R.id.choose_staff_button, "method 'onStaffTabClicked'");
      chooseStaffButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onStaffTabClicked();
        }
      });
      // Colours are resolved with the context's theme as well as its resources, so theme-dependent
      // colour resources resolve correctly.
      target.mEnabledTextColor = Utils.getColor(res, theme, R.color.booking_enabled_tab_text);
      target.mDisabledColor = Utils.getColor(res, theme, R.color.image_placeholder);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first one nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mChooseStaffTabPicture = null;
      target.mServiceTabPicture = null;
      target.mScheduleButton = null;
      target.mScheduleTabPicture = null;
      target.mScheduleText = null;
      target.mServiceTagsRecycler = null;

      // Listeners are removed through the kept views, since the fragment holds no field for the
      // staff button.
      scheduleButtonView.setOnClickListener(null);
      scheduleButtonView = null;

      chooseStaffButtonView.setOnClickListener(null);
      chooseStaffButtonView = null;
      this.target = null;
    }
  }
}
