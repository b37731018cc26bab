/*
 * Shares text, an image or a video from a fragment, picking one share strategy at construction and
 * running its background task on share. Image and video sharing need the write-storage permission.
 * When it is missing, attemptShare stores a granted action and a denied action and asks the
 * fragment for the permission. The host must then pass the answer to onRequestPermissionsResult,
 * which runs the matching action once. The task built by the strategy is kept so attemptCancelTask
 * can stop it.
 */
package com.ralvevex.app350.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.ralvevex.app350.R;
import com.ralvevex.app350.asynctasks.ShowShareAfterDownloadingAsyncTask;
import com.ralvevex.app350.asynctasks.ShowShareAfterWatermarkingAsyncTask;
import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.network.RequestManager;

import java.io.File;

public class ShareHelper {

    private static final String TAG = ShareHelper.class.getSimpleName();

    /**
     * This is the request code matched in onRequestPermissionsResult; results under other codes
     * are ignored.
     */
    private static final int WRITE_EXTERNAL_STORAGE_PERM_REQUEST = 0;

    private final Context mContext;
    private final Fragment mFragment;
    /**
     * Both actions are set together by attemptShare and consumed by onRequestPermissionsResult.
     * Each one is cleared after it runs, so a repeated result does not share twice.
     */
    private Runnable mOnWriteStorageGrantedRunnable = null;
    private Runnable mOnWriteStorageDeniedRunnable = null;
    private AsyncTask<Void, Void, String> mShareAsyncTask;
    private final ShareTaskProvider mShareTaskProvider;

    public ShareHelper(Fragment fragment, String shareText, String shareImageName, String shareVideoName,
                       RequestManager requestManager, AppBrandManager appBrandManager) {
        // The context is read once and handed to the chosen provider, so all later work uses this
        // same context.
        mContext = fragment.getContext();
        mFragment = fragment;

        // A video name wins over an image name, and the text strategy is used only when both are
        // empty. For example, with both names set the share is a video share.
        if (!Utils.isEmpty(shareVideoName)) {
            mShareTaskProvider = new VideoShareTaskProvider(mContext, requestManager, shareVideoName);
        } else if (!Utils.isEmpty(shareImageName)) {
            mShareTaskProvider = new ImageShareTaskProvider(mContext, appBrandManager, shareImageName, shareText);
        } else {
            mShareTaskProvider = new TextShareTaskProvider(mContext, shareText);
        }
    }

    public void share() {
        attemptShare();
    }

    public void attemptCancelTask() {
        if (mShareAsyncTask != null && !mShareAsyncTask.isCancelled()) {
            // Passing true lets the cancel interrupt the worker thread if doInBackground is
            // already running.
            mShareAsyncTask.cancel(true);
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_PERM_REQUEST:
                // An empty grantResults array, as when the request is interrupted, is handled like
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mOnWriteStorageGrantedRunnable != null) {
                        mOnWriteStorageGrantedRunnable.run();
                        mOnWriteStorageGrantedRunnable = null;
                    }
                } else if (mOnWriteStorageDeniedRunnable != null) {
                    mOnWriteStorageDeniedRunnable.run();
                    mOnWriteStorageDeniedRunnable = null;
                }
                break;
        }
    }

    private void attemptShare() {
        Logger.v(TAG, "attemptImageShare");
        // The text strategy needs no storage, so a text share runs at once even without the
        // permission.
        if (mShareTaskProvider.needExternalStorage() && !isStorageGranted(mContext)) {

            Logger.v(TAG, "attemptImageShare, do request permission");

            mOnWriteStorageGrantedRunnable = new Runnable() {
                @Override
                public void run() {
                    executeShare();
                }
            };
            mOnWriteStorageDeniedRunnable = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, R.string.PERMISSION_STORAGE_TO_SHARE,
                            Toast.LENGTH_LONG).show();
                }
            };
            // The permission is asked through the fragment, so the answer arrives in the
            // fragment's onRequestPermissionsResult, which must forward it here.
            mFragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_PERM_REQUEST);
        } else {
            Logger.v(TAG, "attemptImageShare, permission granted, execute sharing");
            executeShare();
        }
    }

    private void executeShare() {
        Logger.v(TAG, "executeWatermarkShare");
        // A new task is built each time because an AsyncTask instance can be executed only once. A
        // null from the provider means there is nothing to share, and nothing happens.
        mShareAsyncTask = mShareTaskProvider.provide();
        if (mShareAsyncTask != null) {
            mShareAsyncTask.execute();
        }
    }

    public static boolean isStorageGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static class VideoShareTaskProvider implements ShareTaskProvider {

        private final Context mContext;
        private final RequestManager mRequestManager;
        private final String mShareVideoName;

        VideoShareTaskProvider(Context context, RequestManager requestManager, String shareVideoName) {
            mContext = context;
            mRequestManager = requestManager;
            mShareVideoName = shareVideoName;
        }

        @Override
        public boolean needExternalStorage() {
            // This always returns true, so a video share always goes through the permission check.
            return true;
        }

        @Override
        public AsyncTask<Void, Void, String> provide() {
            if (!Utils.isEmpty(mShareVideoName)) {
                return new ShowShareAfterDownloadingAsyncTask(mContext, mShareVideoName, mRequestManager);
            } else {
                return null;
            }
        }
    }

    private static class ImageShareTaskProvider implements ShareTaskProvider {

        private final Context mContext;
        private final AppBrandManager mAppBrandManager;
        private final String mShareImageName;
        private final String mShareText;

        ImageShareTaskProvider(Context context, AppBrandManager appBrandManager,
                               String shareImageName, String shareText) {
            mContext = context;
            mAppBrandManager = appBrandManager;
            mShareImageName = shareImageName;
            mShareText = shareText;
        }

        @Override
        public boolean needExternalStorage() {
            return true;
        }

        @Override
        public AsyncTask<Void, Void, String> provide() {
            if (!Utils.isEmpty(mShareImageName)) {
                return new ShowShareAfterWatermarkingAsyncTask(mContext, mShareText,
                        mShareImageName, getLogoFile());
            } else {
                return null;
            }
        }

        // Returns the locally stored brand watermark, or null to fall back to the bundled logo
        private File getLogoFile() {
            boolean watermarkExist = !Utils.isEmpty(mAppBrandManager.restore().watermark());
            File file = new File(mAppBrandManager.restore().localWatermark(mContext));

            // Any one of these conditions gives null: no watermark name stored, no storage
            // permission, or no file at the local watermark path.
            if (!watermarkExist || !isStorageGranted(mContext) || !file.exists()) {
                Logger.v(TAG, "getLogoFile, null, use drawable");
                file = null;
            } else {
                Logger.v(TAG, "getLogoFile, return local file");
            }
            return file;
        }
    }

    private static class TextShareTaskProvider implements ShareTaskProvider {

        private final Context mContext;
        private final String mShareText;

        TextShareTaskProvider(Context context, String shareText) {
            mContext = context;
            mShareText = shareText;
        }

        @Override
        public boolean needExternalStorage() {
            return false;
        }

        @Override
        public AsyncTask<Void, Void, String> provide() {
            // The task's doInBackground starts the share intent with the text on the worker thread
            // and returns null, so no result is used.
            return new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    IntentUtils.startShareTextIntent(mContext, mShareText);
                    return null;
                }
            };
        }
    }

    /**
     * Each strategy tells whether it needs the write-storage permission and builds the task that
     * performs the share. provide may return null when there is nothing to share.
     */
    interface ShareTaskProvider {

        boolean needExternalStorage();

        AsyncTask<Void, Void, String> provide();
    }
}
