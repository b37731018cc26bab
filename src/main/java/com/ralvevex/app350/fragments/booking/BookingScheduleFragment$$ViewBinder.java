/*
 * Wires a BookingScheduleFragment to its layout by assigning the three tab images to its fields
 * and sending clicks on the staff and service tab buttons to its matching methods. unbind undoes
 * all of it and may run only once.
 */
package com.ralvevex.app350.fragments.booking;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

@SuppressWarnings("unchecked")
public class BookingScheduleFragment$$ViewBinder<T extends BookingScheduleFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BookingScheduleFragment> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept so that unbind can remove their listeners.
     */
    private View view2131624077;
    private View view2131624080;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails when the view is missing or of another type, and the quoted
      // field name goes into that error.
      target.mChooseStaffTabPicture = finder.findRequiredViewAsType(source, R.id.choose_staff, "field 'mChooseStaffTabPicture'", ImageView.class);
      target.mServiceTabPicture = finder.findRequiredViewAsType(source, R.id.service, "field 'mServiceTabPicture'", ImageView.class);
      target.mScheduleTabPicture = finder.findRequiredViewAsType(source, R.id.schedule, "field 'mScheduleTabPicture'", ImageView.class);
      view = finder.findRequiredView(source, R.id.choose_staff_button, "method 'onStaffTabClicked'");
      view2131624077 = view;
      // DebouncingOnClickListener drops a click that comes right after another one, so a quick
      // double tap switches tabs once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onStaffTabClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.service_button, "method 'onServiceTabClicked'");
      view2131624080 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onServiceTabClicked();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the end of the first one nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mChooseStaffTabPicture = null;
      target.mServiceTabPicture = null;
      target.mScheduleTabPicture = null;

      view2131624077.setOnClickListener(null);
      view2131624077 = null;
      view2131624080.setOnClickListener(null);
      view2131624080 = null;
      this.target = null;
    }
  }
}
