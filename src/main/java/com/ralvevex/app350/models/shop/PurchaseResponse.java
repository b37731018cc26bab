/*
 * Reads the server's reply to a purchase, which carries only a redirect URL.
 */
package com.ralvevex.app350.models.shop;

import com.google.gson.annotations.SerializedName;

public class PurchaseResponse {
    @SerializedName("redirectUrl")
    private String mRedirectUrl;

    public String redirectUrl() {
        return mRedirectUrl;
    }

    @Override
    public String toString() {
        return PurchaseResponse.class.getSimpleName() + ", url<" + mRedirectUrl + ">";
    }
}
