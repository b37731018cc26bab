/*
 * Turns the shared Retrofit into one RalveVexApi proxy, whose methods issue HTTP calls through
 * RestModule's client.
 */
package com.ralvevex.app350.components.modules;

import com.ralvevex.app350.components.network.RalveVexApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module
public class ServerApiModule {

    @Provides
    @Singleton
    RalveVexApi providesRalveVexApi(Retrofit retrofit) {
        return retrofit.create(RalveVexApi.class);
    }
}
