/*
 * Full-screen swipeable gallery of files, started through show with a shared-element transition
 * from the caller's image. onCreate reads the file list and start position from the intent. It
 * loads the start image into a static photo view shown during the transition, then reveals the
 * pager. Page changes update the current position, which onBackPressed returns to the caller as
 * the result. Video items open the full-screen video player.
 */
package com.ralvevex.app350.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.transition.Transition;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.adapters.FullScreenImageGalleryAdapter;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.models.files.ArtygeekFile;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.TransitionListenerAdapter;
import com.ralvevex.app350.views.CircleIndicator;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

public class FullscreenImageGalleryActivity extends BaseActivity implements
        FullScreenImageGalleryAdapter.OnVideoClickListener, ViewPager.OnPageChangeListener, ImageDownloaderProvider {

    /**
     * Public because it is used both for the start position passed in and for the position
     * returned as the result.
     */
    public static final String POSITION_EXTRA = "POSITION_EXTRA";
    private static final String FILES_EXTRA = "FILES_EXTRA";
    public static final String TAG = FullscreenImageGalleryActivity.class.getName();

    @Inject
    ImageDownloader mImageDownloader;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.photo_container)
    ImageView mPhotoContainer;
    @BindView(R.id.indicators_container)
    FrameLayout mIndicatorsContainer;
    @BindView(R.id.indicator)
    CircleIndicator mIndicator;

    /**
     * Index of the selected page, starting at the requested position and updated on each page
     * selection.
     */
    private int mCurrentItemPosition;

    /**
     * Uses plain startActivity, so the chosen position is not delivered back to the caller.
     */
    public static void show(Activity activity, ImageView sharedImage, List<ArtygeekFile> files,
                            int startPosition) {
        final Intent photoIntent = new Intent(activity, FullscreenImageGalleryActivity.class);
        // The list object and its ArtygeekFile elements must be serializable at runtime, or the
        // cast or intent serialization fails.
        photoIntent.putExtra(FILES_EXTRA, (Serializable)files);
        photoIntent.putExtra(POSITION_EXTRA, startPosition);

        ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.
                makeSceneTransitionAnimation(activity, sharedImage, activity.getString(R.string.photo));

        activity.startActivity(photoIntent, transitionActivityOptions.toBundle());
    }

    /**
     * Uses startActivityForResult, so the fragment receives POSITION_EXTRA in its result under
     * requestCode.
     */
    public static void show(Fragment fragment, int requestCode, ImageView sharedImage,
                            List<ArtygeekFile> files, int startPosition) {
        Activity activity = fragment.getActivity();
        final Intent photoIntent = new Intent(activity, FullscreenImageGalleryActivity.class);
        photoIntent.putExtra(FILES_EXTRA, (Serializable)files);
        photoIntent.putExtra(POSITION_EXTRA, startPosition);

        ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.
                makeSceneTransitionAnimation(activity, sharedImage, activity.getString(R.string.photo));

        fragment.startActivityForResult(photoIntent, requestCode, transitionActivityOptions.toBundle());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainApplication)getApplication()).getInjector().inject(this);
        setContentView(R.layout.activity_fullscreen_image_gallery);
        // Must come after setContentView, because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        // On Lollipop and later, the static photo stays visible during the enter transition and is
        // swapped for the pager only when it ends. Older versions, and a recreated activity, which
        // gets no enter transition, swap at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && savedInstanceState == null) {
            Transition enterTransition = getWindow().getSharedElementEnterTransition();
            enterTransition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    // Each visibility change is posted to the view's message queue instead of
                    // being applied inside the transition callback.
                    mPhotoContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            mPhotoContainer.setVisibility(View.GONE);
                        }
                    });
                    mViewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            mViewPager.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        } else {
            mPhotoContainer.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        }

        // Assumes the activity was started through show. With no extras, the next lines fail.
        Bundle bundle = getIntent().getExtras();
        final List<ArtygeekFile> files = (List<ArtygeekFile>) bundle.getSerializable(FILES_EXTRA);
        mCurrentItemPosition = bundle.getInt(POSITION_EXTRA);
        // The list must be non-null and the position in range. The start image goes into the photo
        // view so that the transition has content, with a black placeholder until it loads.
        mImageDownloader.downloadArtyGeekImage(files.get(mCurrentItemPosition).imageName(),
                R.drawable.image_placeholder_black, mPhotoContainer);


        FullScreenImageGalleryAdapter adapter = new FullScreenImageGalleryAdapter(files, this, this);

        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        // Opens the pager at the requested item. For example, a start position of 2 shows the
        // third file.
        mViewPager.setCurrentItem(mCurrentItemPosition);

        // Indicators appear only for two or more files. A single file shows no indicator.
        if (files != null && files.size() > 1) {
            mIndicatorsContainer.setVisibility(View.VISIBLE);

            GradientDrawable selectedIndicatorDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.indicator_white_radius);
            // Tints the selected-indicator shape with the brand color, or with colorPrimary when
            // no brand color is available.
            selectedIndicatorDrawable.setColor(provideBrandColor());

            mIndicator.setSelectedIndicatorDrawable(selectedIndicatorDrawable);
            mIndicator.setViewPager(mViewPager);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the pager so it no longer receives page callbacks.
        mViewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onVideoClicked(ImageView sharedImage, ArtygeekFile file) {
        // Passes the file's image name and video name so the player can use the same shared-image
        // transition.
        FullscreenVideoPlayerActivity.start(this, sharedImage, file.imageName(), file.videoName());
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger.v(TAG, "onPageSelected, position " + position);
        // Remembered so that back navigation can report it. For example, swiping from page 0 to
        // page 2 and pressing back returns 2.
        mCurrentItemPosition = position;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with the last selected page and finishes without calling
        // super.onBackPressed.
        Intent intent = new Intent();
        intent.putExtra(POSITION_EXTRA, mCurrentItemPosition);
        setResult(RESULT_OK, intent);
        finish();
    }
}
