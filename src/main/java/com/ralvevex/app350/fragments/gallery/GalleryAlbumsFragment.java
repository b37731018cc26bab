/*
 * Lists gallery albums in a pull-to-refresh list with a placeholder view. The host activity must
 * supply the brand color and the album-picked callback, and onAttach casts it to both. The view is
 * bound in onCreateView and wired to an adapter over mAlbums in onViewCreated; in
 * onActivityCreated the fragment is injected and the list filled. Each refresh replaces the list
 * contents with 50 randomly built albums and notifies the adapter. onStop unsubscribes everything
 * held by the request manager.
 */
package com.ralvevex.app350.fragments.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app350.fragments.interfaces.OnGalleryAlbumPickedListener;
import com.ralvevex.app350.models.gallery.GalleryAlbum;
import com.ralvevex.app350.recyclers.GalleryAlbumsAdapter;
import com.ralvevex.app350.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.views.PlaceholderView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

public class GalleryAlbumsFragment extends Fragment
        implements OnDrawerOptionEnabled, ImageDownloaderProvider, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = GalleryAlbumsFragment.class.getSimpleName();

    /**
     * Set in onAttach from the host activity and handed to the adapter in onViewCreated.
     */
    private OnGalleryAlbumPickedListener mOnGalleryAlbumPickedListener;
    private BrandColorProvider mBrandColorProvider;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    RequestManager mRequestManager;

    /**
     * Created once in the constructor and never reassigned. The adapter holds this same list, so
     * requestAlbumsList changes it in place and then notifies the adapter.
     */
    private List<GalleryAlbum> mAlbums;
    private RecyclerView.Adapter mAdapter;

    public static GalleryAlbumsFragment newInstance() {
        GalleryAlbumsFragment fragment = new GalleryAlbumsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public GalleryAlbumsFragment() {
        mAlbums = new ArrayList<>();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The cast throws ClassCastException if the activity lacks the interface; rethrowing names
        // the interface that is needed.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnGalleryAlbumPickedListener = (OnGalleryAlbumPickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnGalleryAlbumPickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.refresh_recycler_with_placeholder, container, false);
        // Fills the @BindView fields from root; onViewCreated and requestAlbumsList rely on them
        // being set.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecycler.setEmptyView(mPlaceholder);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new GalleryAlbumsAdapter(mAlbums, mOnGalleryAlbumPickedListener, this);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        // This fragment handles the pull gesture itself, and onRefresh only reloads the list.
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // Runs after onViewCreated, so mAdapter and the bound views are already set.
        requestAlbumsList();
    }

    // Builds a list of placeholder albums with random images, counts and titles
    private List<GalleryAlbum> generateAlbums() {
        List<GalleryAlbum> albums = new ArrayList<>();
        String[] imageNames = new String[] {
                "f8f03b5e-03bf-4203-bf10-b9087bcffd63.jpeg",
                "126acca9-12a6-401f-b48a-8ff5fcca8295.jpeg",
                "dcb91239-3cc9-4b51-b61d-b8d6feb99f70.jpeg",
                "a07b6810-1d34-4262-8cff-46590e62a985.jpeg",
                "4cd4779c-9cc0-4330-b06e-dfa1ef8cf438.jpeg" };
        String[] titles = new String[] { "Fashion", "Shop", "Shoes", "Shirts", "Pizza", "Coffee" };
        Random random = new Random();
        // Each of the 50 albums gets an image picked from the five names, a count from 0 to 99 and
        // a title from the six titles. For example, nextInt(5) returning 2 picks the third image
        // name. A new Random on each call means each refresh gives a different list.
        for (int i = 0; i < 50; i++) {
            albums.add(new GalleryAlbum(imageNames[random.nextInt(imageNames.length)],
                    random.nextInt(100),
                    titles[random.nextInt(titles.length)]));
        }
        return albums;
    }

    private void requestAlbumsList() {
        Logger.v(TAG, "requestAlbumsList");
        // Stops the spinner at once, because the data is built synchronously and there is nothing
        // to wait for.
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        // Clearing before adding replaces the old albums instead of appending, so the list holds
        // exactly 50 after each call.
        mAlbums.clear();
        mAlbums.addAll(generateAlbums());
        // Without this the adapter would not redraw, because the list was changed outside it.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        getActivity().setTitle(R.string.PHOTO_GALLERY);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");

        // mRefreshLayout is null until ButterKnife binds the view, hence the check.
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
        // mRequestManager is set in onActivityCreated, which comes before onStop in the lifecycle,
        // so it is non-null here.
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
        Logger.v(TAG, "onRefresh");
        requestAlbumsList();
    }
}
