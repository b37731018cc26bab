/*
 * Shows a list of feed posts in a recycler with an empty placeholder, built either from a list
 * that is passed in or from a user profile. newInstance stores one of the two in the arguments.
 * onAttach casts the activity into eight callback roles and the parent fragment into an image
 * downloader source. onViewCreated picks the posts, styles the placeholder and asks the activity's
 * template for an adapter, handing it every listener. The injected managers are used only when
 * sharing and when dropping subscriptions in onStop, and the latest ShareHelper is kept so onPause
 * can cancel its task.
 */
package com.ralvevex.app350.fragments.feed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app350.models.account.UserProfile;
import com.ralvevex.app350.models.feed.FeedModel;
import com.ralvevex.app350.models.templates.TemplateProvider;
import com.ralvevex.app350.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.MultiplyClickPreventor;
import com.ralvevex.app350.utils.ShareHelper;
import com.ralvevex.app350.views.FeedView;
import com.ralvevex.app350.views.PlaceholderView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Child fragment listing one user's posts: the signed-in user's own (from a list, no header) or
 * another user's (from a UserProfile, with a profile header). The parent fragment must implement
 * ImageDownloaderProvider; the activity supplies the feed listeners and the template.
 */
public class UserFeedFragment extends Fragment implements FeedView.OnShareClickedListener {

    public static final String TAG = UserFeedFragment.class.getSimpleName();

    /**
     * Each newInstance sets only one of these two keys, and onViewCreated checks the profile key
     * first.
     */
    private static final String FEEDS_EXTRA = "FEEDS_EXTRA";
    private static final String USER_PROFILE_EXTRA = "USER_PROFILE_EXTRA";

    @Inject AppBrandManager mAppBrandManager;
    @Inject RequestManager mRequestManager;

    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;

    private BrandColorProvider mBrandColorProvider;
    private OnFeedCommentsClickedListener mOnFeedCommentsClickedListener;
    private OnFeedLikesClickedListener mOnFeedLikesClickedListener;
    private OnFeedLikeToggledListener mOnFeedLikeToggledListener;
    private OnFeedPhotoClickedListener mOnFeedPhotoClickedListener;
    private OnFeedReportClickedListener mOnFeedReportClickedListener;
    private OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private TemplateProvider mTemplateProvider;
    private ImageDownloaderProvider mImageDownloaderProvider;

    /**
     * Holds only the latest share, because each tap replaces it, so onPause can cancel only the
     * most recent task.
     */
    private ShareHelper mShareHelper;

    /**
     * The signed-in user's posts; a null list shows as empty.
     */
    public static UserFeedFragment newInstance(List<FeedModel> feeds) {
        UserFeedFragment fragment = new UserFeedFragment();
        Bundle args = new Bundle();
        // The posts are copied into an ArrayList because putSerializable needs a Serializable and
        // a List need not be one. A null list becomes an empty one, so onViewCreated reads a list
        // and not null.
        args.putSerializable(FEEDS_EXTRA, feeds != null ? new ArrayList<>(feeds) : new ArrayList<FeedModel>());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Another user's posts under a header with that user's photo and name.
     */
    public static UserFeedFragment newInstance(UserProfile userProfile) {
        UserFeedFragment fragment = new UserFeedFragment();
        Bundle args = new Bundle();
        // No FEEDS_EXTRA is set here, so onViewCreated takes the posts from the profile itself.
        args.putSerializable(USER_PROFILE_EXTRA, userProfile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // All eight activity roles can come from one object. The first interface it lacks stops
        // attachment with a ClassCastException that names it.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnFeedCommentsClickedListener = (OnFeedCommentsClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedCommentsClickedListener");
        }
        try {
            mOnFeedLikesClickedListener = (OnFeedLikesClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedLikesClickedListener");
        }
        try {
            mOnFeedLikeToggledListener = (OnFeedLikeToggledListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedLikeToggledListener");
        }
        try {
            mOnFeedPhotoClickedListener = (OnFeedPhotoClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedPhotoClickedListener");
        }
        try {
            mOnOpenProfileClickedListener = (OnOpenProfileClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenProfileClickedListener");
        }
        try {
            mOnFeedReportClickedListener = (OnFeedReportClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedReportClickedListener");
        }
        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }
        try {
            // Images come from the parent fragment, not from the activity. A null parent passes
            // the cast and leaves this field null.
            mImageDownloaderProvider = (ImageDownloaderProvider) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Parent fragment " + getParentFragment() + " must implement ImageDownloaderProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.recycler_with_placeholder, container, false);
        // Binding here fills mRecycler and mPlaceholder before onViewCreated uses them.
        ButterKnife.bind(this, root);
        return root;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // A present profile wins: the adapter then gets the profile and its posts. Otherwise it
        // gets the stored list and a null profile.
        UserProfile userProfile = (UserProfile) getArguments().getSerializable(USER_PROFILE_EXTRA);
        List<FeedModel> feeds;
        if (userProfile != null) {
            // A profile with no posts yields an empty list instead of null.
            feeds = userProfile.feeds() != null ? userProfile.feeds() : new ArrayList<FeedModel>();
        } else {
            feeds = (List<FeedModel>) getArguments().getSerializable(FEEDS_EXTRA);
        }
        // The posts are already here, so the placeholder shows its text at once.
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mPlaceholder.showText();
        // A fixed size lets the recycler skip re-measuring itself when its items change.
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), R.drawable.feed_recycler_divider));
        mRecycler.setEmptyView(mPlaceholder);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The activity's template chooses the adapter. This fragment is passed in as the share
        // listener, so share taps arrive in onShareClicked.
        RecyclerView.Adapter adapter = mTemplateProvider.provideTemplate().getFeedAdapter(
                getContext(), feeds, userProfile, null, mOnOpenProfileClickedListener,
                mBrandColorProvider, this, mOnFeedLikeToggledListener, mOnFeedCommentsClickedListener,
                mOnFeedLikesClickedListener, mOnFeedPhotoClickedListener, mOnFeedReportClickedListener,
                mImageDownloaderProvider);
        mRecycler.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Injection happens only after onViewCreated, so mAppBrandManager and mRequestManager are
        // still null while the view is built. They are read later, on a share tap and in onStop.
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
    }

    @Override
    public void onShareClicked(View shareView, FeedModel model) {
        Logger.v(TAG, "onShareClicked");
        MultiplyClickPreventor.prevent(shareView);
        // The support library routes permission results of nested fragments to the wrong
        // fragment, so a needed permission is asked through the (top-level) parent, which
        // ignores the result: after granting, the user taps share again.
        mShareHelper = new ShareHelper(getParentFragment(), model.text(),
                model.imageName(), model.videoName(),
                mRequestManager, mAppBrandManager);
        // Starts sharing immediately; a task it starts can be cancelled from onPause through
        // mShareHelper.
        mShareHelper.share();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // This is null until the first share tap.
        if (mShareHelper != null) {
            mShareHelper.attemptCancelTask();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Clears all of the request manager's subscriptions whenever the fragment stops; this is
        // the same manager the share path uses.
        mRequestManager.unSubscribeAll();
    }
}
