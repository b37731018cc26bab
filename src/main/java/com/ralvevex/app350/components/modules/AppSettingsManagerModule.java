/*
 * Binds AppSettingsManager to an anonymous implementation that stores one AppSettings as JSON
 * under a single key in the shared SharedPreferences. Storing again replaces the previous value,
 * and writes through apply() are visible in memory at once.
 */
package com.ralvevex.app350.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app350.components.AppSettingsManager;
import com.ralvevex.app350.models.settings.AppSettings;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppSettingsManagerModule {

    private static final String SETTINGS_PREF = "SETTINGS_PREF";

    @Provides
    @Singleton
    AppSettingsManager provideAppSettingsManager(final SharedPreferences sharedPreferences) {
        return new AppSettingsManager() {

            @Override
            public void store(AppSettings settings) {
                Gson gson = new Gson();
                String json = gson.toJson(settings);
                sharedPreferences.edit()
                        .putString(SETTINGS_PREF, json)
                        .apply();
            }

            @Override
            public AppSettings restore() {
                Gson gson = new Gson();
                String json = sharedPreferences.getString(SETTINGS_PREF, null);
                // Before the first store, this returns null, because Gson maps a null string to a
                // null object.
                return gson.fromJson(json, AppSettings.class);
            }
        };
    }
}
