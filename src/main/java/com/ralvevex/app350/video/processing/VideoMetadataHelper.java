package com.ralvevex.app350.video.processing;

import android.media.MediaMetadataRetriever;

import com.ralvevex.app350.utils.Logger;

import java.io.IOException;

/**
 * Reads facts about a local video file.
 */
public class VideoMetadataHelper {

    private static final String TAG = VideoMetadataHelper.class.getSimpleName();

    /**
     * Duration in milliseconds, or 0 when the file has none.
     */
    public static int getDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Logger.v(TAG, "getDuration, " + videoPath + ", " + duration);
            return duration == null ? 0 : Integer.parseInt(duration);
        } finally {
            try {
                // Declared to throw since API 29, the SDK this builds against.
                retriever.release();
            } catch (IOException e) {
                Logger.v(TAG, "getDuration, " + e);
            }
        }
    }
}
