/*
 * Shows a non-negative integer between a decrease and an increase image button, both inflated from
 * a layout into this view. Button clicks and setCounter both go through updateCounter, which
 * clamps the value to zero, sets the decrease button's visibility, refreshes the text and notifies
 * the listener. The shared flag mCanEdit decides whether the buttons may be shown at all:
 * setCanEdit hides or shows them, and updateCounter only reveals the decrease button while editing
 * is allowed.
 */
package com.ralvevex.app350.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.utils.Logger;

public class IntCounterView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = IntCounterView.class.getSimpleName();

    private ImageView mDecreaseButton;
    private ImageView mIncreaseButton;
    private TextView mCounterText;

    private OnCounterChangedListener mOnCounterChangedListener;

    /**
     * updateCounter keeps this at zero or above; for example, setCounter(-3) first stores -3, then
     * updateCounter resets it to 0.
     */
    private int mCounter = 0;
    /**
     * While this is false, updateCounter never makes the decrease button visible, so counter
     * changes cannot reveal buttons that setCanEdit hid.
     */
    private boolean mCanEdit = true;

    public IntCounterView(Context context) {
        super(context);
        init();
    }

    public IntCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IntCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Both buttons get this view as their click listener, and onClick tells them apart by view id.
     */
    private void init() {
        Logger.v(TAG, "init");
        View root = inflate(getContext(), R.layout.int_counter_layout, this);
        mDecreaseButton = (ImageView) root.findViewById(R.id.decrease_button);
        mDecreaseButton.setOnClickListener(this);
        mIncreaseButton = (ImageView) root.findViewById(R.id.increase_button);
        mCounterText = (TextView) root.findViewById(R.id.counter);
        root.findViewById(R.id.increase_button).setOnClickListener(this);
    }

    /**
     * When editing is enabled, the decrease button is shown only for a counter above zero, because
     * zero is the lowest value.
     */
    public void setCanEdit(boolean canEdit) {
        mCanEdit = canEdit;
        if (canEdit) {
            if (mCounter > 0) {
                mDecreaseButton.setVisibility(View.VISIBLE);
            }
            mIncreaseButton.setVisibility(View.VISIBLE);
        } else {
            mDecreaseButton.setVisibility(View.INVISIBLE);
            mIncreaseButton.setVisibility(View.INVISIBLE);
        }
    }

    public void setCounterColor(int counterColor) {
        mCounterText.setTextColor(counterColor);
    }

    /**
     * The listener is notified here as well, so a value set in code fires onCounterChanged just as
     * a click does.
     */
    public void setCounter(int counter) {
        mCounter = counter;
        updateCounter();
    }

    public void setOnCounterChangedListener(OnCounterChangedListener onCounterChangedListener) {
        mOnCounterChangedListener = onCounterChangedListener;
    }


    @Override
    public void onClick(View v) {
        // For example, at 1 a decrease click gives 0, and updateCounter then hides the decrease
        // button and reports 0.
        switch (v.getId()) {
            case R.id.decrease_button:
                --mCounter;
                updateCounter();
                break;
            case R.id.increase_button:
                ++mCounter;
                updateCounter();
                break;
        }
    }

    /**
     * The clamp runs before the text is set and the listener is called, so neither the display nor
     * the listener ever sees a negative value.
     */
    private void updateCounter() {
        Logger.v(TAG, "updateCounter, mCounter " + mCounter + ", mOnCounterChangedListener " + mOnCounterChangedListener);
        if (mCounter <= 0) {
            mCounter = 0;
            mDecreaseButton.setVisibility(View.INVISIBLE);
        } else if (mCanEdit) {
            mDecreaseButton.setVisibility(View.VISIBLE);
        }
        mCounterText.setText(Integer.toString(mCounter));
        if (mOnCounterChangedListener != null) {
            mOnCounterChangedListener.onCounterChanged(mCounter);
        }
    }

    public interface OnCounterChangedListener {
        void onCounterChanged(int counter);
    }
}
