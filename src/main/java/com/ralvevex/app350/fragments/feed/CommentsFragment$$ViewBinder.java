/*
 * Binds the comments screen's views onto a CommentsFragment and releases them again. bind hands
 * the work to InnerUnbinder: its constructor looks up each required view in the source by id,
 * stores it in the target's fields, and wires the post button's click to postCommentClicked.
 * unbind then clears those fields, detaches the click listener and drops the target.
 */
package com.ralvevex.app350.fragments.feed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;
import com.ralvevex.app350.views.PlaceholderView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;

public class CommentsFragment$$ViewBinder<T extends CommentsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CommentsFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener set on the post button.
     */
    private View view2131624163;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
      target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
      target.mCommentEditView = finder.findRequiredViewAsType(source, R.id.comment_text, "field 'mCommentEditView'", EditText.class);
      // Looked up untyped first because the same view serves both the mPostCommentView field and
      // the click listener; the description string names both for the lookup's error message.
      view2131624163 = finder.findRequiredView(source, R.id.post_comment, "field 'mPostCommentView' and method 'postCommentClicked'");
      target.mPostCommentView = (ImageView) finder.castView(view2131624163, R.id.post_comment, "field 'mPostCommentView'");
      ((View) view2131624163).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.postCommentClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here rather than nulling the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRefreshLayout = null;
      target.mRecycler = null;
      target.mPlaceholder = null;
      target.mCommentEditView = null;
      target.mPostCommentView = null;

      ((View) view2131624163).setOnClickListener(null);
      view2131624163 = null;

      // After this the unbinder no longer holds the fragment or any of its views.
      this.target = null;
    }
  }
}
