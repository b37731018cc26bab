/*
 * Background task that downloads a named video through RequestManager, streams it into a file, and
 * then opens a share chooser for that file on the main thread. The worker thread starts the
 * request, blocks on a latch until the success or error callback releases it, then writes the body
 * stored in mDownloadedBody. An error, a cancellation, an outside unsubscribe or a write failure
 * yields null, and then no chooser opens.
 */
package com.ralvevex.app350.asynctasks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.StringRes;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import rx.Subscription;

/**
 * Downloads a feed video into Configuration.PROJECT_VIDEO_DIR, then opens the share chooser for
 * it. Cancelling also cancels the download.
 */
public class ShowShareAfterDownloadingAsyncTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = ShowShareAfterDownloadingAsyncTask.class.getSimpleName();

    private final Context mContext;
    private final String mVideoName;
    private final RequestManager mRequestManager;

    /**
     * Written by the success callback and read by the worker after the latch opens; countDown
     * before await makes the value visible to the worker.
     */
    private ResponseBody mDownloadedBody;

    public ShowShareAfterDownloadingAsyncTask(Context context, String videoName, RequestManager requestManager) {
        mContext = context;
        mVideoName = videoName;
        mRequestManager = requestManager;
    }

    @Override
    protected String doInBackground(Void... params) {
        Logger.v(TAG, "doInBackground, " + mVideoName);
        // The request delivers on the main thread; this thread waits for either outcome.
        final CountDownLatch latch = new CountDownLatch(1);
        Subscription subscription = mRequestManager.downloadVideo(mVideoName,
                new ResponseSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody result) {
                        Logger.v(TAG, "downloadVideo, onSuccess");
                        mDownloadedBody = result;
                        latch.countDown();
                    }

                    @Override
                    public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                        Logger.v(TAG, "downloadVideo, onError");
                        // The error is toasted from the callback, so the user sees the failure
                        // even though the task then ends quietly.
                        ErrorHelper.showToast(mContext, errorId, errorMsg);
                        latch.countDown();
                    }
                });
        try {
            // Waits in 500 ms slices rather than indefinitely, so an unsubscribe that stops both
            // callbacks is noticed within half a second.
            while (!latch.await(500, TimeUnit.MILLISECONDS)) {
                // Unsubscribed elsewhere (RequestManager.unSubscribeAll): no outcome will come.
                if (subscription.isUnsubscribed() && latch.getCount() > 0) {
                    return null;
                }
            }
        } catch (InterruptedException e) {
            // An interrupt comes from cancel(true) on the task, and the running request is
            // cancelled along with it.
            Logger.v(TAG, "doInBackground, cancelled");
            mRequestManager.cancelSubscription(subscription);
            return null;
        }
        // An error leaves the body null, and a task cancelled without interruption stops here
        // before writing.
        if (mDownloadedBody == null || isCancelled()) {
            return null;
        }
        File file = new File(Configuration.PROJECT_VIDEO_DIR, mVideoName);
        file.getParentFile().mkdirs();
        try {
            InputStream in = mDownloadedBody.byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                // Copies in 64 KB chunks, so the whole video is never held in memory.
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // Both closes run even when a read or write throws, and an exception from either
                // one still lands in the catch below.
                out.close();
                mDownloadedBody.close();
            }
        } catch (IOException e) {
            Logger.v(TAG, "doInBackground, " + e);
            return null;
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(String videoPath) {
        if (videoPath == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
        Intent chooser = Intent.createChooser(intent, mContext.getString(R.string.CHOOSE_OPTION));
        // Starting an activity from a context that is not an activity needs NEW_TASK.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(chooser);
    }
}
