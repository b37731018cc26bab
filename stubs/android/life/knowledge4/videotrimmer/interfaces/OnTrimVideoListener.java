/*
 * Stand-in for life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener (video trimmer library,
 * not served by a registry): how K4LVideoTrimmer reports its outcome.
 */
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {

    /**
     * The trimmed video, a file Uri under the destination path.
     */
    void getResult(Uri uri);

    void cancelAction();
}
