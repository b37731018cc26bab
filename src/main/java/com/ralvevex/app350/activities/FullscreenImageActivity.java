/*
 * Full-screen viewer for one server image. show puts the image name into the intent and starts the
 * activity with a scene transition from the tapped view. onCreate then injects the downloader,
 * binds the ImageView and hands the named image to the downloader with a black placeholder.
 */
package com.ralvevex.app350.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.utils.Logger;

import javax.inject.Inject;

/**
 * Shows one image over the whole screen, entered with a shared-element transition from the tapped
 * image.
 */
public class FullscreenImageActivity extends AppCompatActivity {

    private static final String TAG = FullscreenImageActivity.class.getSimpleName();

    /**
     * Intent key that carries the image name from show to onCreate.
     */
    private static final String IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA";

    @Inject
    ImageDownloader mImageDownloader;

    @BindView(R.id.fullscreen_image)
    ImageView mImageView;

    /**
     * The transition name comes from R.string.photo, the name the layout's image carries.
     */
    public static void show(Activity activity, ImageView sharedImage, String imageName) {
        Intent intent = new Intent(activity, FullscreenImageActivity.class);
        intent.putExtra(IMAGE_NAME_EXTRA, imageName);

        // The tapped view and this screen's image must share this transition name for the
        // animation to link them.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, sharedImage, activity.getString(R.string.photo));
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        ((MainApplication) getApplication()).getInjector().inject(this);
        setContentView(R.layout.activity_fullscreen_image);
        // Binding comes after setContentView, because ButterKnife looks the image up in the layout
        // just set.
        ButterKnife.bind(this);

        String imageName = getIntent().getStringExtra(IMAGE_NAME_EXTRA);
        mImageDownloader.downloadArtyGeekImage(imageName, R.drawable.image_placeholder_black, mImageView);
    }
}
