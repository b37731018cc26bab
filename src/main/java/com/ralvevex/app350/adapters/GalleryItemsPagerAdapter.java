/*
 * Pager adapter with one page per GalleryItem: each page is an inflated layout whose touch image
 * view gets the item's image loaded with a black placeholder. The page's root view doubles as the
 * key returned from instantiateItem, so destroyItem removes it and isViewFromObject matches it by
 * identity. getCount follows the size of the list passed in, which is held by reference.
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
import com.ralvevex.app350.models.gallery.GalleryItem;

import java.util.List;

public class GalleryItemsPagerAdapter extends PagerAdapter {

    private static final String TAG = GalleryItemsPagerAdapter.class.getSimpleName();

    private final List<GalleryItem> mItems;
    private final ImageDownloaderProvider mImageDownloaderProvider;

    public GalleryItemsPagerAdapter(List<GalleryItem> items, ImageDownloaderProvider imageDownloaderProvider) {
        mItems = items;
        mImageDownloaderProvider = imageDownloaderProvider;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View compositeView = layoutInflater.inflate(R.layout.gallery_pager_item, null);

        ImageView imageView = (ImageView) compositeView.findViewById(R.id.touch_image);

        // position ranges from 0 to getCount() - 1, so it indexes mItems directly.
        GalleryItem galleryItem = mItems.get(position);
        mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(galleryItem.imageName(), R.drawable.image_placeholder_black,
                imageView);
        // Index 0 puts the page first among the container's children; this adapter does not depend
        // on child order.
        container.addView(compositeView, 0);

        return compositeView;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned as the key.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
