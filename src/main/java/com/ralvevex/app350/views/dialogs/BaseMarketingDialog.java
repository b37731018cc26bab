/*
 * Base for marketing prompts. A subclass passes its string ids and log tag, and implements what
 * the positive and negative choices do to the MarketingPopupConfig. show builds an AlertDialog
 * whose content is a MarketingDialogView and shows it. It then attaches button handlers that run
 * the matching hook and dismiss the dialog. Cancelling the dialog runs the negative hook too.
 */
package com.ralvevex.app350.views.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ralvevex.app350.components.stats.MarketingPopupConfig;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.templates.TemplateProvider;
import com.ralvevex.app350.utils.Logger;

public abstract class BaseMarketingDialog {

    /**
     * String resource ids for the message and the two button texts, fixed at construction.
     */
    @StringRes private final int mDialogMessageId;
    @StringRes private final int mPositiveButtonTextId;
    @StringRes private final int mNegativeButtonTextId;

    private final Context mContext;
    private final MarketingPopupConfig mMarketingPopupConfig;
    private final TemplateProvider mTemplateProvider;
    private final BrandColorProvider mBrandColorProvider;
    /**
     * Tag used for every log line from the dialog's callbacks, so each subclass logs under its own
     * name.
     */
    private final String mLogTag;

    public BaseMarketingDialog(Context context, MarketingPopupConfig marketingPopupConfig,
                            TemplateProvider templateProvider, BrandColorProvider brandColorProvider,
                            String logTag, @StringRes int dialogMessageId,
                            @StringRes int positiveButtonTextId, @StringRes int negativeButtonTextId) {
        mContext = context;
        mMarketingPopupConfig = marketingPopupConfig;
        mBrandColorProvider = brandColorProvider;
        mTemplateProvider = templateProvider;
        mLogTag = logTag;
        mDialogMessageId = dialogMessageId;
        mPositiveButtonTextId = positiveButtonTextId;
        mNegativeButtonTextId = negativeButtonTextId;
    }

    /**
     * Each call builds a new dialog and view, so two calls show two dialogs.
     */
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final MarketingDialogView dialogView = new MarketingDialogView(mContext, mTemplateProvider, mBrandColorProvider);
        dialogView.setMessage(mDialogMessageId);
        builder.setView(dialogView);
        // Back press or another cancel counts as declining, so it runs the same hook as the
        // negative button.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Logger.v(mLogTag, "onCancel");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
            }
        });
        // The buttons are bound after show because their handlers must dismiss the AlertDialog
        // instance that builder.show() returns.
        final AlertDialog dialog = builder.show();
        dialogView.setPositiveButton(mPositiveButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.v(mLogTag, "onClick, positive");
                onPositiveButtonClicked(mContext, mMarketingPopupConfig);
                // dismiss does not fire the cancel listener, so the positive choice never also
                // triggers the negative hook.
                dialog.dismiss();
            }
        });
        dialogView.setNegativeButton(mNegativeButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.v(mLogTag, "onClick, negative");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });
    }

    protected abstract void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig);
    protected abstract void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig);
}
