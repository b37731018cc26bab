/*
 * Vertical content for marketing dialogs: a message text inflated from a layout, followed by a
 * positive button and then a negative button that the current template creates. Callers set the
 * message, the button texts and the click listeners after construction.
 */
package com.ralvevex.app350.views.dialogs;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.templates.TemplateProvider;
import com.ralvevex.app350.utils.Logger;

public class MarketingDialogView extends LinearLayout {

    private static final int SIDE_PADDING_DP = 15;

    private static final String TAG = MarketingDialogView.class.getSimpleName();

    private TextView mMessageView;
    private TextView mPositiveButton;
    private TextView mNegativeButton;

    private final TemplateProvider mTemplateProvider;
    private final BrandColorProvider mBrandColorProvider;

    public MarketingDialogView(Context context, TemplateProvider templateProvider, BrandColorProvider brandColorProvider) {
        super(context);
        mTemplateProvider = templateProvider;
        mBrandColorProvider = brandColorProvider;
        // init reads both providers, so they are assigned before it runs.
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        setOrientation(VERTICAL);
        int sidePadding = dp2px(SIDE_PADDING_DP);
        setPadding(sidePadding, sidePadding, sidePadding, sidePadding);

        View root = inflate(getContext(), R.layout.marketing_dialog_layout, this);
        mMessageView = (TextView) root.findViewById(R.id.message);
        // The template is fetched separately for each button; only the positive button gets the
        // brand colors. Each button is added after the inflated layout, so the positive button
        // sits above the negative one.
        mPositiveButton = mTemplateProvider.provideTemplate().createMarketingDialogPositiveButton(getContext(), this, mBrandColorProvider);
        addView(mPositiveButton);
        mNegativeButton = mTemplateProvider.provideTemplate().createMarketingDialogNegativeButton(getContext(), this);
        addView(mNegativeButton);
    }

    public void setMessage(@StringRes int textId) {
        mMessageView.setText(textId);
    }

    public void setPositiveButton(@StringRes int textId, OnClickListener onClickListener) {
        mPositiveButton.setText(textId);
        mPositiveButton.setOnClickListener(onClickListener);
    }

    public void setNegativeButton(@StringRes int textId, OnClickListener onClickListener) {
        mNegativeButton.setText(textId);
        mNegativeButton.setOnClickListener(onClickListener);
    }

    /**
     * Rounds to the nearest pixel: 15 dp at density 3.0 gives 45.5, truncated to 45.
     */
    private int dp2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
