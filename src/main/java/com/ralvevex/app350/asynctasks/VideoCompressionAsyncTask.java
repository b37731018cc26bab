/*
 * Transcodes one video file in the background. doInBackground returns the new path, or returns
 * null after recording a message in mError. onPostExecute turns that into exactly one listener
 * call.
 */
package com.ralvevex.app350.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.video.processing.VideoTranscoder;

import java.io.IOException;

/**
 * Runs VideoTranscoder off the main thread and reports to the listener on the main thread. A
 * cancelled task reports nothing.
 */
public class VideoCompressionAsyncTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = VideoCompressionAsyncTask.class.getSimpleName();

    private final String mInputVideoPath;
    private final VideoTranscoder.TranscodeResultListener mListener;
    /**
     * Set on the worker thread and read in onPostExecute; AsyncTask makes the write visible there.
     */
    private String mError;

    public VideoCompressionAsyncTask(Context context, String inputVideoPath,
                                     VideoTranscoder.TranscodeResultListener listener) {
        mInputVideoPath = inputVideoPath;
        mListener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        Logger.v(TAG, "doInBackground, " + mInputVideoPath);
        // A null path fails at once without starting the transcoder.
        if (mInputVideoPath == null) {
            mError = "No video file";
            return null;
        }
        try {
            return new VideoTranscoder().transcode(mInputVideoPath);
        } catch (IOException e) {
            // The exception's message, which may be null, is what onFailure receives.
            mError = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String transcodedPath) {
        if (transcodedPath != null) {
            mListener.onSuccess(transcodedPath);
        } else {
            mListener.onFailure(mError);
        }
    }
}
