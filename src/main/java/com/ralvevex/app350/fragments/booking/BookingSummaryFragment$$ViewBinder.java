/*
 * Binds the summary screen's staff picture, name, services list, total time, total price, date and
 * confirm button into a BookingSummaryFragment, and attaches debounced click listeners. Confirm
 * calls onConfirmClicked. The staff, services and date sections all call onButtonClicked with the
 * tapped view, so the fragment can tell them apart by id. All lookups use the required variants,
 * so a layout missing one of these ids fails when bind runs. unbind nulls all seven fields and
 * clears the four listeners, and it may run once per binding.
 */
package com.ralvevex.app350.fragments.booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BookingSummaryFragment$$ViewBinder<T extends BookingSummaryFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BookingSummaryFragment> implements Unbinder {
    protected T target;

    /**
     * These four view fields exist only so that unbind can detach the listeners from the exact
     * views they were set on.
     */
    private View view2131624160;

    private View view2131624152;

    private View view2131624155;

    private View view2131624158;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mStaffPic = finder.findRequiredViewAsType(source, R.id.staff_pic, "field 'mStaffPic'", CircleImageView.class);
      target.mStaffName = finder.findRequiredViewAsType(source, R.id.staff_name, "field 'mStaffName'", TextView.class);
      target.mServiceTagsRecycler = finder.findRequiredViewAsType(source, R.id.service_tags_recycler, "field 'mServiceTagsRecycler'", RecyclerView.class);
      target.mTotalTimeView = finder.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTimeView'", TextView.class);
      target.mTotalPriceView = finder.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceView'", TextView.class);
      target.mDateView = finder.findRequiredViewAsType(source, R.id.date_and_time, "field 'mDateView'", TextView.class);
      // The confirm view is looked up once. It is then both cast into mConfirmButton and given the
      // click listener, so the field and the handler refer to the same view.
      view2131624160 = finder.findRequiredView(source, R.id.confirm_booking_button, "field 'mConfirmButton' and method 'onConfirmClicked'");
      target.mConfirmButton = finder.castView(view2131624160, R.id.confirm_booking_button, "field 'mConfirmButton'");
      view2131624160.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onConfirmClicked();
        }
      });
      // The three section views share one handler method. Passing p0 is what lets onButtonClicked
      // switch on the tapped view's id.
      view2131624152 = finder.findRequiredView(source, R.id.staff_section, "method 'onButtonClicked'");
      view2131624152.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onButtonClicked(p0);
        }
      });
      view2131624155 = finder.findRequiredView(source, R.id.services_section, "method 'onButtonClicked'");
      view2131624155.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onButtonClicked(p0);
        }
      });
      view2131624158 = finder.findRequiredView(source, R.id.date_section, "method 'onButtonClicked'");
      view2131624158.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onButtonClicked(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Once target has been set to null at the end of a first unbind, any later call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mStaffPic = null;
      target.mStaffName = null;
      target.mServiceTagsRecycler = null;
      target.mTotalTimeView = null;
      target.mTotalPriceView = null;
      target.mDateView = null;
      target.mConfirmButton = null;

      // Clearing each listener before dropping its view stops a tap after unbind from reaching a
      // fragment whose fields are already null.
      view2131624160.setOnClickListener(null);
      view2131624160 = null;
      view2131624152.setOnClickListener(null);
      view2131624152 = null;
      view2131624155.setOnClickListener(null);
      view2131624155 = null;
      view2131624158.setOnClickListener(null);
      view2131624158 = null;

      this.target = null;
    }
  }
}
