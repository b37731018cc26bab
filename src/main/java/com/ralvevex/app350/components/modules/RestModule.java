/*
 * Builds the networking stack. One OkHttpClient adds the auth and appId headers to each API call,
 * caches responses, and posts an event on 401. Retrofit pairs that client with an
 * underscore-naming Gson and Rx call adapters. A second OkHttpClient with its own disk cache feeds
 * Picasso, and the ImageDownloader wraps Picasso. The API client reads the token through
 * AccountManager on every request, so a login or logout takes effect on the next call without
 * rebuilding the client.
 */
package com.ralvevex.app350.components.modules;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.components.AccountManager;
import com.ralvevex.app350.components.network.HttpCodes;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.RxErrorHandlingCallAdapterFactory;
import com.ralvevex.app350.models.event.bus.UnauthorizedReceivedEvent;
import com.ralvevex.app350.utils.Logger;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class RestModule {

    private static final String TAG = RestModule.class.getSimpleName();
    private static final String AUTH_HEADER_NAME = "Authorization";
    private static final String AUTH_PREFIX = "bearer ";
    private static final String APP_ID_HEADER_NAME = "appId";

    @Provides
    @Singleton
    Cache provideOkHttpCache(Application application) {
        // 10 * 1024 * 1024 = 10,485,760 bytes of HTTP response cache in the app cache directory,
        // used only by the API client.
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        return new Cache(application.getCacheDir(), cacheSize);
    }

    @Provides
    @Singleton
    Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Maps Java camelCase fields to underscored JSON names, so a field userName is read from
        // and written as user_name. The JSON stored by the preference managers does not use this
        // Gson.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return gsonBuilder.create();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(final AccountManager accountManager, Cache cache) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The interceptor runs on the OkHttp calling thread for every API request, including ones
        // answered from the cache.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder ongoing = chain.request().newBuilder();

                // The token is read fresh on each call. With token abc, the header becomes
                // "Authorization: bearer abc"; with no token, no Authorization header is sent.
                if (accountManager.isTokenExist()) {
                    ongoing.addHeader(AUTH_HEADER_NAME, AUTH_PREFIX + accountManager.restoreToken());
                }
                // Every API request carries appId (Configuration.APP_ID), whether or not a token
                // exists.
                ongoing.addHeader(APP_ID_HEADER_NAME, String.valueOf(Configuration.APP_ID));
                Request request = ongoing.build();
                Response response = chain.proceed(request);
                // A 401 does not stop the call: the response still goes back to the caller. The
                // UnauthorizedReceivedEvent is posted from the network thread, so subscribers that
                // touch the UI must request the main thread.
                if (response.code() == HttpCodes.UNAUTHORIZED) {
                    Logger.v(TAG, "Unauthorized request: " + request.url());
                    EventBus.getDefault().post(new UnauthorizedReceivedEvent());
                }
                return response;
            }
        });
        // Each phase (connect, read and write) may take up to 20 seconds before the call fails
        // with an IOException.
        builder.connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
        return builder
                .cache(cache)
                .build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        // Retrofit tries call adapter factories in the order they were added, so
        // RxErrorHandlingCallAdapterFactory gets the first chance to adapt each return type. The
        // plain RxJava factory handles only what that one declines.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(Configuration.SERVER_API_URL)
                .client(okHttpClient)
                .build();
    }

    @Provides
    @Singleton
    Picasso providePicasso(Context context) {
        // A separate client and a 50 * 1024 * 1024 = 52,428,800-byte cache keep images apart from
        // API responses. Image requests therefore carry no Authorization or appId header.
        File cacheDirectory = new File(context.getCacheDir(), "image_cache");
        Cache cache = new Cache(cacheDirectory, 50 * 1024 * 1024);
        OkHttpClient.Builder builder = new OkHttpClient.Builder().cache(cache);
        Picasso.Builder picassoBuilder = new Picasso.Builder(context);
        picassoBuilder.downloader(new OkHttp3Downloader(builder.build()));
        return picassoBuilder.build();
    }

    @Provides
    @Singleton
    ImageDownloader provideImageDownloader(final Picasso picasso) {
        return new ImageDownloader() {
            @Override
            public void downloadArtyGeekImage(File localImage, int placeholder, ImageView target) {
                // Loads a local file and shows the placeholder resource until the image is ready.
                picasso.load(localImage)
                        .placeholder(placeholder)
                        .into(target);
            }

            @Override
            public void downloadArtyGeekImage(String imgName, int placeholder, ImageView target) {
                // Server images are addressed by appending the name to
                // Configuration.SERVER_IMAGE_CATEGORY, so "a.png" becomes that prefix followed by
                // "a.png".
                picasso.load(Configuration.SERVER_IMAGE_CATEGORY + imgName)
                        .placeholder(placeholder)
                        .into(target);
            }

            @Override
            public void downloadArtyGeekImage(String imgName, int placeholder, ImageView target, Transformation transformation) {
                // Same as the two-argument server load, but it applies the given Transformation
                // before the image is shown.
                picasso.load(Configuration.SERVER_IMAGE_CATEGORY + imgName)
                        .placeholder(placeholder)
                        .transform(transformation)
                        .into(target);
            }

            @Override
            public void prefetchArtyGeekImage(String imgName) {
                // fetch() downloads into Picasso's caches without a target, so a later load of the
                // same name can be served from the cache.
                picasso.load(Configuration.SERVER_IMAGE_CATEGORY + imgName)
                        .fetch();
            }
        };
    }
}
