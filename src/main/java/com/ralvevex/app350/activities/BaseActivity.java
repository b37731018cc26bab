/*
 * Base activity that injects its dependencies in onCreate and measures the time between each
 * resume and the following pause. Each measured time is added to the marketing popup config's
 * running share duration. It supplies a brand color, preferring the stored app brand and falling
 * back to colorPrimary. Its context is wrapped with Calligraphy so that its views get that
 * library's font handling.
 */
package com.ralvevex.app350.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindColor;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.stats.MarketingPopupConfig;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.settings.AppBrand;
import com.ralvevex.app350.utils.Logger;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity implements BrandColorProvider {

    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Reset on every resume, so each duration covers only the latest visible stretch.
     */
    private long mSessionStartTime;

    @Inject
    MarketingPopupConfig mMarketingPopupConfig;
    @Inject
    AppBrandManager mAppBrandManager;

    /**
     * Set only when a ButterKnife bind runs for this activity, as the gallery subclass does.
     * Otherwise it stays 0.
     */
    @BindColor(R.color.colorPrimary)
    int mPrimaryColor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        ((MainApplication)getApplication()).getInjector().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        mSessionStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        long sessionEndTime = System.currentTimeMillis();
        // For example, a resume at 10,000 ms and a pause at 25,500 ms give 15,500 ms, which is
        // logged as 15.5 sec.
        long sessionDuration = sessionEndTime - mSessionStartTime;
        Logger.v(TAG, "onPause, sessionDuration " + sessionDuration / 1000.f + " sec");
        // Depends on injection in onCreate having already set this field.
        mMarketingPopupConfig.increaseTillShareDuration(sessionDuration);
        Logger.v(TAG, "onPause, tillShareSessionDuration " + mMarketingPopupConfig.tillShareSessionDuration() / 1000.f + " sec");
    }

    @Override
    public int provideBrandColor() {
        Logger.v(TAG, "provideBrandColor");
        AppBrand appBrand = mAppBrandManager.restore();
        // Uses the brand color only when a brand is restored and its parsed color is non-null.
        // Otherwise it returns the bound primary color.
        return appBrand != null && appBrand.parsedColor() != null ? appBrand.parsedColor() : mPrimaryColor;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
