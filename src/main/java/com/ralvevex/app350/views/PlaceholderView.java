/*
 * A scrolling placeholder that shows a circular progress indicator and can switch to a message
 * text. Callers can set the indicator color and the text. showText swaps the progress indicator
 * for the text, and no method here switches back.
 */
package com.ralvevex.app350.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.utils.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class PlaceholderView extends ScrollView {

    private static final String TAG = PlaceholderView.class.getSimpleName();

    private CircularProgressView mProgressBar;
    private TextView mTextView;

    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlaceholderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        View root = inflate(getContext(), R.layout.placeholder_layout, this);
        mProgressBar = (CircularProgressView) root.findViewById(R.id.progress_bar);
        mTextView = (TextView) root.findViewById(R.id.no_items_holder);
        // Stretches the inflated content to the scroll view's height, so it fills the visible area
        // even when it is shorter.
        setFillViewport(true);
    }

    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    public void setPlaceholderText(String text) {
        mTextView.setText(text);
    }

    /**
     * INVISIBLE rather than GONE keeps the progress bar's space in the layout, so the surrounding
     * layout does not shift.
     */
    public void showText() {
        mTextView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
    }
}
