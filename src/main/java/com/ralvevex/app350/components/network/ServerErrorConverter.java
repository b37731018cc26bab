/*
 * Translates an error code string returned by the server into the id of a matching Android string
 * resource, so the UI can show a localized message. getResourceIdByErrorMessage is the only
 * method, and it matches the exact code text. It yields null for any code it does not know, which
 * leaves the fallback message to the caller. The four public constants repeat some of the codes as
 * reusable names.
 */
package com.ralvevex.app350.components.network;

import com.ralvevex.app350.R;

public class ServerErrorConverter {
    
    /**
     * The switch below does not use these constants and has its own string literals, so editing a
     * constant's value does not change which resource a code maps to.
     */
    public static final String ERROR_APPLICATION_IS_STOPPED = "ERROR_APPLICATION_IS_STOPPED";
    public static final String ERROR_MONTHLY_FEE_IS_EXPIRED = "ERROR_MONTHLY_FEE_IS_EXPIRED";
    public static final String ERROR_TRIAL_PERIOD_IS_EXPIRED = "ERROR_TRIAL_PERIOD_IS_EXPIRED";
    public static final String ERROR_TIME_FOR_BOOKING_IS_NOT_FREE = "ERROR_TIME_FOR_BOOKING_IS_NOT_FREE";

    /**
     * Returns a boxed Integer rather than int so that null can signal an unrecognized code;
     * callers must check for null before handing the result to a resource lookup that takes an
     * int.
     */
    public static Integer getResourceIdByErrorMessage(String errorMessage) {
        Integer resId;
        // Matching is exact and case-sensitive, e.g. "error_trial_period_is_expired" or a code
        // with a trailing space falls to the default; a null errorMessage throws
        // NullPointerException, because switching on a null String does.
        switch (errorMessage) {
            case "ERROR_APPLICATION_IS_STOPPED":
                resId = R.string.ERROR_APPLICATION_IS_STOPPED;
                break;
            case "ERROR_MONTHLY_FEE_IS_EXPIRED":
                resId = R.string.ERROR_MONTHLY_FEE_IS_EXPIRED;
                break;
            case "ERROR_TRIAL_PERIOD_IS_EXPIRED":
                resId = R.string.ERROR_TRIAL_PERIOD_IS_EXPIRED;
                break;
            case "ERROR_USERNAME_OR_PASSWORD_IS_INVALID":
                resId = R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID;
                break;
            case "ERROR_CONFIRMATION_CODE_IS_INVALID":
                resId = R.string.ERROR_CONFIRMATION_CODE_IS_INVALID;
                break;
            // This server code lacks the ERROR_ prefix while its resource has it, so this is the
            // one case where the code text and the resource name differ.
            case "AN_INTERNAL_SERVER_ERROR":
                resId = R.string.ERROR_AN_INTERNAL_SERVER_ERROR;
                break;
            case "ERROR_CATEGORY_ID_IS_INCORRECT":
                resId = R.string.ERROR_CATEGORY_ID_IS_INCORRECT;
                break;
            case "ERROR_SERVICE_ID_IS_INCORRECT":
                resId = R.string.ERROR_SERVICE_ID_IS_INCORRECT;
                break;
            case "ERROR_STAFF_ID_IS_INCORRECT":
                resId = R.string.ERROR_STAFF_ID_IS_INCORRECT;
                break;
            case "ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT":
                resId = R.string.ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT;
                break;
            case "ERROR_PRODUCT_ID_IS_INCORRECT":
                resId = R.string.ERROR_PRODUCT_ID_IS_INCORRECT;
                break;
            case "ERROR_PARENT_PRODUCT_ID_IS_INCORRECT":
                resId = R.string.ERROR_PARENT_PRODUCT_ID_IS_INCORRECT;
                break;
            case "ERROR_ACCOUNT_ALREADY_EXISTS":
                resId = R.string.ERROR_ACCOUNT_ALREADY_EXISTS;
                break;
            // ERROR_APP_ID_IS_INVALID and ERROR_APP_ID_IS_INCORRECT further down are distinct
            // codes, each with its own resource.
            case "ERROR_APP_ID_IS_INVALID":
                resId = R.string.ERROR_APP_ID_IS_INVALID;
                break;
            case "ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS":
                resId = R.string.ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS;
                break;
            case "ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS":
                resId = R.string.ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS;
                break;
            case "ERROR_SUB_PRODUCT_ID_IS_INCORRECT":
                resId = R.string.ERROR_SUB_PRODUCT_ID_IS_INCORRECT;
                break;
            case "ERROR_DAY_OF_WEEK_IS_INCORRECT":
                resId = R.string.ERROR_DAY_OF_WEEK_IS_INCORRECT;
                break;
            case "ERROR_TIME_FOR_BOOKING_HAS_INTERSECTION_WITH_LUNCH_TIME":
                resId = R.string.ERROR_TIME_FOR_BOOKING_HAS_INTERSECTION_WITH_LUNCH_TIME;
                break;
            case "ERROR_TIME_FOR_BOOKING_IS_EXPIRED":
                resId = R.string.ERROR_TIME_FOR_BOOKING_IS_EXPIRED;
                break;
            case "ERROR_CLIENT_ID_IS_INCORRECT":
                resId = R.string.ERROR_CLIENT_ID_IS_INCORRECT;
                break;
            case "ERROR_BOOKING_ID_IS_INCORRECT":
                resId = R.string.ERROR_BOOKING_ID_IS_INCORRECT;
                break;
            case "ERROR_APP_ID_IS_INCORRECT":
                resId = R.string.ERROR_APP_ID_IS_INCORRECT;
                break;
            case "ERROR_PURCHASE_ID_IS_INCORRECT":
                resId = R.string.ERROR_PURCHASE_ID_IS_INCORRECT;
                break;
            case "ERROR_CURRENCY_ID_IS_INCORRECT":
                resId = R.string.ERROR_CURRENCY_ID_IS_INCORRECT;
                break;
            case "ERROR_PASSWORD_IS_INVALID":
                resId = R.string.ERROR_PASSWORD_IS_INVALID;
                break;
            case "ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED":
                resId = R.string.ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED;
                break;
            case "ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED":
                resId = R.string.ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED;
                break;
            case "ERROR_TIME_FOR_BOOKING_IS_NOT_FREE":
                resId = R.string.ERROR_TIME_FOR_BOOKING_IS_NOT_FREE;
                break;
            // Any code without a case, including an empty string, ends here and yields null.
            default:
                resId = null;
                break;
        }
        return resId;
    }
}
