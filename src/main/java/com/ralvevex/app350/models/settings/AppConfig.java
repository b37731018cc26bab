/*
 * Groups the server's app configuration into currencies, branding and feature settings, each read
 * in by Gson. The isXValid checks let callers test a part before using it, because any part can be
 * absent from the JSON.
 */
package com.ralvevex.app350.models.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppConfig {
    @SerializedName("currencies")
    private List<Currency> mCurrencies;
    @SerializedName("appBrand")
    private AppBrand mBrand;
    @SerializedName("settings")
    private AppSettings mSettings;

    public List<Currency> currencies() {
        return mCurrencies;
    }

    /**
     * A list that is present but empty also counts as invalid, so callers can safely call
     * currencies().get(0) once this returns true.
     */
    public boolean isCurrenciesValid() {
        return mCurrencies != null && !mCurrencies.isEmpty();
    }

    public AppBrand brand() {
        return mBrand;
    }

    public boolean isBrandValid() {
        return mBrand != null;
    }

    public AppSettings settings() {
        return mSettings;
    }

    public void setSettings(AppSettings settings) {
        mSettings = settings;
    }

    public boolean isSettingsValid() {
        return mSettings != null;
    }

    @Override
    public String toString() {
        return AppConfig.class.getSimpleName() + ", currencies<" + mCurrencies +
                ">, brand<" + mBrand + ">, settings<" + mSettings + ">";
    }
}
