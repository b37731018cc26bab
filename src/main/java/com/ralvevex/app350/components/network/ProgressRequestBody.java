/*
 * Sends a file as an OkHttp request body in 4096-byte chunks and reports upload progress as a
 * whole percentage. writeTo reads the file, writes each chunk to the sink, and posts a callback
 * only when the percentage changes, through a Handler on the main looper.
 */
package com.ralvevex.app350.components.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * Streams a file as a request body and reports the uploaded percentage to the listener on the
 * main thread.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 4096;
    private static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

    private final File mFile;
    private final ProgressResponseSubscriber mListener;
    /**
     * Tied to the main looper, so onProgress runs on the UI thread no matter which thread OkHttp
     * writes the body on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(File file, ProgressResponseSubscriber listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        String contentType = URLConnection.guessContentTypeFromName(mFile.getName());
        // guessContentTypeFromName returns null for an extension it does not know, and that case
        // falls back to application/octet-stream.
        return MediaType.parse(contentType != null ? contentType : DEFAULT_CONTENT_TYPE);
    }

    @Override
    public long contentLength() throws IOException {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        long uploaded = 0;
        int lastPercentage = -1;
        InputStream in = new FileInputStream(mFile);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Multiplying before dividing in long arithmetic keeps precision. For a
                // 10,000-byte file the chunks give 40, 81, then 100. An empty file never enters
                // the loop, so no division by zero occurs.
                int percentage = (int) (100 * uploaded / fileLength);
                // lastPercentage starts at -1, so the first chunk always posts; after that a
                // callback is posted only when the whole percent changes, at most 101 times.
                if (percentage != lastPercentage) {
                    lastPercentage = percentage;
                    postProgress(percentage);
                }
            }
        } finally {
            // Closing in finally releases the file even when the sink throws partway through the
            // upload.
            in.close();
        }
    }

    private void postProgress(final int percentage) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onProgress(percentage);
            }
        });
    }
}
