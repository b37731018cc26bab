/*
 * Launch screen that fetches the app config, stores its currencies, brand and settings, sets the
 * brand font and progress color, downloads the brand logo and watermark when external storage is
 * writable, and then opens MenuActivity and finishes. Control moves through chained callbacks:
 * loadConfig, then onConfigReceived, then either downloadBrandImages or a permission request whose
 * answer leads there or straight to the menu. mConfigPending and mPendingDownloads record
 * unfinished work, so onRestart can start over after onStop cancelled requests. mMenuOpened keeps
 * onStop from cancelling the menu's requests. A failure shows the retry button, and a block event
 * replaces this screen with BlockScreenActivity.
 */
package com.ralvevex.app350.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.AppSettingsManager;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.models.event.bus.ShowBlockScreenEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Launcher. Loads the app config, stores currencies, brand and settings, downloads the brand logo
 * and watermark when storage may be written, then opens MenuActivity.
 */
public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int STORAGE_PERM_REQUEST = 1;

    @Inject
    RequestManager mRequestManager;
    @Inject
    CurrenciesManager mCurrenciesManager;
    @Inject
    AppBrandManager mAppBrandManager;
    @Inject
    AppSettingsManager mAppSettingsManager;

    @BindView(R.id.progress_bar)
    CircularProgressView mProgressBar;
    @BindView(R.id.retry_button)
    View mRetryButton;

    /**
     * True from the config request until either of its callbacks runs.
     */
    private boolean mConfigPending;
    /**
     * Brand image requests still waiting for an answer; the answer that takes it to zero opens the
     * menu.
     */
    private int mPendingDownloads;
    /**
     * Set just before MenuActivity starts and read in onStop.
     */
    private boolean mMenuOpened;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        ((MainApplication) getApplication()).getInjector().inject(this);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Loading starts once per creation; onRestart and the retry button start it again.
        loadConfig();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // Registered only between onStart and onStop, so a block event posted while the screen is
        // stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.v(TAG, "onRestart");
        // onStop dropped the requests that were still running, so an interrupted load starts over.
        if (mConfigPending || mPendingDownloads > 0) {
            // Cleared because the cancelled downloads will never report back; downloadBrandImages
            // counts afresh if the reload gets that far.
            mPendingDownloads = 0;
            loadConfig();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // This screen stops only after the menu it opened has started. By then its own requests
        // are done, and the running ones are the menu's.
        if (!mMenuOpened) {
            mRequestManager.unSubscribeAll();
        }
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.retry_button)
    public void onRetryClicked() {
        Logger.v(TAG, "onRetryClicked");
        loadConfig();
    }

    @Subscribe
    public void onShowBlockScreenReceived(ShowBlockScreenEvent event) {
        Logger.v(TAG, "onShowBlockScreenReceived");
        // Finishing first makes isFinishing true, so config callbacks that are still pending skip
        // the retry UI and openMenu returns early.
        finish();
        BlockScreenActivity.start(this);
    }

    private void loadConfig() {
        Logger.v(TAG, "loadConfig");
        // Each load hides retry and shows progress until a callback decides which of the two stays
        // visible.
        mRetryButton.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mConfigPending = true;
        mRequestManager.getAppConfig(new ResponseSubscriber<AppConfig>() {
            @Override
            public void onSuccess(AppConfig config) {
                Logger.v(TAG, "getAppConfig, onSuccess, " + config);
                mConfigPending = false;
                onConfigReceived(config);
            }

            @Override
            public void onError(RetrofitException exception, Integer exceptionResId, String errorMessage) {
                Logger.v(TAG, "getAppConfig, onError, " + errorMessage);
                mConfigPending = false;
                // A block message has already closed this screen for the block screen.
                if (!isFinishing()) {
                    showRetry(exceptionResId, errorMessage);
                }
            }
        });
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
            // Missing settings are replaced by defaults instead of failing the load.
            config.setSettings(new AppSettings());
        }
        // Stored before the images are fetched, because downloadBrandImages reads the brand back
        // from mAppBrandManager.
        mCurrenciesManager.store(config.currencies());
        mAppBrandManager.store(config.brand());
        mAppSettingsManager.store(config.settings());
        initFont(config.brand());
        mProgressBar.setColor(provideBrandColor());

        // With the permission already granted the downloads start at once; otherwise the answer to
        // the system dialog arrives in onRequestPermissionsResult.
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
        // Other request codes are left to the superclass call above.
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
        // Reads back the brand stored in onConfigReceived, which is the only source on the path
        // that follows the permission dialog.
        AppBrand brand = mAppBrandManager.restore();
        List<String[]> downloads = new ArrayList<>();
        // Each non-empty name becomes a pair of server name and local file path. For example, a
        // brand with a logo but no watermark yields one download, and a brand with neither opens
        // the menu at once.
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
        mRequestManager.downloadImage(imageName, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                Logger.v(TAG, "downloadImage, onSuccess, " + imageName);
                // The file is written before the count drops, so the menu opens only after every
                // downloaded image has been written.
                saveToFile(body, localPath);
                onDownloadFinished();
            }

            @Override
            public void onError(RetrofitException exception, Integer exceptionResId, String errorMessage) {
                Logger.v(TAG, "downloadImage, onError, " + imageName + ", " + exception);
                // A failed download still counts as finished, so the menu opens without that image
                // rather than waiting forever.
                onDownloadFinished();
            }
        });
    }

    private void saveToFile(ResponseBody body, String path) {
        File file = new File(path);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The whole body is read into memory and written in a single call.
            out.write(body.bytes());
        } catch (IOException e) {
            Logger.v(TAG, "saveToFile, failed " + e);
            // A half-written file would be shown as the logo, so it is dropped.
            file.delete();
        } finally {
            if (out != null) {
                try {
                    // A failure when closing is ignored and the file is kept.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void onDownloadFinished() {
        // With two downloads, the first answer takes the count from 2 to 1 and the second from 1
        // to 0, which opens the menu; the order of the answers does not matter.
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
        // Set before the menu starts, so the onStop that follows leaves the menu's requests
        // running.
        mMenuOpened = true;
        MenuActivity.start(this);
        // Finishing takes the splash off the back stack, so back from the menu does not return
        // here.
        finish();
    }
}
