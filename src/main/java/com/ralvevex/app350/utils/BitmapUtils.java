/*
 * Image helpers that stamp a logo onto a bitmap copy, write a bitmap to a PNG file, register that
 * file with the media store and grab a video's first frame. Results pass along as return values,
 * and a null from saveBitmap is accepted by notifyMediaStorage as a no-op.
 */
package com.ralvevex.app350.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import com.ralvevex.app350.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {

    private static final String TAG = BitmapUtils.class.getSimpleName();

    public static Bitmap addWaterMark(Context context, Bitmap src, File logoFile) {
        Resources resources = context.getResources();
        int w = src.getWidth();
        int h = src.getHeight();
        // Drawing happens on a new bitmap of the same size and config, so src itself is left
        // unchanged.
        Bitmap result = Bitmap.createBitmap(w, h, src.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);

        int scaleFactor = 7;
        int newWidth = result.getWidth() / scaleFactor;
        int newHeight = result.getHeight() / scaleFactor;
        // The logo becomes a square whose side is the larger of one seventh of the width and one
        // seventh of the height. For 1400x700 that is max(200, 100) = 200, placed at top 700 - 200
        // = 500.
        int newLength = Math.max(newWidth, newHeight);

        Bitmap logoWaterMark;
        if (logoFile == null)
            logoWaterMark = BitmapFactory.decodeResource(resources, R.drawable.logo);
        else
            logoWaterMark = BitmapFactory.decodeFile(logoFile.getAbsolutePath());
        logoWaterMark = Bitmap.createScaledBitmap(logoWaterMark, newLength, newLength, false);

        // Logo goes into the bottom-left corner
        float logoTopPosition = result.getHeight() - logoWaterMark.getHeight();
        canvas.drawBitmap(logoWaterMark, 0, logoTopPosition, null);

        return result;
    }

    public static File saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        OutputStream fOut;

        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }

        // PNG is lossless, so the quality value of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            // A failed flush or close makes the method return null, the same as a file that could
            // not be opened.
            file = null;
        }
        try {
            fOut.close();
        } catch (IOException e) {
            file = null;
        }
        return file;
    }

    public static void notifyMediaStorage(Context context, File file) {
        if (file == null) {
            return;
        }
        try {
            // Adds the image to the system gallery, using the file name as both its title and its
            // description.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), file.getName(), file.getName());
        } catch (FileNotFoundException e) {
        }
    }

    public static Bitmap getThumbnailFromVideo(String videoPath) {
        Logger.v(TAG, "getThumbnailFromVideo, videoPath " + videoPath);

        Bitmap thumb;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The time is in microseconds, so 0 asks for a frame at the very start of the video.
            thumb = retriever.getFrameAtTime(0);
        } finally {
            try {
                // Declared to throw since API 29, the SDK this builds against.
                retriever.release();
            } catch (IOException e) {
                Logger.v(TAG, "getThumbnailFromVideo, " + e);
            }
        }

        return thumb;
    }
}
