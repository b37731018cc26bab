/*
 * Shows a searchable, pull-to-refresh list of shop products for either a shop category or a past
 * purchase, and the mode is set by which argument newInstance stored. The host activity must
 * implement seven callback interfaces, cast in onAttach. The recycler and adapter are built from
 * those in onViewCreated, while Dagger fills the managers later in onActivityCreated, which then
 * loads products or re-syncs an existing list. Loaded products are kept in mProducts, and every
 * adapter notification first copies quantities from the cart onto them. Requests go through the
 * injected request manager, whose subscriptions are dropped in onStop.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.fragments.history.InfoSubProductsDialogFragment;
import com.ralvevex.app350.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnAddSubProductsClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app350.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app350.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app350.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app350.fragments.interfaces.UpdateShopProductsListener;
import com.ralvevex.app350.models.history.PurchaseModel;
import com.ralvevex.app350.models.shop.ShopCategoryModel;
import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.models.templates.AbstractTemplate;
import com.ralvevex.app350.models.templates.TemplateProvider;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.models.tools.MyCartManager;
import com.ralvevex.app350.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app350.recyclers.ProductsListAdapter;
import com.ralvevex.app350.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.SoftKeyboardUtils;
import com.ralvevex.app350.utils.Utils;
import com.ralvevex.app350.views.BrandPlaceholderView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The fragment is its own text watcher, refresh listener, sub-product click handler and image
 * downloader source, and it passes itself to both kinds of adapter.
 */
public class ProductListFragment extends Fragment
        implements OnDrawerOptionEnabled, OnAddSubProductsClickedListener, UpdateShopProductsListener, ImageDownloaderProvider, TextWatcher, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = ProductListFragment.class.getSimpleName();

    /**
     * These are Bundle keys, and each newInstance stores only one of them, so initRecycler reads
     * the other as null and that null selects the mode.
     */
    private static final String CATEGORY_EXTRA = "CATEGORY_EXTRA";
    private static final String PURCHASE_EXTRA = "PURCHASE_EXTRA";
    /**
     * The add-sub-products dialog and the info dialog in onAddSubProductsClicked share this tag.
     */
    private static final String ADD_SUB_PRODUCTS_FRAGMENT_TAG = "ADD_SUB_PRODUCTS_FRAGMENT_TAG";

    /**
     * Injected fields stay null until onActivityCreated. onViewCreated and initRecycler use only
     * the activity-supplied providers, which are set earlier in onAttach.
     */
    @Inject
    AppBrandManager mAppBrandManager;
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    MyCartManager mMyCartManager;
    @Inject
    RequestManager mRequestManager;

    private AppSettingsProvider mAppSettingsProvider;
    private BrandColorProvider mBrandColorProvider;
    private OnOpenPhotoGalleryListener mOnOpenPhotoGalleryListener;
    private OnProductDescriptionClickListener mProductDescClickListener;
    private OnProductAddedToCartListener mOnProductAddedToCartListener;
    private CurrencyProvider mCurrencyProvider;
    private TemplateProvider mTemplateProvider;

    private FilteredProductsListAdapter mAdapter;
    /**
     * This list is created once and never reassigned. Both adapters receive this list, so new data
     * is copied into it with clear and addAll instead of replacing it.
     */
    private List<ShopProductModel> mProducts = new ArrayList<>();
    private ShopCategoryModel mCategory;
    private PurchaseModel mPurchase;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    BrandPlaceholderView mPlaceholder;
    @BindView(R.id.edit_search)
    EditText mSearchEdit;

    public static ProductListFragment newInstance(ShopCategoryModel category) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putSerializable(CATEGORY_EXTRA, category);
        fragment.setArguments(args);
        return fragment;
    }

    public static ProductListFragment newInstance(PurchaseModel purchaseModel) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putSerializable(PURCHASE_EXTRA, purchaseModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        try {
            mAppSettingsProvider = (AppSettingsProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement AppSettingsProvider");
        }
        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnOpenPhotoGalleryListener = (OnOpenPhotoGalleryListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnOpenPhotoGalleryListener");
        }
        try {
            mProductDescClickListener = (OnProductDescriptionClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductDescriptionClickListener");
        }
        try {
            mOnProductAddedToCartListener = (OnProductAddedToCartListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductAddedToCartListener");
        }
        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TemplateProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_product_list, container, false);
        // Butter Knife fills the @BindView fields here, before onViewCreated reads them.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // initRecycler runs before the listeners are set, because afterTextChanged calls mAdapter
        // and initRecycler is where mAdapter is created.
        initRecycler();
        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
        mSearchEdit.addTextChangedListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) (getActivity().getApplication())).getInjector().inject(this);
        // When the fragment instance outlives its view, mProducts still holds the last load, so
        // only quantities are re-synced. An empty list, including one left by an empty or failed
        // response, triggers a new request.
        if (mProducts.isEmpty()) {
            requestProducts();
        } else {
            notifyAdapter();
        }
        initPlaceHolder();
    }

    private void initRecycler() {
        Logger.v(TAG, "initRecycler");
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setEmptyView(mPlaceholder);
        Logger.v(TAG, "initRecycler ");
        // Expects arguments from one of the newInstance methods; the field left null by the other
        // decides which attempt below builds mAdapter.
        Bundle args = getArguments();
        mCategory = (ShopCategoryModel) args.getSerializable(CATEGORY_EXTRA);
        mPurchase = (PurchaseModel) args.getSerializable(PURCHASE_EXTRA);
        attemptCategoryProductsRecyclerInit();
        attemptPurchaseProductsRecyclerInit();
        // Set after both attempts so the recycler gets whichever adapter was built.
        mRecycler.setAdapter(mAdapter);
    }

    private void attemptCategoryProductsRecyclerInit() {
        Logger.v(TAG, "attemptCategoryProductsRecyclerInit");
        if (mCategory != null) {
            // In category mode the activity's template chooses the recycler layout and builds the
            // adapter.
            AbstractTemplate template = mTemplateProvider.provideTemplate();
            template.initProductListRecycler(mRecycler);
            mAdapter = template.getProductListAdapter(mProducts, mAppSettingsProvider, mBrandColorProvider, this, mOnProductAddedToCartListener,
                    mOnOpenPhotoGalleryListener, mProductDescClickListener, this, mCurrencyProvider);
        }
    }

    private void attemptPurchaseProductsRecyclerInit() {
        Logger.v(TAG, "attemptPurchaseProductsRecyclerInit");
        if (mPurchase != null) {
            // Purchase mode uses a plain vertical list with dividers. It passes null in three
            // slots, and passes the purchase currency symbol where category mode passes the
            // CurrencyProvider.
            mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecycler.setLayoutManager(layoutManager);
            mAdapter = new ProductsListAdapter(mProducts, mTemplateProvider.provideTemplate().addToCartTextId(), mAppSettingsProvider, mBrandColorProvider, this, null,
                    mOnOpenPhotoGalleryListener, null, this, null, mPurchase.currency().symbol());
        }
    }

    private void initPlaceHolder() {
        Logger.v(TAG, "initPlaceHolder");
        // The placeholder text is set every time; only the logo source varies.
        mPlaceholder.setText(R.string.SHOP_COMING_SOON);
        boolean imageNameExist = !Utils.isEmpty(mAppBrandManager.restore().imageName());
        File file = new File(mAppBrandManager.restore().localImagePath(getContext()));
        // The local logo is used only when a brand image name is stored, storage write permission
        // is granted and the file exists. If any one of these fails, the bundled drawable is used
        // instead.
        if (imageNameExist && isStorageGranted() && file.exists()) {
            Logger.v(TAG, "initPlaceHolder, from local file");
            mPlaceholder.setLogoFile(file, mImageDownloader);
        } else {
            Logger.v(TAG, "initPlaceHolder, from drawable");
            mPlaceholder.setLogoDrawable(R.drawable.logo);
        }
    }

    private boolean isStorageGranted() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onAddSubProductsClicked(ShopProductModel model) {
        Logger.v(TAG, "onAddSubProductsClicked, " + model);
        if (mCategory != null) {
            model.clearSubProductsQuantities();
            AddSubproductsDialogFragment fragment = AddSubproductsDialogFragment.newInstance(model, mAppSettingsProvider.provideAppSettings().isPricesHidden());
            fragment.show(getChildFragmentManager(), ADD_SUB_PRODUCTS_FRAGMENT_TAG);
        }
        if (mPurchase != null) {
            InfoSubProductsDialogFragment fragment = InfoSubProductsDialogFragment.newInstance(model, mPurchase.currency().symbol());
            fragment.show(getChildFragmentManager(), ADD_SUB_PRODUCTS_FRAGMENT_TAG);
        }
    }

    private void requestProducts() {
        // Category takes precedence if both are set, and with neither set no request is made.
        if (mCategory != null) {
            requestProductsListByCategory();
        } else if (mPurchase != null) {
            requestProductsListByPurchase();
        }
    }

    private void requestProductsListByCategory() {
        Logger.v(TAG, "requestProductsListByCategory");
        mRequestManager.getShopCategoryProducts(mCategory.id(), new ResponseSubscriber<List<ShopProductModel>>() {
            @Override
            public void onSuccess(List<ShopProductModel> products) {
                // The null-safe count is only for the log line, since onProductsReceived handles
                // null itself.
                int count = products == null ? 0 : products.size();
                Logger.v(TAG, "getShopCategoryProducts, onSuccess, count " + count);
                onProductsReceived(products);
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getShopCategoryProducts, onError");
                onErrorReceived(errorId, errorMsg);
            }
        });
    }

    private void requestProductsListByPurchase() {
        Logger.v(TAG, "requestProductsListByPurchase");
        mRequestManager.getPurchaseProducts(mPurchase.id(), new ResponseSubscriber<List<ShopProductModel>>() {
            @Override
            public void onSuccess(List<ShopProductModel> products) {
                int count = products == null ? 0 : products.size();
                Logger.v(TAG, "getPurchaseProducts, onSuccess, count " + count);
                onProductsReceived(products);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getPurchaseProducts, onError");
                onErrorReceived(errorId, errorMsg);
            }
        });
    }

    private void onProductsReceived(List<ShopProductModel> products) {
        // The spinner is stopped whatever the outcome.
        mRefreshLayout.setRefreshing(false);
        // A null or empty result leaves mProducts untouched. After a load of 5 products, a refresh
        // returning none still keeps those 5 and calls showBrand on the placeholder.
        if (products != null && !products.isEmpty()) {
            mProducts.clear();
            mProducts.addAll(products);
            notifyAdapter();
        } else {
            mPlaceholder.showBrand();
        }
    }

    private void onErrorReceived(Integer serverErrorId, String serverErrorMsg) {
        mRefreshLayout.setRefreshing(false);
        // Existing items are kept on error. The brand placeholder is used only when nothing has
        // loaded yet, and the toast carries the server's error id and message.
        if (mProducts.isEmpty()) {
            mPlaceholder.showBrand();
        }
        ErrorHelper.showToast(getContext(), serverErrorId, serverErrorMsg);
        // Notifying still re-syncs quantities with the cart even though the list did not change.
        notifyAdapter();
    }

    private void notifyAdapter() {
        Logger.v(TAG, "notifyAdapter");
        // Quantities are copied from the cart before notifying, so rows reflect the cart rather
        // than the values the server returned.
        syncQuantitiesWithCart();
        mAdapter.notifyDataSetChanged();
    }

    private void syncQuantitiesWithCart() {
        Logger.v(TAG, "syncQuantitiesWithCart");
        for (ShopProductModel model : mProducts) {
            // Every product is overwritten: one with id 12 and cart quantity 3 gets
            // setQuantity(3), whatever quantity it held before.
            int cartQuantity = mMyCartManager.getQuantityById(model.id());
            model.setQuantity(cartQuantity);
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The activity title is the category name, or the purchase currency symbol directly
        // followed by its price with no separator.
        if (mCategory != null) {
            getActivity().setTitle(mCategory.name());
        }
        if (mPurchase != null) {
            getActivity().setTitle(mPurchase.currency().symbol() + mPurchase.price());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // The refresh layout is null when the view was never bound, and the cleanup is skipped in
        // that case.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        // The keyboard is hidden on every pause, not only when the search field has focus.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Unsubscribes all of the request manager's subscriptions on every stop, including any
        // category or purchase load still in flight.
        mRequestManager.unSubscribeAll();
    }

    @Override
    public ImageDownloader getImageDownloader() {
        // Returns the injected downloader, which is null before onActivityCreated.
        return mImageDownloader;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestProducts();
    }

    @Override
    public void updateShopProducts() {
        Logger.v(TAG, "updateShopProducts");
        notifyAdapter();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so "  tea " filters by "tea" and whitespace alone counts as empty.
        // The placeholder's progress indicator is shown only for an empty filter.
        String filterText = s.toString().trim();
        mPlaceholder.setProgressVisible(filterText.isEmpty());
        mAdapter.filterList(filterText);
    }

}
