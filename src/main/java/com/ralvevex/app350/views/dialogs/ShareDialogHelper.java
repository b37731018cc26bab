/*
 * Share-the-app prompt built on BaseMarketingDialog with the share strings. Accepting marks
 * sharing done in the config, builds a message from the app settings and starts a text-share
 * intent. Declining or cancelling doubles the config's share time threshold.
 */
package com.ralvevex.app350.views.dialogs;

import android.content.Context;

import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AppSettingsManager;
import com.ralvevex.app350.components.stats.MarketingPopupConfig;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.templates.TemplateProvider;
import com.ralvevex.app350.models.tools.ShareMessageBuilder;
import com.ralvevex.app350.utils.IntentUtils;

public class ShareDialogHelper extends BaseMarketingDialog {

    private static final String TAG = ShareDialogHelper.class.getSimpleName();

    private final AppSettingsManager mAppSettingsManager;

    public ShareDialogHelper(Context context, MarketingPopupConfig marketingPopupConfig,
                             TemplateProvider templateProvider, BrandColorProvider brandColorProvider,
                             AppSettingsManager appSettingsManager) {
        super(context, marketingPopupConfig, templateProvider, brandColorProvider, TAG, R.string.SHARE_DIALOG_MESSAGE,
                R.string.SHARE_DIALOG_OK, R.string.SHARE_DIALOG_CANCEL);
        // Kept for building the share message when the user accepts. The base constructor does not
        // use it, so setting it after super is enough.
        mAppSettingsManager = appSettingsManager;
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // The flag is set first, then the message is built from the settings and handed to the
        // share intent.
        marketingPopupConfig.setIsSharedTrue();
        String shareMessage = ShareMessageBuilder.create(context, mAppSettingsManager);
        IntentUtils.startShareTextIntent(context, shareMessage);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // Also runs when the dialog is cancelled, not only when the negative button is tapped.
        marketingPopupConfig.doubleShareTimeThreshold();
    }
}
