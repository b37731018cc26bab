/*
 * Lists shop categories in a pull-to-refresh recycler, loading them from the network and showing a
 * branded placeholder when there are none. mCategories is created in the constructor and outlives
 * the view, so onActivityCreated fetches only when the list is empty and otherwise reuses it.
 * Fetch results refill that list in place and then go through onCategoriesReceived, which either
 * jumps straight into a lone category or refreshes the adapter. Dependencies are injected in
 * onActivityCreated before the recycler and placeholder are set up. Subscriptions are dropped in
 * onStop, which comes before onDestroyView unbinds the views.
 */
package com.ralvevex.app350.fragments.shop;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnCategoryPickedListener;
import com.ralvevex.app350.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app350.models.shop.ShopCategoryModel;
import com.ralvevex.app350.models.templates.AbstractTemplate;
import com.ralvevex.app350.models.templates.TemplateProvider;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.Utils;
import com.ralvevex.app350.views.BrandPlaceholderView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShopCategoriesFragment extends Fragment implements OnDrawerOptionEnabled, ImageDownloaderProvider,
        SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = ShopCategoriesFragment.class.getSimpleName();

    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    RequestManager mRequestManager;
    @Inject
    AppBrandManager mAppBrandManager;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    BrandPlaceholderView mPlaceholder;
    private Unbinder mUnbinder;

    private RecyclerView.Adapter mAdapter;

    /**
     * This same list instance is handed to the adapter in initRecycler, so fetch results are
     * copied into it with clear and addAll rather than replacing the field.
     */
    private List<ShopCategoryModel> mCategories;

    private OnCategoryPickedListener mOnCategoryPickedListener;
    private BrandColorProvider mBrandColorProvider;
    private TemplateProvider mTemplateProvider;

    /**
     * The arguments are an empty Bundle; the fragment takes no input.
     */
    public static ShopCategoriesFragment newInstance() {
        ShopCategoriesFragment fragment = new ShopCategoriesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ShopCategoriesFragment() {
        super();
        mCategories = new ArrayList<>();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // Captures three roles from the host activity; a failed cast is rethrown with a message
        // naming the interface the activity lacks.
        try {
            mOnCategoryPickedListener = (OnCategoryPickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCategoryPickedListener");
        }
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TemplateProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.refresh_recycler_with_brand_placeholder, container, false);
        // The Unbinder is kept so onDestroyView can release these bindings.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The spinner uses the brand color, and refresh gestures come back to onRefresh on this
        // fragment.
        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainApplication app = (MainApplication) getActivity().getApplication();
        // Injection must come before the calls below. initPlaceHolder uses mImageDownloader and
        // mAppBrandManager, requestCategoriesList uses mRequestManager, and the adapter reaches
        // the downloader through getImageDownloader.
        app.getInjector().inject(this);
        initRecycler();
        Logger.v(TAG, "onActivityCreated, mCategories.size " + mCategories.size());
        // Cached categories skip the network. Coming back with four held categories just notifies
        // the adapter; with exactly one held, the screen jumps into it again; an empty list starts
        // a request.
        if (mCategories.isEmpty()) {
            requestCategoriesList();
        } else {
            onCategoriesReceived();
        }
        initPlaceHolder();
    }

    private void initRecycler() {
        Logger.v(TAG, "initRecycler");
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());

        mRecycler.setHasFixedSize(true);
        // The placeholder is registered as the recycler's empty view and is colored first, so it
        // appears in the brand color when shown.
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        // The active template decides any extra recycler setup and which adapter renders the
        // categories; this fragment is passed in as the image downloader provider.
        AbstractTemplate template = mTemplateProvider.provideTemplate();
        template.initShopCategoriesRecycler(mRecycler);
        mAdapter = template.getShopCategoriesAdapter(mCategories, this, mOnCategoryPickedListener);
        mRecycler.setAdapter(mAdapter);
    }

    private void initPlaceHolder() {
        Logger.v(TAG, "initPlaceHolder");
        mPlaceholder.setText(R.string.SHOP_COMING_SOON);
        final boolean imageNameExist = !Utils.isEmpty(mAppBrandManager.restore().imageName());
        final File appLogoFile = new File(mAppBrandManager.restore().localImagePath(getContext()));

        // The saved logo file is used only when an image name is stored, write-storage permission
        // is granted and the file exists at its local path. Failing any of these conditions falls
        // back to the bundled logo drawable.
        if (imageNameExist && isStorageGranted() && appLogoFile.exists()) {
            Logger.v(TAG, "initPlaceHolder, from local file");
            mPlaceholder.setLogoFile(appLogoFile, mImageDownloader);
        } else {
            Logger.v(TAG, "initPlaceHolder, from drawable");
            mPlaceholder.setLogoDrawable(R.drawable.logo);
        }
    }

    private boolean isStorageGranted() {
        return (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
    }

    private void requestCategoriesList() {
        Logger.v(TAG, "requestCategoriesList");
        mRequestManager.getShopCategories(new ResponseSubscriber<List<ShopCategoryModel>>() {
            @Override
            public void onSuccess(List<ShopCategoryModel> categories) {
                // count exists only for the log line and treats a null result as zero.
                int count = null == categories ? 0 : categories.size();
                Logger.v(TAG, "getShopCategories, onSuccess, count " + count);
                mRefreshLayout.setRefreshing(false);
                // A null or empty response shows the brand placeholder and leaves any previously
                // held categories and the adapter untouched.
                if (null == categories || categories.isEmpty()) {
                    mPlaceholder.showBrand();
                } else {
                    mCategories.clear();
                    mCategories.addAll(categories);
                    onCategoriesReceived();
                }
            }

            @Override
            public void onError(RetrofitException e, Integer errorResource, String message) {
                Logger.v(TAG, "getShopCategories, onError");
                mRefreshLayout.setRefreshing(false);
                // On failure the placeholder is shown only when nothing was loaded before. The
                // toast appears either way, and the adapter is still refreshed through
                // onCategoriesReceived.
                if (mCategories.isEmpty()) {
                    mPlaceholder.showBrand();
                }
                ErrorHelper.showToast(getContext(), errorResource, message);
                onCategoriesReceived();
            }
        });
    }

    private void onCategoriesReceived() {
        Logger.v(TAG, "onCategoriesReceived");
        // With exactly one category, this screen is popped off the back stack and the listener
        // opens that category directly. Zero, two or more categories just refresh the list.
        if (mCategories.size() == 1) {
            Logger.v(TAG, "onCategoriesReceived, single category, go it products");
            getFragmentManager().popBackStack();
            mOnCategoryPickedListener.onCategoryPicked(mCategories.get(0));
        } else {
            Logger.v(TAG, "onCategoriesReceived, notify adapter changed");
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.SHOP_CATEGORIES);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Guarded because the bound fields are null after unbind. The refresh indicator is stopped
        // so it does not stay on when the fragment is paused mid-request.
        if (null != mRefreshLayout) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Ends all subscriptions held by the request manager when the fragment stops, which comes
        // before onDestroyView clears the views the callbacks use.
        mRequestManager.unSubscribeAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Sets the three bound fields back to null; a second call would throw.
        mUnbinder.unbind();
    }

    @Override
    public boolean isDrawerEnabled() {
        // Always allows the navigation drawer on this screen.
        return true;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        // Lets the adapter reach the injected downloader; it is null until onActivityCreated runs
        // injection.
        return mImageDownloader;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // A swipe starts a new fetch, and both result callbacks turn the spinner off.
        requestCategoriesList();
    }

}
