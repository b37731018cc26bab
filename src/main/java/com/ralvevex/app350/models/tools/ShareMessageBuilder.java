package com.ralvevex.app350.models.tools;

import android.content.Context;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AppSettingsManager;
import com.ralvevex.app350.utils.Utils;

public class ShareMessageBuilder {

    /**
     * The message is formatted with Configuration.APP_ID. The iTunes link is added on a new line
     * only when it is non-empty.
     */
    public static String create(Context context, AppSettingsManager appSettingsManager) {
        String message = context.getString(R.string.SHARE_APP_MESSAGE, Configuration.APP_ID);
        String itunesLink = appSettingsManager.restore().itunesUrl();
        if (!Utils.isEmpty(itunesLink)) {
            StringBuilder builder = new StringBuilder();
            builder.append(message);
            builder.append(System.getProperty("line.separator"));
            builder.append(itunesLink);
            message = builder.toString();
        }
        return message;
    }
}
