/*
 * Rate-the-app prompt built on BaseMarketingDialog with the rate strings. Accepting marks the app
 * as rated in the config and opens the rating screen. Declining or cancelling doubles the config's
 * rate counter threshold.
 */
package com.ralvevex.app350.views.dialogs;

import android.content.Context;

import com.ralvevex.app350.R;
import com.ralvevex.app350.components.stats.MarketingPopupConfig;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.templates.TemplateProvider;
import com.ralvevex.app350.utils.IntentUtils;

public class RateDialogHelper extends BaseMarketingDialog {

    private static final String TAG = RateDialogHelper.class.getSimpleName();

    public RateDialogHelper(Context context, MarketingPopupConfig marketingPopupConfig,
                            TemplateProvider templateProvider, BrandColorProvider brandColorProvider) {
        super(context, marketingPopupConfig, templateProvider, brandColorProvider, TAG, R.string.RATE_DIALOG_MESSAGE,
                R.string.RATE_DIALOG_OK, R.string.RATE_DIALOG_CANCEL);
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // The flag is set before the rating screen is launched.
        marketingPopupConfig.setIsRatedTrue();
        IntentUtils.openRateApp(context);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // Also runs when the dialog is cancelled, not only when the negative button is tapped.
        marketingPopupConfig.doubleRateCounterThreshold();
    }
}
