/*
 * Plays a remote video full screen, with a custom seek bar and a play/pause control shown over a
 * thumbnail placeholder. start() launches the screen with the video name and thumbnail in the
 * intent and a shared-element transition. onCreate then shows the thumbnail and a spinner, builds
 * the video URL and starts playback, restoring a saved position after recreation. Once the player
 * is prepared, the controller appears and the seek bar range becomes the duration. A background
 * thread then posts position updates to the main thread every 500 ms, and a shared dragging flag
 * stops them while the user drags. The placeholder fades out on the first rendered frame, and
 * onStop interrupts the observer thread.
 */
package com.ralvevex.app350.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.utils.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class FullscreenVideoPlayerActivity extends BaseActivity {

    private static final String TAG = FullscreenVideoPlayerActivity.class.getSimpleName();
    /**
     * The handler is bound to the main looper so the observer thread can hand seek bar updates to
     * the UI thread.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static final String VIDEO_NAME_EXTRA = "VIDEO_NAME_EXTRA";
    private static final String VIDEO_THUMB_EXTRA = "VIDEO_THUMB_EXTRA";
    /**
     * This key is used by both onSaveInstanceState and onCreate to carry the playback position in
     * milliseconds.
     */
    private static final String POSITION_EXTRA = "POSITION_EXTRA";

    @BindView(R.id.placeholder_container)
    FrameLayout mPlaceholderContainer;
    @BindView(R.id.placeholder_image) ImageView mPlaceholderImage;
    @BindView(R.id.progress_bar) CircularProgressView mProgressBar;
    @BindView(R.id.videoView) VideoView mVideoView;
    @BindView(R.id.video_view_controller) View mVideoController;
    @BindView(R.id.seek_bar) SeekBar mSeekBar;
    @BindView(R.id.play_pause) View mPlayPause;

    @Inject ImageDownloader mImageDownloader;

    /**
     * The value comes from the platform's short animation time and sets how long the placeholder
     * fade lasts.
     */
    @BindInt(android.R.integer.config_shortAnimTime) int mShortAnimationDuration;

    /**
     * The flag is shared by the seek bar listener, which sets it for the length of a drag, and the
     * observer's posted updates, which skip while it is set. This keeps the thumb from being
     * pulled back under the user's finger.
     */
    private final AtomicBoolean mDraggingFlag = new AtomicBoolean();
    /**
     * The thread is only created in onPrepared, so the field stays null until the player is ready,
     * hence the null check in onStop.
     */
    private ProgressObserverThread mProgressObserver;

    public static void start(Activity activity, ImageView sharedImage, String videoThumbnail, String videoName) {
        Intent intent = new Intent(activity, FullscreenVideoPlayerActivity.class);
        intent.putExtra(VIDEO_NAME_EXTRA, videoName);
        intent.putExtra(VIDEO_THUMB_EXTRA, videoThumbnail);

        // The thumbnail view is shared with the new screen under the transition name held in
        // R.string.photo.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, sharedImage, activity.getString(R.string.photo));
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_video_player);
        // Views are bound after setContentView so the lookups find the inflated layout, and
        // injection must come before mImageDownloader is used below.
        ButterKnife.bind(this);
        ((MainApplication) getApplication()).getInjector().inject(this);

        Logger.v(TAG, "onCreate");

        String thumbPhoto = "";
        String videoName = "";

        // getStringExtra returns null when an extra is absent, so the empty-string defaults only
        // survive when there is no intent at all.
        Intent extraIntent = getIntent();
        if (extraIntent != null) {
            thumbPhoto = extraIntent.getStringExtra(VIDEO_THUMB_EXTRA);
            videoName = extraIntent.getStringExtra(VIDEO_NAME_EXTRA);
        }

        mImageDownloader.downloadArtyGeekImage(thumbPhoto, R.drawable.image_placeholder_black, mPlaceholderImage);

        mProgressBar.setColor(provideBrandColor());

        customizeSeekBar(mSeekBar, getResources().getColor(android.R.color.white));

        initPlayPause();

        // The URL is plain concatenation with no separator added. A name of "clip.mp4" is appended
        // directly to the prefix, and a null name appends the text "null".
        String videoUrl = Configuration.SERVER_VIDEO_CATEGORY + videoName;
        Logger.v(TAG, "onCreate, videoUrl " + videoUrl);
        mVideoView.setVideoPath(videoUrl);
        mVideoView.pause();

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The video loops, so playback never reaches completion on its own.
                mp.setLooping(true);

                mVideoController.setVisibility(View.VISIBLE);

                // The seek bar's max is the duration in milliseconds, so its progress shares units
                // with getCurrentPosition and seekTo.
                mSeekBar.setMax(mp.getDuration());
                mSeekBar.setOnSeekBarChangeListener(new ProgressBarChangeListener(mDraggingFlag, mp));

                // The observer starts only after preparation, so it polls a player that already
                // has a duration and position.
                mProgressObserver = new ProgressObserverThread(mDraggingFlag, mp, mSeekBar);
                mProgressObserver.start();
            }
        });

        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The placeholder stays until the first frame is actually drawn. Returning true
                // marks this info event as handled, and other events return false.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    hidePlaceholder();

                    return true;
                }

                return false;
            }
        });

        if (savedInstanceState != null) {
            int position = savedInstanceState.getInt(POSITION_EXTRA);
            // A saved position is applied before start, so playback resumes where it stopped
            // before recreation.
            mVideoView.seekTo(position);
        }

        mVideoView.start();
    }

    @Override
    protected void onStop() {
        if (mProgressObserver != null) {
            // Interrupting ends the observer loop, either at its next isInterrupted check or by
            // making its sleep throw.
            mProgressObserver.interrupt();
        }

        super.onStop();
    }

    private void initPlayPause() {
        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int iconRes;

                // The icon shows the action now available: pausing shows a play arrow and starting
                // shows a pause icon.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();

                    iconRes = R.drawable.ic_play_arrow_white_24dp;
                } else {
                    mVideoView.start();

                    iconRes = R.drawable.ic_pause_white_24dp;
                }

                v.setBackgroundResource(iconRes);
            }
        });
    }

    /**
     * The seek bar's progress drawable must be a LayerDrawable with an android.R.id.progress
     * layer, or the cast or lookup fails. SRC_IN keeps each drawable's shape and alpha but
     * replaces its colour.
     */
    private static void customizeSeekBar(SeekBar seekBar, int color) {
        LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
        progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    private void hidePlaceholder() {
        Logger.v(TAG, "hidePlaceholder");

        // The container fades to transparent first and only becomes GONE when the animation ends,
        // so it stops taking layout space only after the fade.
        mPlaceholderContainer.animate()
                .alpha(0f)
                .setDuration(mShortAnimationDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mPlaceholderContainer.setVisibility(View.GONE);
                    }
                });
    }

    private static class ProgressObserverThread extends Thread {

        public final String TAG = ProgressObserverThread.class.getName();
        /**
         * The poll interval is in milliseconds and is passed straight to sleep.
         */
        private final int FREQUENCY = 500;

        private final AtomicBoolean mDraggingFlag;
        private final MediaPlayer mObservablePlayer;
        private final SeekBar mSeekBar;

        ProgressObserverThread(AtomicBoolean draggingFlag, MediaPlayer observablePlayer, SeekBar seekBar) {
            setName(TAG);
            mDraggingFlag = draggingFlag;
            mObservablePlayer = observablePlayer;
            mSeekBar = seekBar;
        }

        @Override
        public void run() {
            try {
                while (!isInterrupted()) {
                    // Each pass posts one update and then sleeps, so at most about two updates per
                    // second reach the main thread.
                    UI_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // This check runs on the main thread. It skips updates during a
                                // drag or while paused, and it swallows the IllegalStateException
                                // that MediaPlayer getters throw in invalid states, such as after
                                // release, so a late update does nothing.
                                if (!mDraggingFlag.get() && mObservablePlayer.isPlaying()) {
                                    mSeekBar.setProgress(mObservablePlayer.getCurrentPosition());
                                }
                            } catch (IllegalStateException e) { }
                        }
                    });

                    sleep(FREQUENCY);
                }
            } catch (InterruptedException ignored) { }
        }
    }

    private static class ProgressBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        private final AtomicBoolean mDraggingFlag;
        private final MediaPlayer mMediaPlayer;

        public ProgressBarChangeListener(AtomicBoolean draggingFlag, MediaPlayer mediaPlayer) {
            mDraggingFlag = draggingFlag;
            mMediaPlayer = mediaPlayer;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Raising the flag at touch-down stops the observer from overwriting the thumb
            // position during the drag.
            mDraggingFlag.set(true);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek happens only on release, giving one seekTo per gesture. Clearing the flag
            // first lets polling resume from the new position.
            mDraggingFlag.set(false);

            mMediaPlayer.seekTo(seekBar.getProgress());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The position is stored in milliseconds and read back in onCreate for the restore.
        outState.putInt(POSITION_EXTRA, mVideoView.getCurrentPosition());
    }
}
