/*
 * Indicator row for a ViewPager. setViewPager builds one fixed-size dot per adapter page,
 * subscribes to page changes and marks the current page. Selection swaps backgrounds: the selected
 * dot gets the caller's drawable and the previous one gets a fresh translucent oval, and
 * mSelectedPosition remembers which dot holds the drawable. setSelectedIndicatorDrawable should be
 * called before setViewPager, since the first selection is made there.
 */
package com.ralvevex.app350.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvevex.app350.utils.MeasureUtils;

/**
 * A row of dots, one per page of a ViewPager. The dot of the current page shows the selected
 * drawable, the others a plain translucent white dot.
 */
public class CircleIndicator extends LinearLayout {

    /**
     * Dot size and the margin on every side, in dp; at density 2.0 each dot is 16 px with 8 px of
     * margin on each side, so neighbouring dots sit 16 px apart.
     */
    private static final int DOT_SIZE_DP = 8;
    private static final int DOT_MARGIN_DP = 4;
    /**
     * Alpha 128 of 255, so unselected dots are white at about half opacity.
     */
    private static final int UNSELECTED_COLOR = Color.argb(128, 255, 255, 255);

    private Drawable mSelectedDrawable;
    /**
     * Index of the dot that holds mSelectedDrawable, or -1 when no dot does.
     */
    private int mSelectedPosition = -1;

    /**
     * A single listener instance, so setViewPager can remove it before adding it and a second call
     * on the same pager does not register it twice.
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setSelectedIndicatorDrawable(Drawable selectedDrawable) {
        mSelectedDrawable = selectedDrawable;
    }

    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        mSelectedPosition = -1;
        // The dot count is read once; pages added to the adapter later get dots only when
        // setViewPager is called again.
        int count = viewPager.getAdapter().getCount();
        int size = MeasureUtils.dp2px(getContext(), DOT_SIZE_DP);
        int margin = MeasureUtils.dp2px(getContext(), DOT_MARGIN_DP);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            // Each dot gets its own drawable, since one drawable instance can draw for only one
            // view.
            dot.setBackground(createUnselectedDot());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
        }
        viewPager.removeOnPageChangeListener(mPageChangeListener);
        viewPager.addOnPageChangeListener(mPageChangeListener);
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        // Ignores positions that have no dot; with an empty adapter, the call from setViewPager
        // for page 0 does nothing.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        // The old dot lets go of the selected drawable before the new dot takes it, since one
        // drawable can only draw for one view.
        if (mSelectedPosition >= 0 && mSelectedPosition < getChildCount()) {
            getChildAt(mSelectedPosition).setBackground(createUnselectedDot());
        }
        getChildAt(position).setBackground(mSelectedDrawable);
        mSelectedPosition = position;
    }

    private Drawable createUnselectedDot() {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(UNSELECTED_COLOR);
        return dot;
    }
}
