/*
 * Supplies one shared MarketingPopupConfig built on the default SharedPreferences. Dagger binds by
 * the return type, so the method's name does not matter.
 */
package com.ralvevex.app350.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app350.components.stats.MarketingPopupConfig;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class MarketingPopupConfigModule {

    @Provides
    @Singleton
    MarketingPopupConfig provideSharePopupConfig(SharedPreferences sharedPreferences) {
        return new MarketingPopupConfig(sharedPreferences);
    }
}
