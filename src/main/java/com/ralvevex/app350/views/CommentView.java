/*
 * Row view for one comment, built in code. init inflates the row layout into this horizontal
 * LinearLayout and wires the photo and the name to one profile-opening click handler. setData
 * stores the comment that this handler reads and fills the views, loading the author photo and the
 * attached picture through the ImageDownloader given beforehand. The profile listener is optional.
 * Without it, or when the author is not a client or has no user id, a tap does nothing.
 */
package com.ralvevex.app350.views;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app350.models.feed.FeedModel;
import com.ralvevex.app350.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One comment row: the author's photo and name, the date, the text and an optional picture. A
 * tap on the author of a client's comment opens that profile.
 */
public class CommentView extends LinearLayout {

    private CircleImageView mUserPhotoView;
    private TextView mUserNameView;
    private TextView mDateView;
    private TextView mTextView;
    private ImageView mImageView;

    private ImageDownloader mImageDownloader;
    private OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private FeedModel mComment;

    public CommentView(Context context) {
        super(context);
        init();
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // Full width with height wrapping the content; these are the params used when the row is
        // added without its own.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View root = inflate(getContext(), R.layout.comment_view_layout, this);
        mUserPhotoView = (CircleImageView) root.findViewById(R.id.comment_user_photo);
        mUserNameView = (TextView) root.findViewById(R.id.comment_user_name);
        mDateView = (TextView) root.findViewById(R.id.comment_date);
        mTextView = (TextView) root.findViewById(R.id.comment_text_view);
        mImageView = (ImageView) root.findViewById(R.id.comment_image);

        // One handler serves both the photo and the name; it reads mComment at click time, so it
        // acts on the comment most recently passed to setData.
        OnClickListener openProfile = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setData, or with no listener set, does nothing, because each of
                // these is checked first.
                if (mComment != null && mComment.isClient() && mComment.userId() != null
                        && mOnOpenProfileClickedListener != null) {
                    mOnOpenProfileClickedListener.onOpenProfileClicked(mComment.userId());
                }
            }
        };
        mUserPhotoView.setOnClickListener(openProfile);
        mUserNameView.setOnClickListener(openProfile);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    public void setOnOpenProfileClickedListener(OnOpenProfileClickedListener listener) {
        mOnOpenProfileClickedListener = listener;
    }

    /**
     * setImageDownloader must be called first for the pictures to load.
     */
    public void setData(FeedModel comment, int brandColor) {
        mComment = comment;
        // When there is no image name or no downloader, the default picture is set directly, so
        // the view does not keep a photo from an earlier comment.
        if (Utils.isEmpty(comment.userImageName()) || mImageDownloader == null) {
            mUserPhotoView.setImageResource(R.drawable.default_user_pic);
        } else {
            mImageDownloader.downloadArtyGeekImage(comment.userImageName(), R.drawable.default_user_pic, mUserPhotoView);
        }
        // A null name falls back to the localized unknown-user string; an empty name is shown as
        // it is.
        mUserNameView.setText(comment.userName() != null ? comment.userName() : getResources().getString(R.string.UNKNOWN_USER));
        mUserNameView.setTextColor(brandColor);
        // Relative time with a resolution of whole minutes: a comment created 90 seconds ago reads
        // as one minute ago; createdOn must be in epoch milliseconds for this to be right.
        mDateView.setText(DateUtils.getRelativeTimeSpanString(comment.createdOn(),
                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
        mTextView.setText(comment.text());
        if (Utils.isEmpty(comment.imageName()) || mImageDownloader == null) {
            // The picture is hidden when there is nothing to load and made visible again before
            // loading, because an earlier call may have hidden it.
            mImageView.setVisibility(GONE);
        } else {
            mImageView.setVisibility(VISIBLE);
            mImageDownloader.downloadArtyGeekImage(comment.imageName(), R.drawable.image_placeholder, mImageView);
        }
    }
}
