/*
 * Converts density-independent units to pixels and reads the display width in pixels.
 */
package com.ralvevex.app350.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class MeasureUtils {

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel, so 10 dp at density 1.5 gives 15, and 3 dp gives 4.5, which
        // rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
