/*
 * Binds an AboutPhoneAdapter.ViewHolder to its item view. The constructor fills mPhoneText and
 * routes a debounced click on the phone view to onPhoneClicked, and unbind undoes both. The
 * required lookups throw if an id is missing from the layout.
 */
package com.ralvevex.app350.recyclers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

public class AboutPhoneAdapter$ViewHolder$$ViewBinder<T extends AboutPhoneAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AboutPhoneAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View view2131624291;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mPhoneText = finder.findRequiredViewAsType(source, R.id.phone_text, "field 'mPhoneText'", TextView.class);
      view2131624291 = finder.findRequiredView(source, R.id.phone, "method 'onPhoneClicked'");
      view2131624291.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPhoneClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.mPhoneText = null;

      // The listener is cleared before the reference is dropped, so the view no longer calls into
      // the old holder.
      view2131624291.setOnClickListener(null);
      view2131624291 = null;

      this.target = null;
    }
  }
}
