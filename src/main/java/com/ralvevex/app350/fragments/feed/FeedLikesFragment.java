/*
 * Shows the users who liked one feed item, loaded from the network into a pull-to-refresh list
 * with a placeholder view. newInstance stores the feed id in the arguments, and onAttach takes two
 * callbacks from the host activity. onCreateView binds the views, and onViewCreated wires the
 * recycler, adapter and refresh colors. onActivityCreated injects the network and image services
 * before the first load. The first load and every pull-to-refresh both run requestLikesList, which
 * refills the mLikers list that the adapter reads from.
 */
package com.ralvevex.app350.fragments.feed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app350.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app350.models.feed.LikeModel;
import com.ralvevex.app350.recyclers.LikerAdapter;
import com.ralvevex.app350.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.views.PlaceholderView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FeedLikesFragment extends Fragment implements OnDrawerOptionEnabled, ImageDownloaderProvider, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = FeedLikesFragment.class.getSimpleName();
    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";

    @Inject RequestManager mRequestManager;
    @Inject ImageDownloader mImageDownloader;

    private BrandColorProvider mBrandColorProvider;
    private OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    /**
     * Created once and handed to the adapter in onViewCreated; requestLikesList changes it in
     * place, so the reference must not be replaced, and the adapter sees changes only after
     * notifyDataSetChanged.
     */
    private List<LikeModel> mLikers = new ArrayList<>();
    private LikerAdapter mAdapter;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;

    public FeedLikesFragment() { }

    public static FeedLikesFragment newInstance(int feedId) {
        FeedLikesFragment fragment = new FeedLikesFragment();

        Bundle args = new Bundle();
        args.putInt(FEED_ID_EXTRA, feedId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host activity that lacks either interface fails here at attach time, with a message
        // naming the missing one.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }

        try {
            mOnOpenProfileClickedListener = (OnOpenProfileClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenProfileClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View root = inflater.inflate(R.layout.refresh_recycler_with_placeholder, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Relies on onAttach having set mBrandColorProvider; the same brand color tints both the
        // placeholder and the refresh spinner.
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(
                getActivity(), R.drawable.feed_recycler_divider));
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new LikerAdapter(mLikers, this, mOnOpenProfileClickedListener);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // Must come after the injection just above, because requestLikesList calls
        // mRequestManager, which is null until it is injected.
        requestLikesList();
    }

    private void requestLikesList() {
        Logger.v(TAG, "requestLikesList");

        // Precondition: the fragment was built through newInstance, so the arguments bundle holds
        // the feed id.
        int feedId = getArguments().getInt(FEED_ID_EXTRA);
        mRequestManager.getFeedLikes(feedId, new ResponseSubscriber<List<LikeModel>>() {
            @Override
            public void onSuccess(List<LikeModel> response) {
                Logger.v(TAG, "requestLikesList, onSuccess");

                // Success and failure both stop the spinner and switch the placeholder to its
                // text, so a pull-to-refresh never stays spinning once a response arrives.
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                // A null response returns before the list or adapter is touched.
                if (response == null) {
                    return;
                }
                // Clearing first replaces the likers instead of appending them, so refreshing a
                // list of 5 likers still shows 5 rows, not 10.
                mLikers.clear();
                mLikers.addAll(response);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestLikesList, onError");

                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                // mLikers is left as it was, so a failed refresh keeps the previously loaded
                // likers on screen.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        getActivity().setTitle(R.string.NEWS_FEED);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");

        // Guarded because the view field stays null until onCreateView binds it.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");

        // Drops the request manager's subscriptions when the fragment stops; nothing reloads on
        // restart, because requestLikesList runs only from onActivityCreated and onRefresh.
        mRequestManager.unSubscribeAll();
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void onRefresh() {
        // Called by the SwipeRefreshLayout after a pull, because onViewCreated registered this
        // fragment as its listener; it reuses the normal load path, whose callbacks stop the
        // spinner.
        Logger.v(TAG, "onRefresh");

        requestLikesList();
    }
}
