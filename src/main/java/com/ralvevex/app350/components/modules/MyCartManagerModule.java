/*
 * Supplies one MyCartManager with no dependencies; being @Singleton, it gives every injected
 * screen the same cart.
 */
package com.ralvevex.app350.components.modules;

import com.ralvevex.app350.models.tools.MyCartManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class MyCartManagerModule {

    @Provides
    @Singleton
    MyCartManager provideMyCartManager() {
        return new MyCartManager();
    }

}
