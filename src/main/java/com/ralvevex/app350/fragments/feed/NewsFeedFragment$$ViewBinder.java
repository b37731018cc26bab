/*
 * Connects a NewsFeedFragment to its inflated layout. bind gives the fragment, a Finder and the
 * view source to InnerUnbinder. Its constructor looks up each required view by id, casts it into
 * the fragment's fields, and attaches click listeners that call the fragment's handler methods.
 * The unbinder keeps its own references to the four clickable views, so unbind can detach their
 * listeners after it has nulled the fragment's view fields. Each binding can be unbound once.
 */
package com.ralvevex.app350.fragments.feed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;
import com.ralvevex.app350.views.PlaceholderView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;

public class NewsFeedFragment$$ViewBinder<T extends NewsFeedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // A new InnerUnbinder is created for every call, so each binding holds its own listener
    // references and is cleared on its own.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the fragment until unbind runs; a null target afterwards marks the binding as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends NewsFeedFragment> implements Unbinder {
    protected T target;

    /**
     * Refers to the same view as the fragment's mUserPicContainer, but this copy survives unbind
     * nulling that field, so the listener can still be removed.
     */
    private View picContainerView;

    private View galleryPhotoView;

    private View galleryVideoView;

    private View sendButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mCommentContainer = finder.findRequiredViewAsType(source, R.id.comment_container, "field 'mCommentContainer'", LinearLayout.class);
      View view;
      // This one view backs both a field and a click handler, so the description names both;
      // findRequiredView fails with that description when the id is not in the layout.
      view = finder.findRequiredView(source, R.id.comment_pic_container, "field 'mUserPicContainer' and method 'onUserPicClicked'");
      target.mUserPicContainer = (FrameLayout) finder.castView(view, R.id.comment_pic_container, "field 'mUserPicContainer'");
      picContainerView = view;
      // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
      // one has finished dispatching, so a double tap calls onUserPicClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onUserPicClicked();
        }
      });
      target.mUserPicView = finder.findRequiredViewAsType(source, R.id.comment_pic, "field 'mUserPicView'", ImageView.class);
      target.mCommentView = finder.findRequiredViewAsType(source, R.id.comment_text, "field 'mCommentView'", EditText.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
      target.mSendImage = finder.findRequiredViewAsType(source, R.id.send_image, "field 'mSendImage'", ImageView.class);
      target.mSendText = finder.findRequiredViewAsType(source, R.id.send_text, "field 'mSendText'", TextView.class);
      target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
      // The three buttons from here on have no fragment field; the unbinder's own reference is the
      // only handle kept for clearing their listeners.
      view = finder.findRequiredView(source, R.id.pick_gallery_photo_btn, "method 'onPickGalleryPhotoClicked'");
      galleryPhotoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onPickGalleryPhotoClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.pick_gallery_video_btn, "method 'onPickGalleryVideoClicked'");
      galleryVideoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onPickGalleryVideoClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.send_button, "method 'onSendButtonClicked'");
      sendButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onSendButtonClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After the first unbind has nulled target, a second call throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommentContainer = null;
      target.mUserPicContainer = null;
      target.mUserPicView = null;
      target.mCommentView = null;
      target.mRefreshLayout = null;
      target.mRecycler = null;
      target.mSendImage = null;
      target.mSendText = null;
      target.mPlaceholder = null;

      // Each anonymous listener captured the target, so removing the listeners stops the views
      // from keeping the fragment reachable after unbind.
      picContainerView.setOnClickListener(null);
      picContainerView = null;
      galleryPhotoView.setOnClickListener(null);
      galleryPhotoView = null;
      galleryVideoView.setOnClickListener(null);
      galleryVideoView = null;
      sendButtonView.setOnClickListener(null);
      sendButtonView = null;

      // Nulling this last is what makes the guard above reject any later unbind.
      this.target = null;
    }
  }
}
