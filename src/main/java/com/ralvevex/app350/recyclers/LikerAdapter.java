/*
 * Lists the users who liked an item, one LikerView per LikeModel. The adapter passes the image
 * downloader provider and a profile-open listener into each bind. The holder gives the view a
 * small listener that turns a clicked liker into its owner id before calling
 * OnOpenProfileClickedListener.onOpenProfileClicked.
 */
package com.ralvevex.app350.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app350.models.feed.LikeModel;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.views.LikerView;

import java.util.List;

public class LikerAdapter extends RecyclerView.Adapter<LikerAdapter.ViewHolder> {

    private static final String TAG = LikerAdapter.class.getSimpleName();

    /**
     * Held by reference; its size and items are read on each call.
     */
    private final List<LikeModel> mLikers;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnOpenProfileClickedListener mOnOpenProfileClickedListener;

    public LikerAdapter(List<LikeModel> likers, ImageDownloaderProvider imageDownloaderProvider, OnOpenProfileClickedListener onOpenProfileClickedListener) {
        mLikers = likers;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnOpenProfileClickedListener = onOpenProfileClickedListener;
    }

    @Override
    public LikerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // The row view is built in code, not inflated, and the holder casts its root back to
        // LikerView.
        return new ViewHolder(new LikerView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(LikerAdapter.ViewHolder holder, int position) {
        LikeModel model = mLikers.get(position);
        holder.bind(model, mImageDownloaderProvider, mOnOpenProfileClickedListener);
    }

    @Override
    public int getItemCount() {
        return mLikers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final LikerView mLikerView;

        public ViewHolder(View root) {
            super(root);
            mLikerView = (LikerView) root;
        }

        public void bind(final LikeModel model,
                         ImageDownloaderProvider imageDownloaderProvider,
                         final OnOpenProfileClickedListener onOpenProfileClickedListener) {
            // Set on each bind because recycled LikerViews move between likers.
            mLikerView.setImageDownloader(imageDownloaderProvider.getImageDownloader());
            // A new listener is made per bind; it uses the liker that the view passes back rather
            // than model, and sends only that liker's ownerId onward.
            mLikerView.setData(model, new LikerView.OnProfileClickedListener() {
                @Override
                public void onProfileClicked(LikeModel clickedLiker) {
                    onOpenProfileClickedListener.onOpenProfileClicked(clickedLiker.ownerId());
                }
            });
        }
    }
}
