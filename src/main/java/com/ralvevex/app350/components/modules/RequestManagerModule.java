/*
 * Supplies one shared RequestManager around the RalveVexApi that ServerApiModule creates from
 * Retrofit.
 */
package com.ralvevex.app350.components.modules;

import com.ralvevex.app350.components.network.RalveVexApi;
import com.ralvevex.app350.components.network.RequestManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class RequestManagerModule {

    @Provides
    @Singleton
    RequestManager providesRequestManager(RalveVexApi ralveVexApi) {
        return new RequestManager(ralveVexApi);
    }
}
