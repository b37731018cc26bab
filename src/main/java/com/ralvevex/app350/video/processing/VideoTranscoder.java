package com.ralvevex.app350.video.processing;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prepares a video for upload at Configuration.TRANSCODED_VIDEO_PATH. The plainest working form:
 * the file is copied as it is, with no re-encoding (the upload route converts on the server).
 */
public class VideoTranscoder {

    private static final String TAG = VideoTranscoder.class.getSimpleName();

    private static final int BUFFER_SIZE = 64 * 1024;

    /**
     * Outcome of a transcoding run.
     */
    public interface TranscodeResultListener {
        void onSuccess(String transcodedPath);

        void onFailure(String error);
    }

    /**
     * Runs on the calling thread and returns the output path. Stops with an IOException when the
     * thread is interrupted.
     */
    public String transcode(String inputPath) throws IOException {
        Logger.v(TAG, "transcode, " + inputPath);
        File output = new File(Configuration.TRANSCODED_VIDEO_PATH);
        output.getParentFile().mkdirs();
        InputStream in = new FileInputStream(inputPath);
        try {
            OutputStream out = new FileOutputStream(output);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new IOException("Transcoding interrupted");
                    }
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return output.getAbsolutePath();
    }
}
