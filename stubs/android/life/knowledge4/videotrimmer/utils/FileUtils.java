/*
 * Stand-in for life.knowledge4.videotrimmer.utils.FileUtils (video trimmer library, not served by
 * a registry): resolves a picked or recorded video's Uri to a file path.
 */
package life.knowledge4.videotrimmer.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

public class FileUtils {

    private static final String EXTERNAL_STORAGE_DOCUMENTS = "com.android.externalstorage.documents";
    private static final String MEDIA_DOCUMENTS = "com.android.providers.media.documents";

    /**
     * file: (or no scheme) gives the Uri's path; content: gives the MediaStore DATA column, also
     * for the media and external storage documents that the system picker returns. Null when no
     * path is known.
     */
    public static String getPath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(scheme)) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            return getDocumentPath(context, uri);
        }
        return queryDataColumn(context, uri, null, null);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getDocumentPath(Context context, Uri uri) {
        // Document ids look like "primary:DCIM/video.mp4" or "video:123".
        String[] documentId = DocumentsContract.getDocumentId(uri).split(":", 2);
        if (documentId.length < 2) {
            return null;
        }
        if (EXTERNAL_STORAGE_DOCUMENTS.equals(uri.getAuthority())) {
            if ("primary".equalsIgnoreCase(documentId[0])) {
                return Environment.getExternalStorageDirectory() + File.separator + documentId[1];
            }
            return null;
        }
        if (MEDIA_DOCUMENTS.equals(uri.getAuthority())) {
            Uri contentUri;
            if ("video".equals(documentId[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("image".equals(documentId[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(documentId[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                return null;
            }
            return queryDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{documentId[1]});
        }
        // Documents from the downloads provider get no case of their own here and go to a plain
        // DATA query on the document Uri. The library's FileUtils first maps their id to a
        // downloads content Uri.
        return queryDataColumn(context, uri, null, null);
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
