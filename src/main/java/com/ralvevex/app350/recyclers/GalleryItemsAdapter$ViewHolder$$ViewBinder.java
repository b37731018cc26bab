/*
 * Finds the gallery cell's photo view, stores it in mPhotoView and routes clicks on it to
 * onPhotoClicked; unbind clears the field and the click listener.
 */
package com.ralvevex.app350.recyclers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

/**
 * Binds mPhotoView and a debounced click on it to onPhotoClicked.
 */
public class GalleryItemsAdapter$ViewHolder$$ViewBinder<T extends GalleryItemsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GalleryItemsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Keeps the view that got the click listener, so unbind can remove it after the target's field
     * has been cleared.
     */
    private View view2131624270;

    /**
     * The target is final because the anonymous click listener below captures it.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // One lookup serves both the field and the click, so the description names both.
      view = finder.findRequiredView(source, R.id.gallery_item_photo, "field 'mPhotoView' and method 'onPhotoClicked'");
      target.mPhotoView = finder.castView(view, R.id.gallery_item_photo, "field 'mPhotoView'");
      view2131624270 = view;
      // The debouncing listener stops rapid repeated taps from each calling onPhotoClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPhotoClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhotoView = null;

      // Removing the listener also drops its reference to the target held by the view.
      view2131624270.setOnClickListener(null);
      view2131624270 = null;

      this.target = null;
    }
  }
}
