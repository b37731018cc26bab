/*
 * Builds a chooser that offers video capture and gallery picking, then turns the activity result
 * into a file path. getPickVideoIntent stores the camera output URI in mCameraFileUri, so the
 * result must be read through the same instance that built the intent.
 */
package com.ralvevex.app350.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.R;

import java.util.ArrayList;
import java.util.List;

import life.knowledge4.videotrimmer.utils.FileUtils;

public class VideoPicker {

    private static final String TAG = VideoPicker.class.getSimpleName();

    private Uri mCameraFileUri;

    public Intent getPickVideoIntent(Context context) {
        Intent chooserIntent = null;
        List<Intent> intentList = new ArrayList<>();

        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Camera apps that honour this extra stop recording at
        // Configuration.UPLOAD_VIDEO_MAX_DURATION_SEC seconds.
        takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Configuration.UPLOAD_VIDEO_MAX_DURATION_SEC);
        // Each call makes a fresh timestamped file and replaces any URI kept from an earlier call.
        mCameraFileUri = CameraStorageHelper.getVideoCameraFileUri();
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraFileUri);
        intentList = IntentUtils.addIntentsToList(context, intentList, takeVideoIntent);

        Intent takeFromGalleryIntent = new Intent();
        takeFromGalleryIntent.setTypeAndNormalize("video/*");
        takeFromGalleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        takeFromGalleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        intentList = IntentUtils.addIntentsToList(context, intentList, takeFromGalleryIntent);

        if (intentList.size() > 0) {
            // The last collected intent becomes the chooser's main target, and the rest are added
            // as initial intents. With three intents, the third is the target and the first two
            // are extras. With no intents, null is returned.
            chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1),
                    context.getString(R.string.CHOOSE_OPTION));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
        }
        return chooserIntent;
    }

    /**
     * Returns the file path for the picked or recorded video, or null unless the result is
     * RESULT_OK. A camera result may come without data; the camera file is used then.
     */
    public String getCompressedVideoFromResult(Context context, int resultCode, Intent videoReturnedIntent) {
        Logger.v(TAG, "getCompressedVideoFromResult, resultCode " + resultCode);
        String videoPath = null;
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = videoReturnedIntent != null && videoReturnedIntent.getData() != null
                    ? videoReturnedIntent.getData() : mCameraFileUri;
            Logger.v(TAG, "getCompressedVideoFromResult, uri " + uri);

            videoPath = FileUtils.getPath(context, uri);
            Logger.v(TAG, "videoPath " + videoPath);
        }
        return videoPath;
    }
}
