package com.ralvevex.app350.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Offers a camera or gallery chooser for a picture, then scales the picked picture down into a
 * local file for upload. Keep the instance until the result arrives: it remembers the camera file.
 */
public class ImagePicker {

    private static final String TAG = ImagePicker.class.getSimpleName();

    private static final int DEFAULT_MAX_SIDE = 1024;

    private Uri mCameraFileUri;

    public Intent getPickImageIntent(Context context) {
        Intent chooserIntent = null;
        List<Intent> intentList = new ArrayList<>();

        mCameraFileUri = CameraStorageHelper.getPhotoCameraFileUri();
        new File(mCameraFileUri.getPath()).getParentFile().mkdirs();
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraFileUri);
        intentList = IntentUtils.addIntentsToList(context, intentList, takePhotoIntent);

        Intent pickPhotoIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickPhotoIntent.setType("image/*");
        pickPhotoIntent.addCategory(Intent.CATEGORY_OPENABLE);
        intentList = IntentUtils.addIntentsToList(context, intentList, pickPhotoIntent);

        if (intentList.size() > 0) {
            chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1),
                    context.getString(R.string.CHOOSE_OPTION));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
        }
        // Null when no installed app can take or pick a picture.
        return chooserIntent;
    }

    /**
     * Returns the path of a PNG copy of the picked picture whose sides fit maxWidth x maxHeight
     * (1024 when null), or null unless the result is RESULT_OK and the picture can be read. A
     * camera result may come without data; the camera file is used then.
     */
    public String getCompressedImageFromResult(Context context, int resultCode, Intent data,
                                               Integer maxWidth, Integer maxHeight) {
        Logger.v(TAG, "getCompressedImageFromResult, resultCode " + resultCode + ", data " + data);
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        Uri source = data != null && data.getData() != null ? data.getData() : mCameraFileUri;
        if (source == null) {
            return null;
        }
        int width = maxWidth != null ? maxWidth : DEFAULT_MAX_SIDE;
        int height = maxHeight != null ? maxHeight : DEFAULT_MAX_SIDE;
        Bitmap bitmap = decodeScaled(context, source, width, height);
        if (bitmap == null) {
            return null;
        }
        // A new name per pick, so a preview showing an earlier pick is never taken for this one.
        File output = new File(Configuration.PROJECT_DIR,
                "pickedUserPic_" + System.currentTimeMillis() + ".png");
        output.getParentFile().mkdirs();
        File saved = BitmapUtils.saveBitmap(bitmap, output.getAbsolutePath());
        bitmap.recycle();
        return saved != null ? saved.getAbsolutePath() : null;
    }

    private Bitmap decodeScaled(Context context, Uri uri, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return decode(context, uri, options);
    }

    private Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        InputStream stream = null;
        try {
            stream = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(stream, null, options);
        } catch (FileNotFoundException e) {
            Logger.v(TAG, "decode, " + e);
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger.v(TAG, "decode, " + e);
                }
            }
        }
    }
}
