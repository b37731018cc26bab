/*
 * Sets the text colors and applies a color filter to each icon that exists, so a toolbar without a
 * navigation or overflow icon is still colored.
 */
package com.ralvevex.app350.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;

/**
 * Paints a toolbar's title, subtitle, navigation icon and overflow icon in one color.
 */
public class ToolbarColorizeHelper {

    public static void colorizeToolbar(Toolbar toolbar, int color) {
        toolbar.setTitleTextColor(color);
        toolbar.setSubtitleTextColor(color);
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            // mutate() gives this icon its own state, so the filter does not recolor other uses of
            // the drawable. SRC_ATOP keeps the icon's shape and paints its visible pixels in the
            // color.
            navigationIcon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            overflowIcon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
