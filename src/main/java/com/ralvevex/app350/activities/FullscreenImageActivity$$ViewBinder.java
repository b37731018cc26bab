/*
 * Binds the fullscreen image view into FullscreenImageActivity.mImageView and returns an unbinder
 * that clears it again; the view is looked up by id, so bind has to run after the activity's
 * layout is set.
 */
package com.ralvevex.app350.activities;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

/**
 * ButterKnife binder for FullscreenImageActivity's image.
 */
public class FullscreenImageActivity$$ViewBinder<T extends FullscreenImageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FullscreenImageActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Throws if the layout has no fullscreen_image view or that view is not an ImageView.
      target.mImageView = finder.findRequiredViewAsType(source, R.id.fullscreen_image, "field 'mImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first call nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImageView = null;

      this.target = null;
    }
  }
}
