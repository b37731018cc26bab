package com.ralvevex.app350.utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.ralvevex.app350.R;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;

/**
 * Brand-colored look of the add-to-cart button: a bordered button that fills with the brand color
 * while pressed or focused, with brand text that turns white on the fill.
 */
public class AddToCartStyleHelper {

    /**
     * The stroke width of 3 is in pixels, as in the product rows' sub-products button.
     */
    private static final int STROKE_WIDTH = 3;

    public static Drawable addButtonBackground(Resources resources, BrandColorProvider brandColorProvider) {
        int brandColor = brandColorProvider.provideBrandColor();
        // mutate() keeps the color changes off the shared drawable state.
        GradientDrawable normalDrawable = (GradientDrawable) resources.getDrawable(R.drawable.bordered_button_normal).mutate();
        normalDrawable.setStroke(STROKE_WIDTH, brandColor);
        GradientDrawable pressedDrawable = (GradientDrawable) resources.getDrawable(R.drawable.bordered_button_pressed).mutate();
        pressedDrawable.setStroke(STROKE_WIDTH, brandColor);
        pressedDrawable.setColor(brandColor);

        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        background.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
        background.addState(new int[]{}, normalDrawable);
        return background;
    }

    public static ColorStateList addButtonTextColor(BrandColorProvider brandColorProvider) {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_enabled}
        };
        int[] colors = new int[]{
                Color.WHITE,
                Color.WHITE,
                Color.WHITE,
                brandColorProvider.provideBrandColor()
        };
        return new ColorStateList(states, colors);
    }

    /**
     * The cart icon tinted with the brand color.
     */
    public static Drawable addButtonIcon(Resources resources, BrandColorProvider brandColorProvider) {
        Drawable icon = resources.getDrawable(R.drawable.cart_icon).mutate();
        icon.setColorFilter(brandColorProvider.provideBrandColor(), PorterDuff.Mode.SRC_IN);
        return icon;
    }
}
