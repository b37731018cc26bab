/*
 * Builds file URIs for new camera photos and videos inside Configuration.PROJECT_CAMERA_DIR, each
 * named by the current time.
 */
package com.ralvevex.app350.utils;

import android.net.Uri;

import com.ralvevex.app350.Configuration;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraStorageHelper {

    private static final int MEDIA_TYPE_IMAGE = 0;
    private static final int MEDIA_TYPE_VIDEO = 1;

    public static Uri getPhotoCameraFileUri() {
        return Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_IMAGE));
    }

    public static Uri getVideoCameraFileUri() {
        return Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_VIDEO));
    }

    private static File getOutputMediaFile(int type) {
        // Names have one-second resolution, so two calls within the same second give the same file
        // name: IMG_ or VID_ plus yyyyMMdd_HHmmss.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        File mediaFile = null;
        // Only the two constants above reach this switch; any other type would return null.
        switch (type) {
            case MEDIA_TYPE_IMAGE:
                mediaFile = new File(Configuration.PROJECT_CAMERA_DIR + "IMG_" + timeStamp + ".png");
                break;
            case MEDIA_TYPE_VIDEO:
                mediaFile = new File(Configuration.PROJECT_CAMERA_DIR + "VID_"+ timeStamp + ".mp4");
                break;
        }

        return mediaFile;
    }
}
