package com.ralvevex.app350.utils;

import android.view.View;

/**
 * Disables a view for a moment after a click, so a double tap does not run its action twice.
 */
public class MultiplyClickPreventor {

    private static final int DISABLE_DURATION_MS = 1000;

    public static void prevent(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, DISABLE_DURATION_MS);
    }
}
