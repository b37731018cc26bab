/*
 * Binds the trimmer view of a VideoTrimmerActivity in the ButterKnife style. bind reads the
 * Resources and Theme from the source's Context and passes them, with the finder, to
 * InnerUnbinder. Its constructor first lets the BaseActivity binder fill the inherited fields,
 * then looks up the K4LVideoTrimmer. unbind clears that field and the stored target, so it can run
 * only once.
 */
package com.ralvevex.app350.activities;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvevex.app350.R;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public class VideoTrimmerActivity$$ViewBinder<T extends VideoTrimmerActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new VideoTrimmerActivity$$ViewBinder.InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends VideoTrimmerActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res,
        Resources.Theme theme) {
      this.target = target;

      BaseActivity$$ViewBinder.bindToTarget(target, res, theme);
      // This is a required lookup: the quoted field description is used in the error ButterKnife
      // reports when the view is missing or is not a K4LVideoTrimmer.
      target.mVideoTrimmer = finder.findRequiredViewAsType(source, R.id.videoTrimmer, "field 'mVideoTrimmer'", K4LVideoTrimmer.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mVideoTrimmer = null;
      this.target = null;
    }
  }
}
