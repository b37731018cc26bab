/*
 * Hosts the K4LVideoTrimmer for one video and returns the trimmed clip to the fragment that
 * started it. startForResult turns the content Uri into a file path and passes it as an extra.
 * onCreate binds the view, reads that path back, and sets the duration cap, listener, output
 * directory and source. The trimmer then calls back either getResult, whose clip Uri is returned
 * as RESULT_OK data, or cancelAction, which destroys the trimmer and returns RESULT_CANCELED.
 */
package com.ralvevex.app350.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.R;
import com.ralvevex.app350.utils.Logger;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;
import life.knowledge4.videotrimmer.utils.FileUtils;

public class VideoTrimmerActivity extends BaseActivity implements OnTrimVideoListener {

    private static final String TAG = VideoTrimmerActivity.class.getSimpleName();

    /**
     * Intent key shared by startForResult and onCreate; both sides must use this same string.
     */
    private static final String VIDEO_PATH_EXTRA = "VIDEO_PATH_EXTRA";

    @BindView(R.id.videoTrimmer)
    K4LVideoTrimmer mVideoTrimmer;

    public static void startForResult(Fragment fragment, int requestCode, Uri videoUri) {
        Context context = fragment.getContext();
        Intent intent = new Intent(context, VideoTrimmerActivity.class);
        // FileUtils.getPath resolves the Uri into a file path on the device; onCreate later parses
        // that path back into a Uri.
        intent.putExtra(VIDEO_PATH_EXTRA, FileUtils.getPath(context, videoUri));
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer);
        // Binding must follow setContentView so that the trimmer view exists; mVideoTrimmer is
        // null until this call.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String videoPath = "";
        if (null != intent) {
            videoPath = intent.getStringExtra(VIDEO_PATH_EXTRA);
        }
        Logger.v(TAG, "onCreate, path " + videoPath);
        // Caps the selectable clip length, in seconds.
        mVideoTrimmer.setMaxDuration(Configuration.UPLOAD_VIDEO_MAX_DURATION_SEC);
        mVideoTrimmer.setOnTrimVideoListener(this);
        // Trimmed output is written under this directory, and getResult later receives its Uri.
        mVideoTrimmer.setDestinationPath(Configuration.PROJECT_VIDEO_DIR);
        mVideoTrimmer.setVideoURI(Uri.parse(videoPath));
    }

    @Override
    public void getResult(Uri uri) {
        Logger.v(TAG, "getResult, " + uri.getPath());
        Intent intent = new Intent();
        intent.setData(uri);
        // The caller reads the trimmed clip's Uri from getData() on the result intent.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void cancelAction() {
        Logger.v(TAG, "cancelAction");
        mVideoTrimmer.destroy();
        setResult(RESULT_CANCELED);
        finish();
    }

}
