/*
 * Shows a short toast for an error. A string resource id is used first, then a non-empty message
 * text, and otherwise a generic internal server error string.
 */
package com.ralvevex.app350.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.ralvevex.app350.R;

public class ErrorHelper {

    public static void showToast(Context context, @StringRes Integer errorId, String errorMsg) {
        if (errorId != null) {
            Toast.makeText(context, errorId, Toast.LENGTH_SHORT).show();
        } else if (!Utils.isEmpty(errorMsg)) {
            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.ERROR_AN_INTERNAL_SERVER_ERROR, Toast.LENGTH_SHORT).show();
        }
    }
}
