/*
 * Fills a grid with album photos: each bind starts a download of that item's image into the cell's
 * photo view. A tap on a cell hands the photo view, the whole item list and the tapped position to
 * the picked listener. The list is held by reference, so the adapter and the listener see the same
 * list.
 */
package com.ralvevex.app350.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.fragments.interfaces.OnGalleryItemPickedListener;
import com.ralvevex.app350.models.gallery.GalleryItem;

import java.util.List;

/**
 * Album photos as grid cells. A tap hands the whole list and the tapped position to the listener,
 * with the cell's image as the shared element.
 */
public class GalleryItemsAdapter extends RecyclerView.Adapter<GalleryItemsAdapter.ViewHolder> {

    /**
     * Not copied. The click passes this same list on, so changes made to it by callers show up in
     * both places.
     */
    private final List<GalleryItem> mItems;
    private final OnGalleryItemPickedListener mOnGalleryItemPickedListener;
    private final ImageDownloaderProvider mImageDownloaderProvider;

    public GalleryItemsAdapter(List<GalleryItem> items, OnGalleryItemPickedListener listener,
                               ImageDownloaderProvider imageDownloaderProvider) {
        mItems = items;
        mOnGalleryItemPickedListener = listener;
        mImageDownloaderProvider = imageDownloaderProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind starts a download for the current item into the reused view, with the
        // placeholder shown until the image arrives.
        mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(
                mItems.get(position).imageName(), R.drawable.image_placeholder, holder.mPhotoView);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * An inner class, not static, because the click handler reads the adapter's list and listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gallery_item_photo) ImageView mPhotoView;

        ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        @OnClick(R.id.gallery_item_photo)
        void onPhotoClicked() {
            // getAdapterPosition gives the position at the moment of the tap, not at bind time. It
            // can be RecyclerView.NO_POSITION while a change is still being laid out, and that
            // value is passed on unchanged.
            mOnGalleryItemPickedListener.onGalleryItemPicked(mPhotoView, mItems, getAdapterPosition());
        }
    }
}
