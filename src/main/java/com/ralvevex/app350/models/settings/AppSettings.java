/*
 * Holds the feature switches and shipping prices that the server sends for the app. Four flags are
 * plain booleans: they are false when the key is missing, and setters can change them.
 * Pick-from-store and cash payment are boxed, so a missing key can be told apart from false and is
 * treated as available.
 */
package com.ralvevex.app350.models.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppSettings {
    @SerializedName("isPricesHidden")
    private boolean mIsPricesHidden;
    @SerializedName("isShopAvailable")
    private boolean mIsShopAvailable;
    @SerializedName("isBookingAvailable")
    private boolean mIsBookingAvailable;
    @SerializedName("canUserPostFeed")
    private boolean mCanUserPostFeed;
    /**
     * Boxed, so Gson leaves this null when the key is absent, and isPickFromStoreAvailable then
     * reports true.
     */
    @SerializedName("isPickFromStoreAvailable")
    private Boolean mIsPickFromStoreAvailable;
    @SerializedName("isCashPaymentAvailable")
    private Boolean mIsCashPaymentAvailable;
    @SerializedName("itunesUrl")
    private String mItunesUrl;
    @SerializedName("shipmentPrices")
    private List<ShipmentPrice> mShipmentPrices;

    public void setIsPricesHidden(boolean isPricesHidden) {
        mIsPricesHidden = isPricesHidden;
    }

    public boolean isPricesHidden() {
        return mIsPricesHidden;
    }

    public void setIsShopAvailable(boolean isShopAvailable) {
        mIsShopAvailable = isShopAvailable;
    }

    public boolean isShopAvailable() {
        return mIsShopAvailable;
    }

    public void setIsBookingAvailable(boolean isBookingAvailable) {
        mIsBookingAvailable = isBookingAvailable;
    }

    public boolean isBookingAvailable() {
        return mIsBookingAvailable;
    }

    public void setCanUserPostFeed(boolean canUserPostFeed) {
        mCanUserPostFeed = canUserPostFeed;
    }

    public boolean canUserPostFeed() {
        return mCanUserPostFeed;
    }

    /**
     * Only an explicit false from the server turns this off, since null and true both give true.
     * Cash payment below follows the same rule.
     */
    public boolean isPickFromStoreAvailable() {
        return mIsPickFromStoreAvailable == null ? true : mIsPickFromStoreAvailable;
    }

    public boolean isCashPaymentAvailable() {
        return mIsCashPaymentAvailable == null ? true : mIsCashPaymentAvailable;
    }

    public String itunesUrl() {
        return mItunesUrl;
    }

    public List<ShipmentPrice> shipmentPrices() {
        return mShipmentPrices;
    }

    /**
     * The two boxed flags and the iTunes URL are left out of this text.
     */
    @Override
    public String toString() {
        return AppSettings.class.getSimpleName() +
                ", isPricesHidden<" + mIsPricesHidden +
                ">, isShopAvailable<" + mIsShopAvailable +
                ">, isBookingAvailable<" + mIsBookingAvailable +
                ">, canUserPostFeed<" + mCanUserPostFeed +
                ">, shipmentPrices<" + mShipmentPrices + ">";
    }
}
