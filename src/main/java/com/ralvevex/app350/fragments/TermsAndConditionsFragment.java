/*
 * DialogFragment that shows either the privacy policy or the terms of use in an AlertDialog with a
 * single close button. newInstance stores the choice in the arguments Bundle, and onCreateDialog
 * reads it back to pick both the title and the message.
 */
package com.ralvevex.app350.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.ralvevex.app350.R;
import com.ralvevex.app350.utils.Logger;

/**
 * Dialog with the privacy policy or the terms of use, shown from the sign-up form.
 */
public class TermsAndConditionsFragment extends DialogFragment {

    private static final String TAG = TermsAndConditionsFragment.class.getSimpleName();
    private static final String IS_PRIVACY_POLICY_EXTRA = "IS_PRIVACY_POLICY_EXTRA";

    /**
     * true shows the privacy policy, false the terms of use.
     */
    public static TermsAndConditionsFragment newInstance(boolean isPrivacyPolicy) {
        TermsAndConditionsFragment fragment = new TermsAndConditionsFragment();
        Bundle args = new Bundle();
        // Keeping the flag in the arguments rather than in a field means the system restores it
        // when it recreates the fragment.
        args.putBoolean(IS_PRIVACY_POLICY_EXTRA, isPrivacyPolicy);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateDialog");
        // The arguments are set only by newInstance, so the fragment must be created through it
        // for this read to work.
        boolean isPrivacyPolicy = getArguments().getBoolean(IS_PRIVACY_POLICY_EXTRA);
        // The same flag picks both resources: true gives the PRIVACY_POLICY title and text, false
        // gives the TERMS_OF_USE pair.
        return new AlertDialog.Builder(getActivity())
                .setTitle(isPrivacyPolicy ? R.string.PRIVACY_POLICY : R.string.TERMS_OF_USE)
                .setMessage(isPrivacyPolicy ? R.string.PRIVACY_POLICY_TEXT : R.string.TERMS_OF_USE_TEXT)
                .setPositiveButton(R.string.DIALOG_CLOSE, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The single button only dismisses the dialog; nothing is reported back to
                        // the caller.
                        dialog.dismiss();
                    }
                })
                .create();
    }
}
