/*
 * ViewPager adapter that shows each ArtygeekFile full screen. instantiateItem inflates one page
 * per position and picks the video thumbnail view for videos or the touch image view for stills.
 * It shows the play overlay only for videos, then starts loading the file's image into the chosen
 * view with a black placeholder. Tapping a video thumbnail calls OnVideoClickListener with that
 * view and file. Each page is its own inflated root view, so isViewFromObject compares by identity
 * and destroyItem removes that view.
 */
package com.ralvevex.app350.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.models.files.ArtygeekFile;

import java.util.List;

public class FullScreenImageGalleryAdapter extends PagerAdapter {

    /**
     * The list is held by reference, and getCount reads its size on every call.
     */
    private final List<ArtygeekFile> mFiles;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnVideoClickListener mOnVideoClickListener;

    public FullScreenImageGalleryAdapter(List<ArtygeekFile> files, OnVideoClickListener onVideoClickedListener, ImageDownloaderProvider imageDownloaderProvider) {
        mFiles = files;
        mOnVideoClickListener = onVideoClickedListener;
        mImageDownloaderProvider = imageDownloaderProvider;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent so that the page can be added to the container explicitly below.
        View compositeView = layoutInflater.inflate(R.layout.fullscreen_image_item, null);
        final ImageView imageView;
        final ArtygeekFile file = mFiles.get(position);
        // Only video pages get a click listener; still pages get none from this adapter.
        if (file.isVideo()) {
            imageView = (ImageView) compositeView.findViewById(R.id.video_thumbnail);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnVideoClickListener.onVideoClicked(imageView, file);
                }
            });
        } else {
            imageView = (ImageView) compositeView.findViewById(R.id.touch_image);
        }
        View playButtonContainer = compositeView.findViewById(R.id.play_button_container);
        playButtonContainer.setVisibility(file.isVideo() ? View.VISIBLE : View.GONE);

        // Whichever of the two views was chosen is shown; the other keeps the visibility set in
        // the layout.
        imageView.setVisibility(View.VISIBLE);

        mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(file.imageName(), R.drawable.image_placeholder_black,
                imageView);

        // The same view is returned as the page key, which destroyItem and isViewFromObject rely
        // on.
        container.addView(compositeView, 0);

        return compositeView;
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Implemented by the host to react to a tap on a video page; it receives the tapped thumbnail
     * view and its file.
     */
    public interface OnVideoClickListener {
        public void onVideoClicked(ImageView thumbnailImageView, ArtygeekFile file);
    }

}
