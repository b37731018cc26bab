/*
 * Shows one product and its cart action. newInstance stores the product and an action code in the
 * arguments. onAttach casts the activity to six interfaces, and onCreate reads the arguments and
 * listens for the shared-element enter transition. onViewCreated fills the views that need no
 * injection. onActivityCreated then injects the fields, loads the picture into the transition
 * image and reads the quantity. mIsEnterTransitionDone and hideTransitionImage decide when the
 * transition image gives way to the pager. mShareHelper holds the current share, which is
 * cancelled on pause and receives the permission result.
 */
package com.ralvevex.app350.fragments.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.activities.FullscreenImageGalleryActivity;
import com.ralvevex.app350.adapters.ProductDetailsPhotosAdapter;
import com.ralvevex.app350.components.AppBrandManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app350.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app350.fragments.interfaces.OnProductRemovedFromCartListener;
import com.ralvevex.app350.fragments.interfaces.UpdateShopProductsListener;
import com.ralvevex.app350.models.files.ArtygeekFile;
import com.ralvevex.app350.models.settings.Currency;
import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.models.shop.ShopSubProductModel;
import com.ralvevex.app350.models.templates.AbstractTemplate;
import com.ralvevex.app350.models.templates.TemplateProvider;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.models.tools.MyCartManager;
import com.ralvevex.app350.models.tools.ShareProductMessageBuilder;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.MultiplyClickPreventor;
import com.ralvevex.app350.utils.ShareHelper;
import com.ralvevex.app350.utils.TransitionListenerAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * One product with its photo pager, name, price, description, cart quantity and share button.
 * Opened from a product list it adds the product to the cart (through the sub-products dialog
 * when it has sub-products); opened from the cart it removes it. Photo taps open the full-screen
 * gallery, and the pager follows the page the gallery was left on.
 */
public class ProductDetailsFragment extends Fragment implements OnDrawerOptionEnabled, ImageDownloaderProvider,
        ProductDetailsPhotosAdapter.OnProductPhotoClickedListener, UpdateShopProductsListener {

    public static final String TAG = ProductDetailsFragment.class.getSimpleName();

    private static final String PRODUCT_EXTRA = "PRODUCT_EXTRA";
    private static final String ACTION_EXTRA = "ACTION_EXTRA";
    private static final String ADD_SUB_PRODUCTS_FRAGMENT_TAG = "ADD_SUB_PRODUCTS_FRAGMENT_TAG";
    /**
     * Request code that onActivityResult matches to tell a gallery result from others.
     */
    private static final int GALLERY_REQUEST = 1;

    /**
     * Opened from a product list: the action adds to the cart.
     */
    public static final int ACTION_ADD = 0;
    /**
     * Opened from the cart: the action removes from the cart.
     */
    public static final int ACTION_REMOVE = 1;

    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    MyCartManager mMyCartManager;
    @Inject
    AppBrandManager mAppBrandManager;

    private AppSettingsProvider mAppSettingsProvider;
    private CurrencyProvider mCurrencyProvider;
    private BrandColorProvider mBrandColorProvider;
    private TemplateProvider mTemplateProvider;
    private OnProductAddedToCartListener mOnProductAddedToCartListener;
    private OnProductRemovedFromCartListener mOnProductRemovedFromCartListener;

    @BindView(R.id.product_photos_pager)
    ViewPager mPhotosPager;
    @BindView(R.id.product_transition_image)
    ImageView mTransitionImage;
    @BindView(R.id.product_name)
    TextView mNameView;
    @BindView(R.id.quantity)
    TextView mQuantityView;
    @BindView(R.id.product_price)
    TextView mPriceView;
    @BindView(R.id.product_description)
    TextView mDescriptionView;
    @BindView(R.id.product_action_container)
    FrameLayout mActionContainer;
    @BindView(R.id.share_button)
    ImageView mShareButton;

    private View mActionButton;

    private ShopProductModel mProduct;
    private int mAction;
    /**
     * Starts false and becomes true when the enter transition ends or is cancelled, or at once in
     * onCreate when there is none; onViewCreated reads it to hide the transition image right away.
     */
    private boolean mIsEnterTransitionDone = false;
    /**
     * Replaced on each share click; onPause cancels it and onRequestPermissionsResult forwards to
     * it once.
     */
    private ShareHelper mShareHelper;

    /**
     * action is ACTION_ADD (0) from a product list or ACTION_REMOVE (1) from the cart.
     */
    public static ProductDetailsFragment newInstance(ShopProductModel product, int action) {
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_EXTRA, product);
        // Any value other than ACTION_REMOVE (1) behaves like ACTION_ADD in both initActionButton
        // and updateQuantity; for example, 5 gives the add button and the cart-manager quantity.
        args.putInt(ACTION_EXTRA, action);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Each cast fails at attach with its own message, so an activity lacking any of the six
        // interfaces fails here instead of on first use.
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
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TemplateProvider");
        }
        try {
            mOnProductAddedToCartListener = (OnProductAddedToCartListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductAddedToCartListener");
        }
        try {
            mOnProductRemovedFromCartListener = (OnProductRemovedFromCartListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductRemovedFromCartListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        mProduct = (ShopProductModel) getArguments().getSerializable(PRODUCT_EXTRA);
        // ACTION_ADD is the fallback when the arguments have no action.
        mAction = getArguments().getInt(ACTION_EXTRA, ACTION_ADD);
        // The shared image covers the pager until the enter transition has moved it into place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getSharedElementEnterTransition() != null) {
            ((Transition) getSharedElementEnterTransition()).addListener(new TransitionListenerAdapter() {
                // Both end and cancel count as done, so an interrupted transition still hides the
                // transition image.
                @Override
                public void onTransitionEnd(Transition transition) {
                    onEnterTransitionDone();
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    onEnterTransitionDone();
                }
            });
        } else {
            // With no shared-element transition, or below Lollipop, nothing will end, so the image
            // is treated as already in place.
            mIsEnterTransitionDone = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_product_details, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Injected fields are set later, in onActivityCreated, so the work that reads them waits
        // until then.
        if (hasPhotos()) {
            // The fragment is passed twice because it implements both ImageDownloaderProvider and
            // OnProductPhotoClickedListener; mImageDownloader stays null until onActivityCreated
            // injects it.
            mPhotosPager.setAdapter(new ProductDetailsPhotosAdapter(mProduct.files(), this, this));
        } else {
            // With no photos the pager is hidden, and hideTransitionImage leaves the transition
            // image showing as the product picture.
            mPhotosPager.setVisibility(View.GONE);
        }
        // If the transition is already done, the image is hidden now; otherwise
        // onEnterTransitionDone hides it when the transition finishes.
        if (mIsEnterTransitionDone) {
            hideTransitionImage();
        }

        mNameView.setText(mProduct.name());
        mDescriptionView.setText(mProduct.description());
        // Catalogue mode, meaning prices are hidden in the app settings, drops the price view.
        if (isCatalogue()) {
            mPriceView.setVisibility(View.GONE);
        } else {
            mPriceView.setVisibility(View.VISIBLE);
            mPriceView.setText(formatPrice());
        }
        initActionButton();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // The picture goes into the transition image, the view shared with the opening screen, and
        // needs the injected downloader, so it can only run after inject.
        mImageDownloader.downloadArtyGeekImage(mProduct.productPicture(), R.drawable.product_default, mTransitionImage);
        // updateQuantity needs the injected cart manager on the add path, which is why it is not
        // called from onViewCreated.
        updateQuantity();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The title is set on every resume, so the activity shows the product name again after
        // returning from elsewhere.
        getActivity().setTitle(mProduct.name());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mShareHelper != null) {
            // Leaving the page cancels an unfinished share.
            mShareHelper.attemptCancelTask();
        }
    }

    private boolean hasPhotos() {
        List<ArtygeekFile> files = mProduct.files();
        // A null or empty file list both count as having no photos.
        return files != null && !files.isEmpty();
    }

    private boolean isCatalogue() {
        return mAppSettingsProvider.provideAppSettings().isPricesHidden();
    }

    private String formatPrice() {
        Currency currency = mCurrencyProvider.provideCurrency();
        // The price is looked up for the current currency's id and prefixed with its symbol; a
        // symbol of "€" and a price of 9.99 read "€9.99".
        return currency.symbol() + mProduct.price(currency.id());
    }

    private void onEnterTransitionDone() {
        Logger.v(TAG, "onEnterTransitionDone");
        mIsEnterTransitionDone = true;
        hideTransitionImage();
    }

    /**
     * Without photos the pager is hidden, so the shared image stays as the product picture.
     */
    private void hideTransitionImage() {
        // mTransitionImage is null until ButterKnife binds the view, and a transition may finish
        // before that.
        if (mTransitionImage != null && hasPhotos()) {
            mTransitionImage.setVisibility(View.GONE);
        }
    }

    private void initActionButton() {
        // Clearing the container and the field first keeps repeated calls from stacking buttons
        // and lets updateQuantity see null when no button is made.
        mActionContainer.removeAllViews();
        mActionButton = null;
        AbstractTemplate template = mTemplateProvider.provideTemplate();
        // The remove button ignores catalogue mode and stock; the add button needs prices shown
        // and the product in stock, and otherwise the container stays empty.
        if (mAction == ACTION_REMOVE) {
            mActionButton = template.createRemoveFromCartButton(getContext(), mActionContainer);
            mActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRemoveFromCartClicked();
                }
            });
        } else if (!isCatalogue() && !mProduct.isOutOfStock()) {
            mActionButton = template.createAddToCartButton(getContext(), mActionContainer, mBrandColorProvider);
            mActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddToCartClicked(v);
                }
            });
        }
        if (mActionButton != null) {
            mActionContainer.addView(mActionButton);
        }
    }

    private void onAddToCartClicked(View button) {
        Logger.v(TAG, "onAddToCartClicked, " + mProduct);
        List<ShopSubProductModel> subProducts = mProduct.subproducts();
        if (subProducts != null && !subProducts.isEmpty()) {
            // As in the product list: sub-products are picked in the dialog, which adds the
            // product and then calls updateShopProducts.
            MultiplyClickPreventor.prevent(button);
            // Sub-product quantities are reset so the dialog starts from zero rather than from an
            // earlier pick.
            mProduct.clearSubProductsQuantities();
            AddSubproductsDialogFragment fragment = AddSubproductsDialogFragment.newInstance(mProduct, false);
            fragment.show(getChildFragmentManager(), ADD_SUB_PRODUCTS_FRAGMENT_TAG);
        } else {
            // With no sub-products the activity adds the product directly, and the badge is
            // refreshed from the cart manager.
            mOnProductAddedToCartListener.onProductAddedToCart(mProduct);
            updateQuantity();
        }
    }

    private void onRemoveFromCartClicked() {
        Logger.v(TAG, "onRemoveFromCartClicked, " + mProduct);
        mOnProductRemovedFromCartListener.onProductRemovedFromCart(mProduct);
        // The quantity is then read from mProduct, so the remove button hides only once the
        // listener has brought the model's quantity to 0 or below.
        updateQuantity();
    }

    /**
     * From a list the quantity is the cart total for this product id, as the list shows it. From
     * the cart it is the quantity of this cart entry, and the remove button goes once it is 0.
     */
    private void updateQuantity() {
        int quantity;
        if (mAction == ACTION_REMOVE) {
            quantity = mProduct.quantity();
            if (quantity <= 0 && mActionButton != null) {
                mActionButton.setVisibility(View.GONE);
            }
        } else {
            quantity = mMyCartManager.getQuantityById(mProduct.id());
            // The cart manager's count for this id is written back into the model so that mProduct
            // shows the same number as the list.
            mProduct.setQuantity(quantity);
        }
        // Zero or a negative quantity hides the badge; 3 shows "3".
        if (quantity > 0) {
            mQuantityView.setVisibility(View.VISIBLE);
            mQuantityView.setText(Integer.toString(quantity));
        } else {
            mQuantityView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateShopProducts() {
        Logger.v(TAG, "updateShopProducts");
        // Only the quantity is refreshed; the button and the price stay as they are.
        updateQuantity();
    }

    @OnClick(R.id.share_button)
    public void onShareClicked() {
        Logger.v(TAG, "onShareClicked");
        // Blocks a second tap while this share starts.
        MultiplyClickPreventor.prevent(mShareButton);
        // In catalogue mode the shared message gets an empty price.
        String price = isCatalogue() ? "" : formatPrice();
        String shareText = ShareProductMessageBuilder.create(getContext(), mProduct, price);
        // The helper is kept so the permission result and onPause can reach it.
        mShareHelper = new ShareHelper(this, shareText, mProduct.productPicture(), null, null, mAppBrandManager);
        mShareHelper.share();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        if (mShareHelper != null) {
            // The result goes to the helper once and is then dropped; a later result with no new
            // share click is ignored.
            mShareHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mShareHelper = null;
        }
    }

    @Override
    public void onPhotoClicked(ImageView view, int photoPosition) {
        Logger.v(TAG, "onPhotoClicked, position " + photoPosition);
        // The tapped view and position let the gallery open on the same photo, and GALLERY_REQUEST
        // ties its result back here.
        FullscreenImageGalleryActivity.show(this, GALLERY_REQUEST, view, mProduct.files(), photoPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.v(TAG, "onActivityResult, requestCode " + requestCode + ", resultCode " + resultCode);
        if (requestCode == GALLERY_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            // If the gallery returns no position, the current page is the default, so the pager
            // stays where it is.
            int position = data.getIntExtra(FullscreenImageGalleryActivity.POSITION_EXTRA, mPhotosPager.getCurrentItem());
            mPhotosPager.setCurrentItem(position);
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        // The drawer is disabled while this page is shown.
        return false;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        // Returns null until onActivityCreated has injected the field.
        return mImageDownloader;
    }
}
