/*
 * Shows a list of feed posts, with an optional header row for the user's profile before them.
 * Whether the header exists depends only on mUserProfile being non-null. That one test drives the
 * view type, the item count and the shift from adapter position to list index, so all three must
 * stay consistent. Post views come from the caller's layout, get the listeners once when they are
 * created, and get a post, the brand colour and an image downloader on each bind. The header reads
 * the profile's image name and name on bind.
 */
package com.ralvevex.app350.recyclers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnSendMessageClickedListener;
import com.ralvevex.app350.models.account.UserProfile;
import com.ralvevex.app350.models.feed.FeedModel;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.Utils;
import com.ralvevex.app350.views.FeedView;

import java.util.List;

/**
 * Feed posts as FeedView rows inflated from the given layout. With a user profile, a header row
 * with the user's photo and name comes first. The list is kept by reference: callers change it and notify the adapter.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Tag for the verbose log in onCreateViewHolder.
     */
    private static final String TAG = FeedAdapter.class.getSimpleName();

    /**
     * Returned by getItemViewType and read back in onCreateViewHolder to pick the layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FEED = 1;

    private final LayoutInflater mInflater;
    private final int mLayoutId;
    /**
     * The caller's list, not a copy. Changes made to it only appear after the matching notify
     * call.
     */
    private final List<FeedModel> mFeeds;
    /**
     * May be null. A null value removes the header row and the index shift.
     */
    private final UserProfile mUserProfile;
    private final OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private final BrandColorProvider mBrandColorProvider;
    private final FeedView.OnShareClickedListener mOnShareClickedListener;
    private final OnFeedLikeToggledListener mOnFeedLikeToggledListener;
    private final OnFeedCommentsClickedListener mOnFeedCommentsClickedListener;
    private final OnFeedLikesClickedListener mOnFeedLikesClickedListener;
    private final OnFeedPhotoClickedListener mOnFeedPhotoClickedListener;
    private final OnFeedReportClickedListener mOnFeedReportClickedListener;
    private final ImageDownloaderProvider mImageDownloaderProvider;

    public FeedAdapter(Context context, int layoutId, List<FeedModel> feeds, UserProfile userProfile,
                       OnSendMessageClickedListener onSendMessageClickedListener,
                       OnOpenProfileClickedListener onOpenProfileClickedListener,
                       BrandColorProvider brandColorProvider,
                       FeedView.OnShareClickedListener onShareClickedListener,
                       OnFeedLikeToggledListener onFeedLikeToggledListener,
                       OnFeedCommentsClickedListener onFeedCommentsClickedListener,
                       OnFeedLikesClickedListener onFeedLikesClickedListener,
                       OnFeedPhotoClickedListener onFeedPhotoClickedListener,
                       OnFeedReportClickedListener onFeedReportClickedListener,
                       ImageDownloaderProvider imageDownloaderProvider) {
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mFeeds = feeds;
        mUserProfile = userProfile;
        mOnOpenProfileClickedListener = onOpenProfileClickedListener;
        mBrandColorProvider = brandColorProvider;
        mOnShareClickedListener = onShareClickedListener;
        mOnFeedLikeToggledListener = onFeedLikeToggledListener;
        mOnFeedCommentsClickedListener = onFeedCommentsClickedListener;
        mOnFeedLikesClickedListener = onFeedLikesClickedListener;
        mOnFeedPhotoClickedListener = onFeedPhotoClickedListener;
        mOnFeedReportClickedListener = onFeedReportClickedListener;
        mImageDownloaderProvider = imageDownloaderProvider;
    }

    /**
     * For example, with a profile and three posts, positions 0 to 3 show the header, then posts 0,
     * 1 and 2.
     */
    private boolean hasHeader() {
        return mUserProfile != null;
    }

    @Override
    public int getItemViewType(int position) {
        return hasHeader() && position == 0 ? TYPE_HEADER : TYPE_FEED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder, viewType " + viewType);
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(mInflater.inflate(R.layout.feed_user_header, parent, false));
        }
        // The root view of mLayoutId must be a FeedView, or this cast throws.
        FeedView feedView = (FeedView) mInflater.inflate(mLayoutId, parent, false);
        // Listeners are attached once per created view, not on each bind, and the adapter passes
        // itself as the first argument.
        feedView.setListeners(this, mOnOpenProfileClickedListener, mOnShareClickedListener,
                mOnFeedLikeToggledListener, mOnFeedCommentsClickedListener, mOnFeedLikesClickedListener,
                mOnFeedPhotoClickedListener, mOnFeedReportClickedListener);
        return new FeedViewHolder(feedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read on every bind, so rows bound after the brand colour changes pick up the new colour.
        int brandColor = mBrandColorProvider.provideBrandColor();
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(mUserProfile);
        } else {
            // Moves past the header. For example, with a header, position 3 maps to mFeeds index
            // 2; without one, it maps to index 3.
            FeedModel model = mFeeds.get(hasHeader() ? position - 1 : position);
            ((FeedViewHolder) holder).mFeedView.setData(model, brandColor,
                    mImageDownloaderProvider.getImageDownloader());
        }
    }

    @Override
    public int getItemCount() {
        // An empty feed list with a profile still counts 1, the header alone.
        return mFeeds.size() + (hasHeader() ? 1 : 0);
    }

    static class FeedViewHolder extends RecyclerView.ViewHolder {

        /**
         * The FeedView is the holder's root view, and it is stored to avoid casting itemView on
         * each bind.
         */
        final FeedView mFeedView;

        FeedViewHolder(FeedView feedView) {
            super(feedView);
            mFeedView = feedView;
        }
    }

    /**
     * An inner class, not static, because bind uses the adapter's image downloader provider.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.header_user_photo) ImageView mPhotoView;
        @BindView(R.id.header_user_name) TextView mNameView;

        HeaderViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        void bind(UserProfile userProfile) {
            // An empty image name shows the bundled default picture. Any other name is downloaded,
            // with a round placeholder shown until it arrives.
            if (Utils.isEmpty(userProfile.imageName())) {
                mPhotoView.setImageResource(R.drawable.default_user_pic);
            } else {
                mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(
                        userProfile.imageName(), R.drawable.round_image_placeholder, mPhotoView);
            }
            // Set on every bind, so a recycled header never keeps an old name.
            mNameView.setText(userProfile.name());
        }
    }
}
