/*
 * Connects a GalleryAlbumsAdapter.ViewHolder to its row layout. The InnerUnbinder constructor
 * looks up the title, photo-count and preview views in the source, stores them in the holder's
 * fields, and routes clicks on the preview to onAlbumClicked. unbind reverses this by clearing
 * those fields and the click listener, and a second call throws.
 */
package com.ralvevex.app350.recyclers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

public class GalleryAlbumsAdapter$ViewHolder$$ViewBinder<T extends GalleryAlbumsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GalleryAlbumsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    private View albumPreviewView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups fail with the quoted field description if the id is missing from the
      // layout or the view has the wrong type.
      target.mTitle = finder.findRequiredViewAsType(source, R.id.album_title, "field 'mTitle'", TextView.class);
      target.mPhotosCount = finder.findRequiredViewAsType(source, R.id.photos_count, "field 'mPhotosCount'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.album_preview, "field 'mAlbumImage' and method 'onAlbumClicked'");
      target.mAlbumImage = (ImageView) finder.castView(view, R.id.album_preview, "field 'mAlbumImage'");
      albumPreviewView = view;
      // DebouncingOnClickListener ignores taps that arrive in quick succession, so a burst of
      // clicks picks the album once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onAlbumClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitle = null;
      target.mPhotosCount = null;
      target.mAlbumImage = null;

      // The view reference is kept only so that its listener can be removed here.
      albumPreviewView.setOnClickListener(null);
      albumPreviewView = null;

      this.target = null;
    }
  }
}
