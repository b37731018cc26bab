/*
 * Serializable per-account preferences read by Gson: a language index, a currency id, a
 * notification on/off flag and a notification interval. The language id is a position in
 * LANGUAGE_CODES, and getLanguageCode turns it into a code string. The static
 * getDefaultLanguageCode picks a supported code from a system locale string.
 */
package com.ralvevex.app350.models.account;

import com.ralvevex.app350.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountSettings implements Serializable {

    private static final long serialVersionUID = -5392112129704631476L;
    /**
     * Order matters here because languageId values index this array: 0 is "en" and 1 is "iw".
     * Reordering the array changes which language an existing id selects.
     */
    private static final String LANGUAGE_CODES[] = new String[] {"en", "iw"};
    @SerializedName("language")
    private int mLanguageId;
    @SerializedName("currencyId")
    private int mCurrencyId;
    @SerializedName("showNotifications")
    private boolean mShowNotifications;
    @SerializedName("notificationInterval")
    private int mNotificationInterval;

    public void setShowNotifications(boolean showNotifications) {
        mShowNotifications = showNotifications;
    }

    /**
     * Returns the given locale only when Utils.equalsObjects matches it against one of the
     * supported codes; otherwise it falls back to the first entry. For example, "iw" returns "iw",
     * and any unmatched string returns "en".
     */
    public static String getDefaultLanguageCode(String systemLocale) {
        for (String languageCode : LANGUAGE_CODES) {
            if (Utils.equalsObjects(languageCode, systemLocale)) {
                return systemLocale;
            }
        }
        return LANGUAGE_CODES[0];
    }

    /**
     * A languageId outside 0..1 throws ArrayIndexOutOfBoundsException, and setLanguageId does not
     * check the range.
     */
    public String getLanguageCode() {
        return LANGUAGE_CODES[mLanguageId];
    }

    public boolean showNotifications() {
        return mShowNotifications;
    }

    public void setNotificationInterval(int interval) {
        mNotificationInterval = interval;
    }

    public int notificationInterval() {
        return mNotificationInterval;
    }

    public void setLanguageId(int language) {
        mLanguageId = language;
    }

    public int languageId() {
        return mLanguageId;
    }

    public void setCurrencyId(int id) {
        mCurrencyId = id;
    }

    public int currencyId() {
        return mCurrencyId;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append(AccountSettings.class.getSimpleName())
                .append(", showNotifications<").append(mShowNotifications).append(">")
                .append(", interval<").append(mNotificationInterval).append(">")
                .append(", languageId<").append(mLanguageId).append(">")
                .append(", currencyId<").append(mCurrencyId).append(">")
                .toString();
    }

}
