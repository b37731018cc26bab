/*
 * Supplies one CurrenciesManager per component, built on the default SharedPreferences from
 * SharedPreferencesModule.
 */
package com.ralvevex.app350.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app350.models.tools.CurrenciesManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class CurrenciesModule {

    @Provides
    @Singleton
    CurrenciesManager provideCurrenciesManager(SharedPreferences sharedPreferences) {
        return new CurrenciesManager(sharedPreferences);
    }

}
