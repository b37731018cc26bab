/*
 * Background task that fetches an image by name from Configuration.SERVER_IMAGE_CATEGORY, draws
 * the watermark on it, saves it as a PNG under Configuration.PROJECT_DIR and tells the media
 * store. It then opens a share chooser on the main thread with the image and any text. A fetch,
 * decode or save failure yields a null path, and onPostExecute then does nothing.
 */
package com.ralvevex.app350.asynctasks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.R;
import com.ralvevex.app350.utils.BitmapUtils;
import com.ralvevex.app350.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a server image, draws the watermark on it (the brand file, or R.drawable.logo when the
 * file is null), saves it and adds it to the gallery, then opens the share chooser with the image
 * and the text.
 */
public class ShowShareAfterWatermarkingAsyncTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = ShowShareAfterWatermarkingAsyncTask.class.getSimpleName();

    private final Context mContext;
    private final String mShareText;
    private final String mImageName;
    private final File mLogoFile;

    public ShowShareAfterWatermarkingAsyncTask(Context context, String shareText, String imageName, File logoFile) {
        mContext = context;
        mShareText = shareText;
        mImageName = imageName;
        mLogoFile = logoFile;
    }

    @Override
    protected String doInBackground(Void... params) {
        Logger.v(TAG, "doInBackground, " + mImageName);
        Bitmap source;
        try {
            // The URL is the category prefix with the image name appended unchanged.
            InputStream in = new URL(Configuration.SERVER_IMAGE_CATEGORY + mImageName).openStream();
            try {
                // decodeStream returns null for data it cannot decode, and that case is handled
                // below together with cancellation.
                source = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Logger.v(TAG, "doInBackground, " + e);
            return null;
        }
        if (source == null || isCancelled()) {
            return null;
        }
        Bitmap watermarked = BitmapUtils.addWaterMark(mContext, source, mLogoFile);
        // For an image named a.jpg, the file becomes share_a.jpg.png in PROJECT_DIR.
        File file = new File(Configuration.PROJECT_DIR, "share_" + mImageName + ".png");
        file.getParentFile().mkdirs();
        file = BitmapUtils.saveBitmap(watermarked, file.getAbsolutePath());
        BitmapUtils.notifyMediaStorage(mContext, file);
        return file == null ? null : file.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(String imagePath) {
        if (imagePath == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        // Text is attached only when given; otherwise the chooser shares just the image.
        if (mShareText != null) {
            intent.putExtra(Intent.EXTRA_TEXT, mShareText);
        }
        Intent chooser = Intent.createChooser(intent, mContext.getString(R.string.CHOOSE_OPTION));
        // NEW_TASK lets a context that is not an activity start the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(chooser);
    }
}
