/*
 * Dagger members injector for BaseActivity. It first runs the AppCompatActivity injector and then
 * sets the marketing popup config and the brand manager from their providers. create is a static
 * factory that wraps the constructor.
 */
package com.ralvevex.app350.activities;

import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.stats.MarketingPopupConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {

    private final MembersInjector<AppCompatActivity> supertypeInjector;

    private final Provider<MarketingPopupConfig> mMarketingPopupConfigProvider;

    private final Provider<AppBrandManager> mAppBrandManagerProvider;

    public BaseActivity_MembersInjector(MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider) {
        // Java assertions run only when enabled, so these checks may not execute at runtime.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mMarketingPopupConfigProvider != null;
        this.mMarketingPopupConfigProvider = mMarketingPopupConfigProvider;
        assert mAppBrandManagerProvider != null;
        this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members are injected before this class's own fields.
        supertypeInjector.injectMembers(instance);
        // Each injection asks the provider again. Whether this returns a shared or a new instance
        // depends on how the provider is bound.
        instance.mMarketingPopupConfig = mMarketingPopupConfigProvider.get();
        instance.mAppBrandManager = mAppBrandManagerProvider.get();
    }

    public static MembersInjector<BaseActivity> create(MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider) {
        return new BaseActivity_MembersInjector(supertypeInjector, mMarketingPopupConfigProvider, mAppBrandManagerProvider);
    }
}
