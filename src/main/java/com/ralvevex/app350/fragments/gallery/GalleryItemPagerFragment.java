/*
 * Shows a swipeable full-screen pager of gallery items with a like toggle and a share action for
 * the item on screen. newInstance packs the item list, the start position and, on Lollipop and
 * later, a transition flag into the arguments. onViewCreated reads them back, builds the pager
 * adapter, colours the UI from the host activity's template and shows the current item's likes.
 * Field injection waits until onActivityCreated, and the start photo is downloaded right after it.
 * Page callbacks and the like and share clicks all index mItems by the pager's current position.
 */
package com.ralvevex.app350.fragments.gallery;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.adapters.GalleryItemsPagerAdapter;
import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app350.models.gallery.GalleryItem;
import com.ralvevex.app350.models.templates.TemplateProvider;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.MultiplyClickPreventor;
import com.ralvevex.app350.utils.ShareHelper;
import com.ralvevex.app350.utils.TransitionListenerAdapter;
import com.ralvevex.app350.utils.ViewUtils;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

public class GalleryItemPagerFragment extends Fragment implements OnDrawerOptionEnabled, ImageDownloaderProvider, ViewPager.OnPageChangeListener {

    public static final String TAG = GalleryItemPagerFragment.class.getSimpleName();

    private static final String ITEMS_EXTRA = "ITEMS_EXTRA";
    private static final String POSITION_EXTRA = "POSITION_EXTRA";
    /**
     * Set only on Lollipop and later, and removed once onViewCreated consumes it, so a later
     * recreation of the view does not show the placeholder again.
     */
    private static final String SHOULD_ANIMATE_TRANSITION_EXTRA = "SHOULD_ANIMATE_TRANSITION_EXTRA";

    @BindView(R.id.root) FrameLayout mRoot;
    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.gallery_photo) ImageView mGalleryPhoto;
    @BindView(R.id.gallery_photo_background) View mGalleryPhotoBackground;
    @BindView(R.id.animated_like) ImageView mAnimatedLike;
    @BindView(R.id.bottom_pane) LinearLayout mBottomPane;
    @BindView(R.id.like_button) ImageView mLikeButton;
    @BindView(R.id.likes_count) TextView mLikesCount;
    @BindView(R.id.share_button) ImageView mShareButton;

    @Inject ImageDownloader mImageDownloader;
    @Inject AppBrandManager mAppBrandManager;
    /**
     * Read back from the arguments in onViewCreated and indexed by pager position; like clicks
     * change its entries in place.
     */
    private List<GalleryItem> mItems;
    /**
     * Non-null from a share click until the next permission result; onPause uses it to cancel
     * pending share work.
     */
    private ShareHelper mShareHelper;
    private Animation mLikeAnimation;
    /**
     * Image name of the start item, captured in onViewCreated and consumed in onActivityCreated
     * for the placeholder photo download.
     */
    private String mCurrentImageName;
    private TemplateProvider mTemplateProvider;
    /**
     * Unliked icon chosen by initAppearance to suit the background; updateLikeIndicator falls back
     * to it, so initAppearance must run first.
     */
    @DrawableRes private int mLikeNormal;

    /**
     * Callers must pass a list implementation that is Serializable, because the cast below throws
     * ClassCastException otherwise.
     */
    public static GalleryItemPagerFragment newInstance(List<GalleryItem> items, int position) {
        GalleryItemPagerFragment fragment = new GalleryItemPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ITEMS_EXTRA, (Serializable) items);
        bundle.putInt(POSITION_EXTRA, position);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bundle.putBoolean(SHOULD_ANIMATE_TRANSITION_EXTRA, true);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Reached only on Lollipop and later, the same API level at which newInstance sets the
            // flag that makes the placeholder visible.
            Transition transition = (Transition) getSharedElementEnterTransition();
            // Hide the shared-element placeholder shortly after the enter transition finishes
            transition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    ViewUtils.setVisibilityDelayed(mGalleryPhoto, View.GONE, 200);
                    ViewUtils.setVisibilityDelayed(mGalleryPhotoBackground, View.GONE, 200);
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        try {
            // The host activity supplies the template read by initAppearance; the catch rethrows
            // with a message naming the activity.
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_gallery_item_pager, container, false);
        // After this call every view field and both click handlers are usable, which onViewCreated
        // relies on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        Bundle args = getArguments();
        mItems = (List<GalleryItem>) args.getSerializable(ITEMS_EXTRA);
        int position = args.getInt(POSITION_EXTRA);
        // The false default covers pre-Lollipop devices and any recreation after the key was
        // removed; in both cases the placeholder views keep their layout visibility.
        if (args.getBoolean(SHOULD_ANIMATE_TRANSITION_EXTRA, false)) {
            mGalleryPhotoBackground.setVisibility(View.VISIBLE);
            mGalleryPhoto.setVisibility(View.VISIBLE);
            args.remove(SHOULD_ANIMATE_TRANSITION_EXTRA);
        }
        mLikeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.like_appear);
        mViewPager.addOnPageChangeListener(this);
        // The offscreen limit equals the item count, so the pager keeps every page alive; with 10
        // items, no page is destroyed while swiping.
        mViewPager.setOffscreenPageLimit(mItems.size());
        mViewPager.setAdapter(new GalleryItemsPagerAdapter(mItems, this));
        mViewPager.setCurrentItem(position);
        mCurrentImageName = mItems.get(position).imageName();
        initAppearance();
        // Runs after initAppearance because the unliked icon it may apply, mLikeNormal, is chosen
        // there.
        updateLikeIndicator(position);
    } 

    private void initAppearance() {
        // One template flag decides the whole scheme: grey icons, a white background and a light
        // grey count for the white theme, otherwise white icons and white text on black.
        boolean whiteFullscreen = mTemplateProvider.provideTemplate().isWhiteGalleryFullscreen();
        mBottomPane.setBackgroundResource(whiteFullscreen ? R.drawable.white_gradient_title_bg : R.drawable.black_gradient_title_bg);
        mLikeNormal = whiteFullscreen ? R.drawable.ic_gallery_grey_like_normal : R.drawable.ic_gallery_white_like_normal;
        int backgroundColour = whiteFullscreen ? Color.WHITE : Color.BLACK;
        mRoot.setBackgroundColor(backgroundColour);
        mGalleryPhotoBackground.setBackgroundColor(backgroundColour);
        mLikeButton.setImageResource(mLikeNormal);
        int shareResId = whiteFullscreen ? R.drawable.ic_gallery_grey_share : R.drawable.ic_gallery_white_share;
        mShareButton.setImageResource(shareResId);
        mLikesCount.setTextColor(whiteFullscreen ? Color.parseColor("#bfbfbf") : Color.WHITE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);
        // Loads the start item's image into the placeholder photo used during the enter
        // transition, showing the black placeholder drawable until it arrives.
        getImageDownloader().downloadArtyGeekImage(mCurrentImageName, R.drawable.image_placeholder_black, mGalleryPhoto);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        // The helper is dropped after forwarding one result, so a later permission result without
        // a new share click is ignored.
        if (null != mShareHelper) {
            mShareHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mShareHelper = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mShareHelper != null) {
            // The helper is kept after cancelling, so a permission result arriving later can still
            // reach it.
            mShareHelper.attemptCancelTask();
        }
    }

    private void updateLikeIndicator(int position) {
        Logger.v(TAG, "updateLikeIndicator");
        GalleryItem item = mItems.get(position);
        mLikesCount.setText(String.valueOf(item.likesCount()));
        // A liked item always uses the pressed drawable, whatever the theme.
        mLikeButton.setImageResource(item.isLiked() ? R.drawable.ic_gallery_like_pressed : mLikeNormal);
    }

    private void startLikeAnimation() {
        mAnimatedLike.setVisibility(View.VISIBLE);
        // mLikeAnimation is shared, so each call replaces the previous listener and only one end
        // handler hides the overlay.
        mLikeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation) {
                mAnimatedLike.setVisibility(View.GONE);
            }
        });
        mAnimatedLike.startAnimation(mLikeAnimation);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Detaches the listener so the pager stops calling back into this fragment once its view
        // is gone.
        mViewPager.removeOnPageChangeListener(this);
    }

    @OnClick(R.id.like_button)
    public void onLikeClicked() {
        Logger.v(TAG, "onLikeClicked");
        // The toggle acts on the page on screen: a liked item with 5 likes becomes unliked with 4,
        // and only a new like plays the animation.
        int position = mViewPager.getCurrentItem();
        GalleryItem item = mItems.get(position);
        boolean isLiked = !item.isLiked();
        item.setIsLiked(isLiked);
        item.setLikesCount(isLiked ? item.likesCount() + 1 : item.likesCount() - 1);
        updateLikeIndicator(position);
        if (isLiked) {
            startLikeAnimation();
        }
    }

    @OnClick(R.id.share_button)
    public void onShareClicked() {
        Logger.v(TAG, "onShareClicked");
        MultiplyClickPreventor.prevent(mShareButton);
        // Each click builds a new helper that replaces any earlier one; it is kept in the field so
        // onPause and onRequestPermissionsResult can reach it.
        mShareHelper = new ShareHelper(this, null, mItems.get(mViewPager.getCurrentItem()).imageName(), 
                null, null, mAppBrandManager);
        mShareHelper.share();
    }

    @Override
    public boolean isDrawerEnabled() {
        // Always false, so the host keeps the drawer disabled while this screen is shown.
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        Logger.v(TAG, "onPageSelected, position " + position);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
        // Keeps the like count and icon in step with the page the user swiped to.
        updateLikeIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public ImageDownloader getImageDownloader() {
        // The fragment acts as the ImageDownloaderProvider handed to the pager adapter; this
        // returns null until onActivityCreated has injected the field.
        return mImageDownloader;
    }
}
