/*
 * Fills FeedAdapter.HeaderViewHolder's photo and name fields from the inflated header view, and
 * clears them again on unbind.
 */
package com.ralvevex.app350.recyclers;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

/**
 * Assigns the header's photo and name views. Both are required.
 */
public class FeedAdapter$HeaderViewHolder$$ViewBinder<T extends FeedAdapter.HeaderViewHolder> implements ViewBinder<T> {
  /**
   * Returns an Unbinder that has already assigned the fields.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target until unbind; a null target marks it as already cleared.
   */
  protected static class InnerUnbinder<T extends FeedAdapter.HeaderViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails with an error naming the field if the id is missing or the view has a
      // different type.
      target.mPhotoView = finder.findRequiredViewAsType(source, R.id.header_user_photo, "field 'mPhotoView'", ImageView.class);
      target.mNameView = finder.findRequiredViewAsType(source, R.id.header_user_name, "field 'mNameView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhotoView = null;
      target.mNameView = null;

      // Dropping the target makes any later unbind call fail through the check above.
      this.target = null;
    }
  }
}
