/*
 * Binds MyCartFragment's recycler field and its continue button's click handler to views looked up
 * through a Finder, and returns an unbinder that later clears both. Binding and unbinding must
 * pair up, since the unbinder holds the target until cleared.
 */
package com.ralvevex.app350.fragments.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class MyCartFragment$$ViewBinder<T extends MyCartFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyCartFragment> implements Unbinder {
    protected T target;

    private View view2131624195;

    /**
     * Both views are required, so a layout without either id makes the finder fail here, before
     * any listener is set.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mRecycler = finder.findRequiredViewAsType(source, R.id.my_cart_recycler, "field 'mRecycler'", RecyclerView.class);
      view2131624195 = finder.findRequiredView(source, R.id.continue_button, "method 'onContinueShoppingClicked'");
      // The debouncing listener drops repeat taps that arrive close together, so the fragment gets
      // one callback per burst of clicks.
      view2131624195.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onContinueShoppingClicked();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because target is nulled at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecycler = null;

      view2131624195.setOnClickListener(null);
      view2131624195 = null;

      this.target = null;
    }
  }
}
