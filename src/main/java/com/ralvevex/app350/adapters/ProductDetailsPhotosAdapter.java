/*
 * Pager adapter for product photos. Each page inflates a layout, loads the ArtygeekFile's image
 * into the photo view with the regular placeholder, and shows the play overlay only when the file
 * is a video. A tap on the photo calls OnProductPhotoClickedListener with the view and the page
 * position. Unlike the full-screen gallery, every page is clickable, and the listener gets a
 * position rather than the file, leaving the host to resolve it. Each page's root view is its key
 * for destroyItem and isViewFromObject.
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
import com.ralvevex.app350.utils.Logger;

import java.util.List;

public class ProductDetailsPhotosAdapter extends PagerAdapter {

    private static final String TAG = ProductDetailsPhotosAdapter.class.getSimpleName();

    private final List<ArtygeekFile> mFiles;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnProductPhotoClickedListener mOnProductPhotoClickedListener;

    public ProductDetailsPhotosAdapter(List<ArtygeekFile> files, OnProductPhotoClickedListener onProductPhotoClickedListener,
            ImageDownloaderProvider imageDownloaderProvider) {
        mFiles = files;
        mOnProductPhotoClickedListener = onProductPhotoClickedListener;
        mImageDownloaderProvider = imageDownloaderProvider;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater layoutInflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View compositeView = layoutInflater.inflate(R.layout.product_details_photo_item, null);
        final ImageView imageView = (ImageView) compositeView.findViewById(R.id.photo_item);

        ArtygeekFile file = mFiles.get(position);
        // The image name is read once and used for both the log line and the download.
        final String image = file.imageName();

        View playButtonContainer = compositeView.findViewById(R.id.play_button_container);
        playButtonContainer.setVisibility(file.isVideo() ? View.VISIBLE : View.GONE);

        Logger.v(TAG, "instantiateItem, download " + image);
        mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(image, R.drawable.image_placeholder, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnProductPhotoClickedListener.onPhotoClicked(imageView, position);
            }
        });
        // The page root view is added to the container and also returned as the page key.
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
     * Host callback for taps on any page, video or still; it receives the tapped image view and
     * its index in the file list.
     */
    public interface OnProductPhotoClickedListener {
        public void onPhotoClicked(ImageView view, int photoPosition);
    }
}
