/*
 * Changes a view's visibility after delay milliseconds by posting a task to the view; a null view
 * does nothing.
 */
package com.ralvevex.app350.utils;

import android.view.View;

public class ViewUtils {

    public static void setVisibilityDelayed(final View view, final int visibility, int delay) {
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(visibility);
                }
            }, delay);
        }
    }
}
