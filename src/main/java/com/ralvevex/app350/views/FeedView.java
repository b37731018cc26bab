/*
 * Row view for one feed post, inflated from XML. onFinishInflate looks up the child views and
 * attaches click handlers once, and each handler reads mModel and the listener fields when it is
 * clicked. Both setListeners and setData must run before the first click, since every handler uses
 * the model and its listener directly. setData can be called again when the row is reused, and it
 * rebinds the author, date, text, media and counts. Liking is optimistic: the model changes and is
 * redrawn locally, then it is handed to the like listener together with the adapter.
 */
package com.ralvevex.app350.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app350.models.feed.FeedModel;
import com.ralvevex.app350.utils.Utils;

/**
 * One feed post: author, date, text, photo or video thumbnail, and the like, likes, comments,
 * share and report actions. It is the root view of R.layout.feed_item. Listeners are set once per
 * row; setData binds the post and may be called again when the row is reused.
 */
public class FeedView extends LinearLayout {

    private ImageView mUserPhotoView;
    private TextView mUserNameView;
    private TextView mDateView;
    private TextView mReportButton;
    private TextView mTextView;
    private View mMediaContainer;
    private ImageView mPhotoView;
    private View mPlayButton;
    private ImageView mLikeButton;
    private TextView mLikesCountView;
    private TextView mCommentsCountView;
    private View mShareButton;

    /**
     * The post bound at the moment; setData replaces it and onLikeClicked changes it in place.
     */
    private FeedModel mModel;

    private OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private OnShareClickedListener mOnShareClickedListener;
    private OnFeedLikeToggledListener mOnFeedLikeToggledListener;
    private OnFeedCommentsClickedListener mOnFeedCommentsClickedListener;
    private OnFeedLikesClickedListener mOnFeedLikesClickedListener;
    private OnFeedPhotoClickedListener mOnFeedPhotoClickedListener;
    private OnFeedReportClickedListener mOnFeedReportClickedListener;
    /**
     * Held only so it can be handed to the like listener together with the post.
     */
    private RecyclerView.Adapter mAdapter;

    /**
     * Like the photo callback, this one receives the tapped view and the whole post, whereas the
     * likes, comments and report callbacks receive only the post id.
     */
    public interface OnShareClickedListener {
        void onShareClicked(View shareView, FeedModel model);
    }

    /**
     * The constructors do no setup; child views are found in onFinishInflate, so a FeedView
     * created in code without inflation keeps null child fields.
     */
    public FeedView(Context context) {
        super(context);
    }

    public FeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children have been added, so the lookups succeed here and would not
        // in the constructors.
        mUserPhotoView = (ImageView) findViewById(R.id.feed_user_photo);
        mUserNameView = (TextView) findViewById(R.id.feed_user_name);
        mDateView = (TextView) findViewById(R.id.feed_date);
        mReportButton = (TextView) findViewById(R.id.feed_report);
        mTextView = (TextView) findViewById(R.id.feed_text);
        mMediaContainer = findViewById(R.id.feed_media_container);
        mPhotoView = (ImageView) findViewById(R.id.feed_photo);
        mPlayButton = findViewById(R.id.feed_play_button);
        mLikeButton = (ImageView) findViewById(R.id.feed_like);
        mLikesCountView = (TextView) findViewById(R.id.feed_likes_count);
        mCommentsCountView = (TextView) findViewById(R.id.feed_comments_count);
        mShareButton = findViewById(R.id.feed_share);

        OnClickListener openProfile = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clients have a profile to open.
                if (mModel.isClient() && mModel.userId() != null) {
                    mOnOpenProfileClickedListener.onOpenProfileClicked(mModel.userId());
                }
            }
        };
        mUserPhotoView.setOnClickListener(openProfile);
        mUserNameView.setOnClickListener(openProfile);
        mPhotoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnFeedPhotoClickedListener.onFeedPhotoClicked(mPhotoView, mModel);
            }
        });
        mLikeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClicked();
            }
        });
        // The likes and comments counts act as the buttons that open those lists, each identified
        // by the post id.
        mLikesCountView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnFeedLikesClickedListener.onFeedLikesClicked(mModel.id());
            }
        });
        mCommentsCountView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnFeedCommentsClickedListener.onFeedCommentsClicked(mModel.id());
            }
        });
        mShareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnShareClickedListener.onShareClicked(v, mModel);
            }
        });
        mReportButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnFeedReportClickedListener.onFeedReportClicked(mModel.id());
            }
        });
    }

    public void setListeners(RecyclerView.Adapter adapter,
                             OnOpenProfileClickedListener onOpenProfileClickedListener,
                             OnShareClickedListener onShareClickedListener,
                             OnFeedLikeToggledListener onFeedLikeToggledListener,
                             OnFeedCommentsClickedListener onFeedCommentsClickedListener,
                             OnFeedLikesClickedListener onFeedLikesClickedListener,
                             OnFeedPhotoClickedListener onFeedPhotoClickedListener,
                             OnFeedReportClickedListener onFeedReportClickedListener) {
        mAdapter = adapter;
        mOnOpenProfileClickedListener = onOpenProfileClickedListener;
        mOnShareClickedListener = onShareClickedListener;
        mOnFeedLikeToggledListener = onFeedLikeToggledListener;
        mOnFeedCommentsClickedListener = onFeedCommentsClickedListener;
        mOnFeedLikesClickedListener = onFeedLikesClickedListener;
        mOnFeedPhotoClickedListener = onFeedPhotoClickedListener;
        mOnFeedReportClickedListener = onFeedReportClickedListener;
    }

    public void setData(FeedModel model, int brandColor, ImageDownloader imageDownloader) {
        mModel = model;
        // The downloader is a parameter here and is used whenever an image name is present, so it
        // must not be null in that case.
        if (Utils.isEmpty(model.userImageName())) {
            mUserPhotoView.setImageResource(R.drawable.default_user_pic);
        } else {
            imageDownloader.downloadArtyGeekImage(model.userImageName(), R.drawable.default_user_pic, mUserPhotoView);
        }
        mUserNameView.setText(model.userName() != null ? model.userName() : getResources().getString(R.string.UNKNOWN_USER));
        mUserNameView.setTextColor(brandColor);
        mDateView.setText(DateUtils.getRelativeTimeSpanString(model.createdOn(),
                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
        // Empty text hides the view, so a post with only media leaves no blank line.
        mTextView.setVisibility(Utils.isEmpty(model.text()) ? GONE : VISIBLE);
        mTextView.setText(model.text());
        // A video post carries its thumbnail as the image name.
        if (Utils.isEmpty(model.imageName())) {
            mMediaContainer.setVisibility(GONE);
        } else {
            mMediaContainer.setVisibility(VISIBLE);
            imageDownloader.downloadArtyGeekImage(model.imageName(), R.drawable.image_placeholder, mPhotoView);
        }
        // The play overlay is set from isVideo alone, independent of whether the media container
        // is shown.
        mPlayButton.setVisibility(model.isVideo() ? VISIBLE : GONE);
        mLikesCountView.setTextColor(brandColor);
        mCommentsCountView.setTextColor(brandColor);
        // The count is passed twice: once to choose the plural form and once as the format
        // argument; in English 1 picks the singular form and 5 the plural.
        mCommentsCountView.setText(getResources().getQuantityString(R.plurals.FEED_COMMENTS,
                model.commentsCount(), model.commentsCount()));
        // setData and onLikeClicked share this path, so the icon and the count are drawn the same
        // way in both cases.
        showLikes();
    }

    private void showLikes() {
        // The icon and the count both come from mModel, so calling this right after the model
        // changes brings them up to date.
        mLikeButton.setImageResource(mModel.isLiked() ? R.drawable.ic_gallery_like_pressed
                : R.drawable.ic_gallery_grey_like_normal);
        mLikesCountView.setText(getResources().getQuantityString(R.plurals.FEED_LIKES,
                mModel.likesCount(), mModel.likesCount()));
    }

    /**
     * Shows the new state at once; the listener sends it and undoes it through the adapter if the
     * request fails.
     */
    private void onLikeClicked() {
        boolean isLiked = !mModel.isLiked();
        mModel.setIsLiked(isLiked);
        // The count follows the flag: a post with 4 likes that is not liked becomes liked with 5,
        // and a second tap returns it to 4, so alternating taps never drift.
        mModel.setLikesCount(isLiked ? mModel.likesCount() + 1 : mModel.likesCount() - 1);
        showLikes();
        // The listener runs after the redraw, so the new state is already on screen while the
        // request is in progress.
        mOnFeedLikeToggledListener.onFeedLikeToggled(mModel, mAdapter);
    }
}
