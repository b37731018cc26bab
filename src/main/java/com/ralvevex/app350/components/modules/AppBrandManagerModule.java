/*
 * Binds AppBrandManager to an anonymous implementation that stores one AppBrand as JSON under a
 * single key in the shared SharedPreferences. A plain new Gson() serializes with Java field names,
 * not the underscore policy that RestModule uses for API traffic.
 */
package com.ralvevex.app350.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.models.settings.AppBrand;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppBrandManagerModule {

    private static final String BRAND_PREF = "BRAND_PREF";

    @Provides
    @Singleton
    AppBrandManager provideAppBrandManager(final SharedPreferences sharedPreferences) {
        return new AppBrandManager() {

            @Override
            public void store(AppBrand brand) {
                Gson gson = new Gson();
                String json = gson.toJson(brand);
                sharedPreferences.edit()
                        .putString(BRAND_PREF, json)
                        .apply();
            }

            @Override
            public AppBrand restore() {
                Gson gson = new Gson();
                String json = sharedPreferences.getString(BRAND_PREF, null);
                // If nothing was stored yet, json is null and fromJson returns null, so callers
                // must handle a null brand.
                return gson.fromJson(json, AppBrand.class);
            }
        };
    }
}
