/*
 * Shows one row for a user who liked something: a round avatar, the user's name and a view-profile
 * button. The row has a fixed 60 dp height and 15 dp side paddings. An ImageDownloader set
 * beforehand lets setData load remote avatars. setData fills the fields and binds the button to
 * the listener the caller supplies.
 */
package com.ralvevex.app350.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.models.feed.LikeModel;
import com.ralvevex.app350.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class LikerView extends LinearLayout {

    private static final int SIDE_PADDINGS_DP = 15;
    private static final int HEIGHT_DP = 60;

    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mViewProfileButton;

    private ImageDownloader mImageDownloader;

    public interface OnProfileClickedListener {
        void onProfileClicked(LikeModel liker);
    }

    public LikerView(Context context) {
        super(context);
        init();
    }

    public LikerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Orientation, padding and a full-width, fixed-height layout are applied in code before the
     * row layout is inflated as children.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        final int sidePaddings = dp2px(SIDE_PADDINGS_DP);
        setPadding(sidePaddings, 0, sidePaddings, 0);
        final int height = dp2px(HEIGHT_DP);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        setLayoutParams(params);

        View root = inflate(getContext(), R.layout.liker_layout, this);
        mUserLogoView = (CircleImageView) root.findViewById(R.id.user_logo);
        mUserNameView = (TextView) root.findViewById(R.id.user_name);
        mViewProfileButton = (TextView) root.findViewById(R.id.view_profile_button);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    /**
     * An empty image name falls back to the bundled default picture. With a name but no
     * downloader, the avatar is not touched and keeps whatever image it already had.
     */
    public void setData(final LikeModel liker, final OnProfileClickedListener onProfileClickedListener) {
        if (Utils.isEmpty(liker.ownerImageName())) {
            mUserLogoView.setImageResource(R.drawable.default_user_pic);
        } else if (mImageDownloader != null) {
            mImageDownloader.downloadArtyGeekImage(liker.ownerImageName(), R.drawable.image_placeholder,
                    mUserLogoView);
        }
        mUserNameView.setText(Utils.isEmpty(liker.ownerName()) ? "Unknown" : liker.ownerName());
        // The button is shown only for client likers; GONE also frees the space it would take.
        mViewProfileButton.setVisibility(liker.isClient() ? VISIBLE : GONE);
        // The listener is called directly, so it must be non-null whenever the button is visible;
        // the click passes the liker from the latest setData call.
        mViewProfileButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onProfileClickedListener.onProfileClicked(liker);
            }
        });
    }

    /**
     * Rounds to the nearest pixel: 15 dp at density 2.0 gives 30.5, truncated to 30; at density
     * 1.5 it gives 23.0, so 23.
     */
    private int dp2px(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
