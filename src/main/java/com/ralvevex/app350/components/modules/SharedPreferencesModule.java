/*
 * Supplies the application's default SharedPreferences as a singleton. Every manager and config
 * provider in these modules reads and writes this same store, so their keys must not collide.
 */
package com.ralvevex.app350.components.modules;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class SharedPreferencesModule {

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(Application application) {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }
}
