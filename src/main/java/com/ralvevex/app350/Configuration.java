/*
 * Central compile-time settings for the app: feature switches, sharing and rating thresholds, time
 * zones, external-storage file paths, a UI color, the video length limit and server addresses. All
 * values are static finals set once when the class loads. Several are built from others by string
 * concatenation, so their shape depends on the base values ending with a separator.
 */
package com.ralvevex.app350;

import android.graphics.Color;
import android.os.Environment;

import java.io.File;
import java.util.TimeZone;

public class Configuration {

    public final static boolean MOCK_LOGIN = false;

    public static final boolean USE_RESOURCE_BRAND_COLOR = false;

    public static final boolean SHOW_LOGS = false;

    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    public static final long DEFAULT_SHARE_TIME_THRESHOLD = 60L * 60L * 1000L;
    public static final int DEFAULT_RATE_COUNTER_THRESHOLD = 1;

    public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");
    /**
     * Read once at class load, so a later change of the device's zone is not seen through this
     * field.
     */
    public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();

    /**
     * Ends with a separator, so names are appended directly; for example, the video folder becomes
     * <external storage>/com.ralvevex.app350/videos/.
     */
    public static final String PROJECT_DIR = Environment.getExternalStorageDirectory() + File.separator + "com.ralvevex.app350" + File.separator;
    public static final String PROJECT_VIDEO_DIR = PROJECT_DIR + "videos" + File.separator;
    public static final String PROJECT_CAMERA_DIR = PROJECT_DIR + "camera" + File.separator;

    public static final String COMMENT_VIDEO_THUMB_PATH = PROJECT_DIR + "commentVideoThumb.png";
    public static final String PICKED_USER_PIC_PATH = PROJECT_DIR + "pickedUserPic.png";
    public static final String TRANSCODED_VIDEO_PATH = PROJECT_VIDEO_DIR + "transcoded.mp4";
    public static final String ROTATED_VIDEO_PATH = PROJECT_VIDEO_DIR + "rotated.mp4";

    /**
     * A six-digit color string has no alpha component, so parseColor returns a fully opaque color.
     */
    public static final int INPUT_FLOATING_TITLE_COLOR = Color.parseColor("#7f7f7f");

    public static final int UPLOAD_VIDEO_MAX_DURATION_SEC = 15;

    public static final String ARTY_GEEK_APPS_URL = "https://studio.example/";
    /**
     * The backend's address. The system property app350.server points a run at another server,
     * for example http://127.0.0.1:8080/ for the replacement in stubs/backend.
     */
    public static final String SERVER_URL = System.getProperty("app350.server", "https://studio.example/");
    /**
     * Paths are appended with no separator, so a server URL passed through the app350.server
     * property must end with "/" or these addresses break.
     */
    public static final String SERVER_API_URL = SERVER_URL + "api/";
    public static final String SERVER_IMAGE_CATEGORY = SERVER_API_URL + "uploads/images/";
    public static final String SERVER_VIDEO_CATEGORY = SERVER_API_URL + "uploads/videos/";

    public static final int APP_ID = 350;

}
