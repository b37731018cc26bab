/*
 * Stand-in for life.knowledge4.videotrimmer.K4LVideoTrimmer (video trimmer library, not served by
 * a registry), with the members VideoTrimmerActivity calls. Plain form: the video plays in a
 * VideoView (looping) above a Cancel / OK bar; the user cannot pick a range. OK keeps the first
 * maxDuration seconds, cut with the framework's MediaExtractor and MediaMuxer (API 18+; no frames
 * are re-encoded, so the cut falls on the samples' timestamps). Where that is not available or
 * fails, the source is copied unchanged. The result is a file under the destination path,
 * delivered through OnTrimVideoListener.getResult; Cancel calls cancelAction.
 */
package life.knowledge4.videotrimmer;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;
import life.knowledge4.videotrimmer.utils.FileUtils;

public class K4LVideoTrimmer extends FrameLayout {

    private static final String TAG = K4LVideoTrimmer.class.getSimpleName();

    private static final int MIN_BUFFER_SIZE = 2 * 1024 * 1024;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private VideoView mVideoView;
    private Button mCancelButton;
    private Button mSaveButton;

    private Uri mSource;
    private String mDestinationPath;
    /**
     * In seconds.
     */
    private int mMaxDuration;
    private OnTrimVideoListener mOnTrimVideoListener;

    public K4LVideoTrimmer(Context context) {
        super(context);
        init();
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Context context = getContext();
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        mCancelButton = new Button(context);
        mCancelButton.setText(android.R.string.cancel);
        mSaveButton = new Button(context);
        mSaveButton.setText(android.R.string.ok);
        buttonBar.addView(mCancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttonBar.addView(mSaveButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(buttonBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mCancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTrimVideoListener != null) {
                    mOnTrimVideoListener.cancelAction();
                }
            }
        });
        mSaveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked();
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mVideoView.start();
            }
        });
    }

    public void setMaxDuration(int maxDuration) {
        mMaxDuration = maxDuration;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener onTrimVideoListener) {
        mOnTrimVideoListener = onTrimVideoListener;
    }

    public void setDestinationPath(String destinationPath) {
        mDestinationPath = destinationPath;
    }

    public void setVideoURI(Uri videoUri) {
        mSource = videoUri;
        mVideoView.setVideoURI(videoUri);
    }

    public void destroy() {
        // Only playback stops here: a save already running on its own thread still finishes and
        // reports to the listener. The library's destroy also cancels its pending background and
        // main-thread tasks.
        mVideoView.stopPlayback();
    }

    private void onSaveClicked() {
        mSaveButton.setEnabled(false);
        mCancelButton.setEnabled(false);
        mVideoView.pause();
        final String sourcePath = FileUtils.getPath(getContext(), mSource);
        // When setDestinationPath was never called, mDestinationPath is null and new File(null,
        // name) gives a bare file name, relative to the process's working directory. The library
        // falls back to the external storage directory instead.
        final File destination = new File(mDestinationPath, "trimmed_" + System.currentTimeMillis() + ".mp4");
        // Cutting or copying a video takes a while, so it runs off the main thread; the listener is
        // called back on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean saved = save(sourcePath, destination);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnTrimVideoListener == null) {
                            return;
                        }
                        if (saved) {
                            mOnTrimVideoListener.getResult(Uri.fromFile(destination));
                        } else {
                            mOnTrimVideoListener.cancelAction();
                        }
                    }
                });
            }
        }, TAG).start();
    }

    private boolean save(String sourcePath, File destination) {
        destination.getParentFile().mkdirs();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                trim(sourcePath, destination.getPath(), mMaxDuration * 1000000L);
                return true;
            } catch (Exception e) {
                Log.w(TAG, "trim failed, copying the source unchanged", e);
                destination.delete();
            }
        }
        try {
            copy(sourcePath, destination);
            return true;
        } catch (IOException e) {
            Log.w(TAG, "copy failed", e);
            destination.delete();
            return false;
        }
    }

    /**
     * Writes the audio and video samples that start before endUs into a new MP4.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void trim(String sourcePath, String destinationPath, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(sourcePath);
            muxer = new MediaMuxer(destinationPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            int trackCount = extractor.getTrackCount();
            int[] muxerTracks = new int[trackCount];
            int bufferSize = MIN_BUFFER_SIZE;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Only audio and video tracks can go into an MP4 muxer.
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    muxerTracks[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            // The muxer drops the source's rotation unless it is given again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(sourcePath);
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                retriever.release();
                if (rotation != null) {
                    muxer.setOrientationHint(Integer.parseInt(rotation));
                }
            }
            muxer.start();

            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                int track = extractor.getSampleTrackIndex();
                info.presentationTimeUs = extractor.getSampleTime();
                if (info.presentationTimeUs > endUs) {
                    // This track is done; reading ends when every track is.
                    extractor.unselectTrack(track);
                    continue;
                }
                // MediaExtractor.SAMPLE_FLAG_SYNC has the value of MediaCodec.BUFFER_FLAG_SYNC_FRAME.
                info.flags = extractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_SYNC_FRAME;
                muxer.writeSampleData(muxerTracks[track], buffer, info);
                extractor.advance();
            }
            muxer.stop();
        } finally {
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }
    }

    private static void copy(String sourcePath, File destination) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(sourcePath);
            out = new FileOutputStream(destination);
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }
}
