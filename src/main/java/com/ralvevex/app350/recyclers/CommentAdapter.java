/*
 * Feeds a RecyclerView with one CommentView per FeedModel in a list passed in by the caller. The
 * adapter keeps that list and five collaborators from its constructor and hands them to
 * ViewHolder.bind on every bind, so each recycled row is wired afresh. A bind sets the image
 * downloader, the profile-open listener and the brand color. It attaches a long-press handler only
 * when the comment's userId matches the logged-in user's id, and a long press on such a row
 * reaches OnLongTappedListener.onMyCommentLongTapped with that row's model.
 */
package com.ralvevex.app350.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.fragments.account.LoggedUserIdProvider;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app350.models.feed.FeedModel;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.Utils;
import com.ralvevex.app350.views.CommentView;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private static final String TAG = CommentAdapter.class.getSimpleName();

    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it on each call, so
     * the caller must keep it in step with the notify calls it makes on this adapter.
     */
    private final List<FeedModel> mComments;
    private final OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private final BrandColorProvider mBrandColorProvider;
    private final LoggedUserIdProvider mLoggedUserIdProvider;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnLongTappedListener mOnLongTappedListener;

    public CommentAdapter(List<FeedModel> comments,
                          OnOpenProfileClickedListener onOpenProfileClickedListener,
                          BrandColorProvider brandColorProvider,
                          LoggedUserIdProvider loggedUserIdProvider,
                          ImageDownloaderProvider imageDownloaderProvider,
                          OnLongTappedListener onLongTappedListener) {
        mComments = comments;
        mOnOpenProfileClickedListener = onOpenProfileClickedListener;
        mBrandColorProvider = brandColorProvider;
        mLoggedUserIdProvider = loggedUserIdProvider;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnLongTappedListener = onLongTappedListener;
    }

    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // The row view is built in code with no layout inflation; ViewHolder relies on this when
        // it casts its root to CommentView.
        return new ViewHolder(new CommentView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(CommentAdapter.ViewHolder holder, int position) {
        FeedModel model = mComments.get(position);
        holder.bind(model, mOnOpenProfileClickedListener, mBrandColorProvider, mLoggedUserIdProvider,
                mImageDownloaderProvider, mOnLongTappedListener);
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final CommentView mCommentView;

        public ViewHolder(View root) {
            super(root);
            // Throws ClassCastException if given any view other than a CommentView.
            mCommentView = (CommentView) root;
        }

        public void bind(final FeedModel model,
                         final OnOpenProfileClickedListener onOpenProfileClickedListener,
                         BrandColorProvider brandColorProvider,
                         LoggedUserIdProvider loggedUserIdProvider,
                         ImageDownloaderProvider imageDownloaderProvider,
                         final OnLongTappedListener onLongTappedListener) {
            // Everything is set on every bind rather than once in the constructor, because the
            // same CommentView is reused for different comments as the list scrolls.
            mCommentView.setImageDownloader(imageDownloaderProvider.getImageDownloader());
            mCommentView.setOnOpenProfileClickedListener(onOpenProfileClickedListener);
            // When this is null no row gets the long-press handler; otherwise only rows whose
            // model.userId() matches it do.
            Integer myId = loggedUserIdProvider.provideLoggedUserId();
            if (myId != null && Utils.equalsObjects(model.userId(), myId)) {
                mCommentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onLongTappedListener.onMyCommentLongTapped(model);
                        // Returning true consumes the long press, so no further click handling
                        // follows it.
                        return true;
                    }
                });
            } else {
                // Recycled views may still hold the listener of a previous own comment
                mCommentView.setOnLongClickListener(null);
            }
            // The brand color is fetched from the provider on each bind, so a new color shows on
            // the next bind of each row.
            mCommentView.setData(model, brandColorProvider.provideBrandColor());
        }
    }

    public interface OnLongTappedListener {
        void onMyCommentLongTapped(FeedModel comment);
    }
}
