package com.ralvevex.app350.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked media Uri into a path on disk.
 */
public class UriHelper {

    private static final String TAG = UriHelper.class.getSimpleName();

    /**
     * A file Uri gives its path. A content Uri of the media store gives its DATA column, or null
     * when the provider has none.
     */
    public static String contentUriToFilePath(Context context, Uri uri) {
        Logger.v(TAG, "contentUriToFilePath, " + uri);
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
