/*
 * Wraps a target view and a small badge text view together in a new FrameLayout that takes the
 * target's slot in its parent, so the badge is drawn over one corner or the centre of the target.
 * The constructor styles the badge, keeps it hidden and does the swap at once. Later calls only
 * move the badge, recolour its background drawable or make it visible. The target must already
 * have a ViewGroup parent when the badge is built.
 */
package com.ralvevex.app350.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvevex.app350.utils.MeasureUtils;

/**
 * Small rounded label drawn over a corner of a target view. The constructor puts the target into
 * a FrameLayout in the target's place, with the badge on top; the badge stays hidden until show().
 */
public class BadgeView extends TextView {

    /**
     * Position codes read by createBadgeParams; any value not listed here falls back to top-right.
     */
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private static final int DEFAULT_BADGE_COLOR = Color.RED;

    /**
     * Kept as a field so setBadgeBackgroundColor can recolour the same drawable the view already
     * draws.
     */
    private final GradientDrawable mBackground = new GradientDrawable();
    /**
     * Read while the layout params are built in the constructor, so the first attach always uses
     * top-right; setBadgePosition rebuilds the params afterwards.
     */
    private int mBadgePosition = POSITION_TOP_RIGHT;

    /**
     * The target must already sit in a ViewGroup.
     */
    public BadgeView(Context context, View target) {
        super(context);
        init();
        attachTo(target);
    }

    private void init() {
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        // Padding, minimum width and corner radius are given in dp and converted to pixels for the
        // screen density; the 8 dp radius is half the 16 dp minimum width.
        int padding = MeasureUtils.dp2px(getContext(), 4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(MeasureUtils.dp2px(getContext(), 16));

        mBackground.setCornerRadius(MeasureUtils.dp2px(getContext(), 8));
        mBackground.setColor(DEFAULT_BADGE_COLOR);
        setBackground(mBackground);

        // Starts GONE, so the badge takes no space and is not drawn until show().
        setVisibility(View.GONE);
    }

    private void attachTo(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        // The index and layout params are read before removeView, so the container goes back in at
        // the same position with the same size rules and sibling order does not change.
        int index = parent.indexOfChild(target);
        parent.removeView(target);

        // The container takes the target's place and size.
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, targetParams);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the target, so the FrameLayout draws the badge above it.
        container.addView(this, createBadgeParams());
    }

    private FrameLayout.LayoutParams createBadgeParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Maps the position code to FrameLayout gravity; for example, POSITION_BOTTOM_LEFT gives
        // BOTTOM | LEFT, which pins the badge to the lower-left corner of the container.
        switch (mBadgePosition) {
            case POSITION_TOP_LEFT:
                params.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case POSITION_BOTTOM_LEFT:
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case POSITION_BOTTOM_RIGHT:
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            case POSITION_CENTER:
                params.gravity = Gravity.CENTER;
                break;
            case POSITION_TOP_RIGHT:
            default:
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
        }
        return params;
    }

    public void setBadgePosition(int badgePosition) {
        mBadgePosition = badgePosition;
        // New params cause a relayout inside the container made by attachTo, so the badge moves
        // without being removed and added again.
        setLayoutParams(createBadgeParams());
    }

    public void setBadgeBackgroundColor(int color) {
        mBackground.setColor(color);
        // Asks for a redraw so the new colour shows on the next frame.
        invalidate();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }
}
