/*
 * Shows gallery albums as inflated rows, each with a title, a photo count and a preview image, and
 * reports a tapped album to an OnGalleryAlbumPickedListener. Each ViewHolder receives the listener
 * and the image downloader provider when it is created, and binds its views through ButterKnife.
 * On each bind it records the current album, so a later preview tap hands that album to the
 * listener.
 */
package com.ralvevex.app350.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.fragments.interfaces.OnGalleryAlbumPickedListener;
import com.ralvevex.app350.models.gallery.GalleryAlbum;
import com.ralvevex.app350.utils.Logger;

import java.util.List;

public class GalleryAlbumsAdapter extends RecyclerView.Adapter<GalleryAlbumsAdapter.ViewHolder> {

    private static final String TAG = GalleryAlbumsAdapter.class.getSimpleName();

    private final List<GalleryAlbum> mAlbums;
    private final OnGalleryAlbumPickedListener mOnGalleryAlbumPickedListener;
    private final ImageDownloaderProvider mImageDownloaderProvider;

    public GalleryAlbumsAdapter(List<GalleryAlbum> albums, OnGalleryAlbumPickedListener listener, ImageDownloaderProvider imageDownloaderProvider) {
        mAlbums = albums;
        mOnGalleryAlbumPickedListener = listener;
        mImageDownloaderProvider = imageDownloaderProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so that the layout's params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_album_item, parent, false);
        return new ViewHolder(view, mOnGalleryAlbumPickedListener, mImageDownloaderProvider);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GalleryAlbum album = mAlbums.get(position);
        holder.bind(album);
    }

    @Override
    public int getItemCount() {
        return mAlbums.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are package-visible rather than private so that the view binder can assign
         * them.
         */
        @BindView(R.id.album_title)
        TextView mTitle;
        @BindView(R.id.photos_count)
        TextView mPhotosCount;
        @BindView(R.id.album_preview)
        ImageView mAlbumImage;

        private final OnGalleryAlbumPickedListener mOnGalleryAlbumPickedListener;
        private final ImageDownloaderProvider mImageDownloaderProvider;
        /**
         * Replaced on every bind, and the click handler reads it, so a tap reports the album most
         * recently bound to this row.
         */
        private GalleryAlbum mAlbum;

        public ViewHolder(View root, OnGalleryAlbumPickedListener listener, ImageDownloaderProvider imageDownloaderProvider) {
            super(root);
            // Must run before any bind call, since bind writes to the fields this fills in.
            ButterKnife.bind(this, root);
            mOnGalleryAlbumPickedListener = listener;
            mImageDownloaderProvider = imageDownloaderProvider;
        }

        public void bind(GalleryAlbum album) {
            mAlbum = album;
            mTitle.setText(album.title());
            // For example, an album with 12 items shows "12 photos".
            mPhotosCount.setText(album.itemsCount() + " photos");
            // Passes the image name, a placeholder drawable and the target ImageView to the
            // downloader.
            mImageDownloaderProvider.getImageDownloader()
                    .downloadArtyGeekImage(album.imageName(), R.drawable.image_placeholder, mAlbumImage);
        }

        @OnClick(R.id.album_preview)
        public void onAlbumClicked() {
            mOnGalleryAlbumPickedListener.onGalleryAlbumPicked(mAlbum);
        }
    }
}
