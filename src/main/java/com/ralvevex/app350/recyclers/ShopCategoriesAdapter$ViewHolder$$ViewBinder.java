/*
 * Fills and clears the image and name fields of the category ViewHolder. The InnerUnbinder
 * constructor finds both ids in source and assigns them to the target. unbind sets them back to
 * null and drops the target, so a second unbind throws.
 */
package com.ralvevex.app350.recyclers;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

/**
 * Assigns the image and name. Both are required; every template's row layout holds them.
 */
public class ShopCategoriesAdapter$ViewHolder$$ViewBinder<T extends ShopCategoriesAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShopCategoriesAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // This fails if the inflated row has no such id, or if the view there is not an ImageView.
      target.mImageView = finder.findRequiredViewAsType(source, R.id.category_image, "field 'mImageView'", ImageView.class);
      target.mNameView = finder.findRequiredViewAsType(source, R.id.category_name, "field 'mNameView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Stops a second unbind from running on the same unbinder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImageView = null;
      target.mNameView = null;

      this.target = null;
    }
  }
}
