/*
 * Shows one album's photos in a grid with pull-to-refresh and an empty placeholder. The album
 * travels in the arguments. onCreateView binds the views and builds the adapter over mItems.
 * onActivityCreated injects the request manager and image downloader and fills mItems once, and a
 * pull to refresh rebuilds it. The fragment also serves as the adapter's image downloader source
 * and reports the drawer as off, while item taps go from the adapter straight to the activity's
 * listener.
 */
package com.ralvevex.app350.fragments.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.ralvevex.app350.fragments.interfaces.OnGalleryItemPickedListener;
import com.ralvevex.app350.models.gallery.GalleryAlbum;
import com.ralvevex.app350.models.gallery.GalleryItem;
import com.ralvevex.app350.recyclers.GalleryItemsAdapter;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.views.PlaceholderView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.Random;

import javax.inject.Inject;

/**
 * Grid of one album's photos. Like the album list, the items are placeholder data built on the
 * device (the gallery has no working server route). A tap opens the pager at that photo.
 */
public class GalleryItemsFragment extends Fragment
        implements OnDrawerOptionEnabled, ImageDownloaderProvider, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = GalleryItemsFragment.class.getSimpleName();

    private static final String ALBUM_EXTRA = "ALBUM_EXTRA";
    /**
     * This is the grid width: each row holds three thumbnails.
     */
    private static final int COLUMNS = 3;

    @Inject
    RequestManager mRequestManager;
    @Inject
    ImageDownloader mImageDownloader;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    private BrandColorProvider mBrandColorProvider;
    private OnGalleryItemPickedListener mOnGalleryItemPickedListener;

    /**
     * An ArrayList, because the pager stores the list as a Serializable. The adapter holds this
     * same list, so it is refilled in place.
     */
    private final ArrayList<GalleryItem> mItems = new ArrayList<>();
    /**
     * The adapter is created in onCreateView over mItems, so every refill of that list must be
     * followed by notifyDataSetChanged on it.
     */
    private RecyclerView.Adapter mAdapter;

    /**
     * The album must be Serializable. album() reads it back from the arguments on every call, from
     * both generateItems and onResume.
     */
    public static GalleryItemsFragment newInstance(GalleryAlbum album) {
        GalleryItemsFragment fragment = new GalleryItemsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ALBUM_EXTRA, album);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Both roles come from the activity, and the first interface it lacks stops attachment
        // with a ClassCastException naming it.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnGalleryItemPickedListener = (OnGalleryItemPickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnGalleryItemPickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.refresh_recycler_with_placeholder, container, false);
        ButterKnife.bind(this, root);
        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), COLUMNS));
        // The picked listener from onAttach is handed to the adapter here, since onAttach runs
        // before onCreateView.
        mAdapter = new GalleryItemsAdapter(mItems, mOnGalleryItemPickedListener, this);
        mRecycler.setAdapter(mAdapter);
        // The same brand colour tints both the placeholder and the refresh spinner.
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // Kept when coming back from the pager, so local likes stay.
        if (mItems.isEmpty()) {
            requestItemsList();
        } else {
            // Restored items skip generation, but the placeholder still has to be switched to its
            // text, which requestItemsList would otherwise have done.
            mPlaceholder.showText();
        }
    }

    private GalleryAlbum album() {
        return (GalleryAlbum) getArguments().getSerializable(ALBUM_EXTRA);
    }

    // Builds the album's photos: its cover first, then random images from the same set as the
    // album list, with random like counts
    private ArrayList<GalleryItem> generateItems() {
        GalleryAlbum album = album();
        String[] imageNames = new String[] {
                "f8f03b5e-03bf-4203-bf10-b9087bcffd63.jpeg",
                "126acca9-12a6-401f-b48a-8ff5fcca8295.jpeg",
                "dcb91239-3cc9-4b51-b61d-b8d6feb99f70.jpeg",
                "a07b6810-1d34-4262-8cff-46590e62a985.jpeg",
                "4cd4779c-9cc0-4330-b06e-dfa1ef8cf438.jpeg" };
        Random random = new Random();
        ArrayList<GalleryItem> items = new ArrayList<>();
        // Makes one item per album.itemsCount(). A count of 0 gives an empty list and a count of 1
        // gives only the cover. For example, a count of 3 yields the cover plus two random picks
        // from the five names, each with a like count from 0 to 99.
        for (int i = 0; i < album.itemsCount(); i++) {
            String imageName = i == 0 ? album.imageName() : imageNames[random.nextInt(imageNames.length)];
            items.add(new GalleryItem(imageName, random.nextInt(100)));
        }
        return items;
    }

    private void requestItemsList() {
        Logger.v(TAG, "requestItemsList");
        // Generation is synchronous, so the spinner started by a pull is stopped at once.
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        // This replaces every item, so a refresh discards local like changes and rolls new random
        // counts.
        mItems.clear();
        mItems.addAll(generateItems());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The title is set again on every resume, so it comes back after another screen has
        // changed it.
        getActivity().setTitle(album().title());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mRefreshLayout != null) {
            // Stops any running spinner when the screen pauses and clears the layout's drawing
            // cache and animation.
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        mRequestManager.unSubscribeAll();
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        // Returns the injected downloader, which stays null until onActivityCreated has run the
        // injector.
        return mImageDownloader;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestItemsList();
    }
}
