/*
 * Builds the Dagger Injector once in onCreate from an AppModule holding this application, and
 * activities reach it through getInjector to have their @Inject fields filled.
 */
package com.ralvevex.app350;

import android.app.Application;

import com.ralvevex.app350.components.DaggerInjector;
import com.ralvevex.app350.components.Injector;
import com.ralvevex.app350.components.modules.AppModule;

public class MainApplication extends Application {

    private Injector mInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        mInjector = DaggerInjector.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public Injector getInjector() {
        return mInjector;
    }
}
