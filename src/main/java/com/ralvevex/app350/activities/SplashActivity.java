package com.ralvevex.app350.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.AppSettingsManager;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.models.settings.AppBrand;
import com.ralvevex.app350.models.settings.AppConfig;
import com.ralvevex.app350.models.settings.AppSettings;
import com.ralvevex.app350.models.templates.TemplateFactory;
import com.ralvevex.app350.models.tools.CurrenciesManager;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;
import rx.Subscriber;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Launcher. Loads the app config, stores currencies, brand and settings, downloads the brand logo
 * and watermark when storage may be written, then opens MenuActivity.
 */
public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    private static final int STORAGE_PERM_REQUEST = 1;

    @Inject
    RequestManager mRequestManager;
    @Inject
    CurrenciesManager mCurrenciesManager;
    @Inject
    AppBrandManager mAppBrandManager;
    @Inject
    AppSettingsManager mAppSettingsManager;

    private CircularProgressView mProgressBar;
    private View mRetryButton;

    /**
     * This screen's own requests, cancelled in onDestroy so no callback outlives the activity.
     */
    private final List<Subscriber<?>> mSubscribers = new ArrayList<>();
    private int mPendingDownloads;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        ((MainApplication) getApplication()).getInjector().inject(this);
        setContentView(R.layout.activity_splash);

        mProgressBar = (CircularProgressView) findViewById(R.id.progress_bar);
        mRetryButton = findViewById(R.id.retry_button);
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadConfig();
            }
        });

        loadConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.v(TAG, "onDestroy");
        for (Subscriber<?> subscriber : mSubscribers) {
            subscriber.unsubscribe();
        }
        mSubscribers.clear();
    }

    private void loadConfig() {
        Logger.v(TAG, "loadConfig");
        mRetryButton.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        ResponseSubscriber<AppConfig> subscriber = new ResponseSubscriber<AppConfig>() {
            @Override
            public void onSuccess(AppConfig config) {
                Logger.v(TAG, "getAppConfig, onSuccess, " + config);
                onConfigReceived(config);
            }

            @Override
            public void onError(RetrofitException exception, Integer exceptionResId, String errorMessage) {
                Logger.v(TAG, "getAppConfig, onError, " + errorMessage);
                if (isBlockMessage(errorMessage)) {
                    BlockScreenActivity.start(SplashActivity.this);
                    finish();
                } else {
                    showRetry(exceptionResId, errorMessage);
                }
            }
        };
        mSubscribers.add(subscriber);
        mRequestManager.getAppConfig(subscriber);
    }

    private static boolean isBlockMessage(String errorMessage) {
        // The same three server messages that make ResponseSubscriber post ShowBlockScreenEvent.
        return "ERROR_TRIAL_PERIOD_IS_EXPIRED".equals(errorMessage)
                || "ERROR_APPLICATION_IS_STOPPED".equals(errorMessage)
                || "ERROR_MONTHLY_FEE_IS_EXPIRED".equals(errorMessage);
    }

    private void showRetry(Integer errorId, String errorMessage) {
        ErrorHelper.showToast(this, errorId, errorMessage);
        mProgressBar.setVisibility(View.GONE);
        mRetryButton.setVisibility(View.VISIBLE);
    }

    private void onConfigReceived(AppConfig config) {
        // MenuActivity reads the brand, the settings and a currency without null checks.
        if (!config.isCurrenciesValid() || !config.isBrandValid()) {
            showRetry(null, null);
            return;
        }
        if (!config.isSettingsValid()) {
            config.setSettings(new AppSettings());
        }
        mCurrenciesManager.store(config.currencies());
        mAppBrandManager.store(config.brand());
        mAppSettingsManager.store(config.settings());
        initFont(config.brand());
        mProgressBar.setColor(provideBrandColor());

        if (isStorageGranted()) {
            downloadBrandImages();
        } else {
            Logger.v(TAG, "onConfigReceived, request storage permission");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERM_REQUEST);
        }
    }

    /**
     * The template's font becomes the default font of every view inflated from now on; templates
     * without a font keep the system one.
     */
    private void initFont(AppBrand brand) {
        String fontPath = TemplateFactory.create(brand.templateType()).getFontName();
        Logger.v(TAG, "initFont, " + fontPath);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(fontPath)
                .build());
    }

    private boolean isStorageGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        if (requestCode == STORAGE_PERM_REQUEST) {
            // Without the permission the brand images are not kept, and the screens fall back
            // to the bundled logo.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadBrandImages();
            } else {
                openMenu();
            }
        }
    }

    private void downloadBrandImages() {
        AppBrand brand = mAppBrandManager.restore();
        List<String[]> downloads = new ArrayList<>();
        if (!Utils.isEmpty(brand.imageName())) {
            downloads.add(new String[]{brand.imageName(), brand.localImagePath(this)});
        }
        if (!Utils.isEmpty(brand.watermark())) {
            downloads.add(new String[]{brand.watermark(), brand.localWatermark(this)});
        }
        Logger.v(TAG, "downloadBrandImages, count " + downloads.size());
        if (downloads.isEmpty()) {
            openMenu();
            return;
        }
        // Counted before any request starts, so the menu opens after the last one answers.
        mPendingDownloads = downloads.size();
        for (String[] download : downloads) {
            downloadImage(download[0], download[1]);
        }
    }

    private void downloadImage(final String imageName, final String localPath) {
        ResponseSubscriber<ResponseBody> subscriber = new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                Logger.v(TAG, "downloadImage, onSuccess, " + imageName);
                saveToFile(body, localPath);
                onDownloadFinished();
            }

            @Override
            public void onError(RetrofitException exception, Integer exceptionResId, String errorMessage) {
                Logger.v(TAG, "downloadImage, onError, " + imageName + ", " + exception);
                onDownloadFinished();
            }
        };
        mSubscribers.add(subscriber);
        mRequestManager.downloadImage(imageName, subscriber);
    }

    private void saveToFile(ResponseBody body, String path) {
        File file = new File(path);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(body.bytes());
        } catch (IOException e) {
            Logger.v(TAG, "saveToFile, failed " + e);
            // A half-written file would be shown as the logo, so it is dropped.
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void onDownloadFinished() {
        mPendingDownloads--;
        if (mPendingDownloads == 0) {
            openMenu();
        }
    }

    private void openMenu() {
        // Back pressed while loading leaves the app instead of opening the menu later.
        if (isFinishing()) {
            return;
        }
        Logger.v(TAG, "openMenu");
        MenuActivity.start(this);
        finish();
    }
}
