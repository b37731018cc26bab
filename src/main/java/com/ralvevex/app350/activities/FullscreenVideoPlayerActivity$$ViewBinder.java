/*
 * Copies the activity's views out of the source into its fields and reads the system short
 * animation time into an int field. bind pulls the context, resources and theme from the source
 * through the Finder and passes them to InnerUnbinder, whose constructor does all the binding. The
 * returned Unbinder later sets the view fields back to null.
 */
package com.ralvevex.app350.activities;

import android.content.Context;
import android.content.res.Resources;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvevex.app350.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class FullscreenVideoPlayerActivity$$ViewBinder<T extends FullscreenVideoPlayerActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * The Context is resolved only to reach the resources and theme that the resource bindings need.
   * The target is already filled in by the time this returns.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends FullscreenVideoPlayerActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;
      // The base activity's bindings run first with the same resources and theme, so superclass
      // fields are set before this subclass's views.
      BaseActivity$$ViewBinder.bindToTarget(target, res, theme);

      // findRequiredViewAsType fails if the id is missing from the layout or the view has another
      // type, so a layout change that drops or retypes one of these ids breaks binding.
      target.mPlaceholderContainer = finder.findRequiredViewAsType(source, R.id.placeholder_container, "field 'mPlaceholderContainer'", FrameLayout.class);

      target.mPlaceholderImage = finder.findRequiredViewAsType(source, R.id.placeholder_image, "field 'mPlaceholderImage'", ImageView.class);

      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressView.class);

      target.mVideoView = finder.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);

      // The controller and the play/pause control are bound as plain View, so there is no type
      // check for them.
      target.mVideoController = finder.findRequiredView(source, R.id.video_view_controller, "field 'mVideoController'");

      target.mSeekBar = finder.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);

      target.mPlayPause = finder.findRequiredView(source, R.id.play_pause, "field 'mPlayPause'");

      // This is an int read from resources, not a view, which is why unbind does not clear it.
      target.mShortAnimationDuration = res.getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call sees the target already nulled and throws, so each unbinder can be used only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPlaceholderContainer = null;
      target.mPlaceholderImage = null;
      target.mProgressBar = null;
      target.mVideoView = null;
      target.mVideoController = null;
      target.mSeekBar = null;
      target.mPlayPause = null;

      this.target = null;
    }
  }
}
