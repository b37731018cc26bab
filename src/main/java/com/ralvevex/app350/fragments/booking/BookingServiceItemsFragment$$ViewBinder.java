/*
 * Binds a BookingServiceItemsFragment's category title and services list to its fields, and sends
 * debounced taps on the back control to the fragment's onBackToCategoriesClicked. bind hands all
 * lookups to an InnerUnbinder constructor, which keeps the target and the tapped view. Later,
 * unbind uses them to clear the fields and detach the listener. Each binding can be unbound only
 * once.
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

public class BookingServiceItemsFragment$$ViewBinder<T extends BookingServiceItemsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BookingServiceItemsFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener from the same view it was set on.
     */
    private View view2131624149;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mCategoryTitle = finder.findRequiredViewAsType(source, R.id.category_title, "field 'mCategoryTitle'", TextView.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.services_recycler, "field 'mRecycler'", RecyclerView.class);
      view2131624149 = finder.findRequiredView(source, R.id.back_to_categories, "method 'onBackToCategoriesClicked'");
      view2131624149.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackToCategoriesClicked();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // After a first unbind, target is null, so a second call fails here and never touches views
      // that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCategoryTitle = null;
      target.mRecycler = null;

      // Detaching the listener stops a late tap from calling into a fragment whose bound fields
      // are already null.
      view2131624149.setOnClickListener(null);
      view2131624149 = null;

      this.target = null;
    }
  }
}
