/*
 * Draws a divider drawable over a RecyclerView's children: a horizontal strip under each child
 * spanning the list's padded width, and a vertical strip at each child's right edge. Drawing
 * happens in onDrawOver, so the strips sit above item content. No item offsets are reserved, so
 * the strips cover neighbouring space rather than pushing items apart.
 */
package com.ralvevex.app350.recyclers.decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app350.R;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public GridDividerItemDecoration(Context context) {
        // With no drawable id given, the simple_recycler_divider resource is used.
        mDivider = context.getResources().getDrawable(R.drawable.simple_recycler_divider);
    }

    public GridDividerItemDecoration(Context context, @DrawableRes int drawableId) {
        mDivider = context.getResources().getDrawable(drawableId);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

        int verticalLeft = parent.getPaddingLeft();
        int verticalRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int childViewIndex = 0; childViewIndex < childCount; childViewIndex++) {
            View child = parent.getChildAt(childViewIndex);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: child bottom 200, bottomMargin 0 and intrinsic height 2 give a strip from y
            // 200 to 202 across the padded width.
            int verticalTop = child.getBottom() + params.bottomMargin;
            int verticalBottom = verticalTop + mDivider.getIntrinsicHeight();
            mDivider.setBounds(verticalLeft, verticalTop, verticalRight, verticalBottom);
            mDivider.draw(canvas);

            int horizontalRight = child.getRight() + mDivider.getIntrinsicWidth();
            // horizontalLeft works out to child.getRight(), so the strip starts at the child's
            // right edge and is the intrinsic width wide; right 300 with width 2 gives x 300 to
            // 302.
            int horizontalLeft = horizontalRight - mDivider.getIntrinsicWidth();
            int horizontalTop = child.getTop() + params.topMargin;
            // The vertical strip runs from the child's top plus topMargin down to its bottom plus
            // bottomMargin, matching the row's full height.
            int horizontalBottom = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(horizontalLeft, horizontalTop, horizontalRight, horizontalBottom);
            mDivider.draw(canvas);
        }
    }
}
