/*
 * Shows a confirmation dialog for taking one cart product, with its picked sub-products, out of
 * the cart. The product arrives as a Serializable argument from newInstance. onCreateDialog
 * inflates and binds the layout and fills in the name and quantity. onActivityCreated then injects
 * the image downloader and fills in the photo, price, delimiter color and sub-product list. Both
 * the dialog's positive button and the in-layout button call onProductRemoved, which notifies the
 * host activity and then the parent fragment before the dialog closes.
 */
package com.ralvevex.app350.fragments.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AppSettingsManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnProductRemovedFromCartListener;
import com.ralvevex.app350.fragments.interfaces.UpdateCartProductsListener;
import com.ralvevex.app350.models.settings.Currency;
import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.recyclers.SubProductsAdapter;
import com.ralvevex.app350.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app350.utils.Logger;

import javax.inject.Inject;

public class RemoveSubproductsDialogFragment extends DialogFragment {

    private static final String TAG = RemoveSubproductsDialogFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the product and onCreateDialog reads it back.
     */
    private static final String PRODUCT_EXTRA = "PRODUCT_EXTRA";

    @Inject
    AppSettingsManager mAppSettingsManager;
    @Inject
    ImageDownloader mImageDownloader;

    private AppSettingsProvider mAppSettingsProvider;

    private CurrencyProvider mCurrencyProvider;
    private BrandColorProvider mBrandColorProvider;

    @BindView(R.id.product_photo)
    ImageView mProductPhotoView;
    @BindView(R.id.product_name)
    TextView mTitleView;
    @BindView(R.id.quantity)
    TextView mQuantityView;
    @BindView(R.id.product_price)
    TextView mPriceView;
    @BindView(R.id.add_to_cart_button)
    RelativeLayout mButtonView;
    @BindView(R.id.sub_products_delimiter)
    View mSubProductsDelimiter;
    @BindView(R.id.subproduct_recycler)
    RecyclerView mRecycler;

    private RecyclerView.Adapter mAdapter;

    /**
     * Read from the arguments on the first onCreateDialog and kept afterwards; every later step
     * dereferences it.
     */
    private ShopProductModel mProduct;

    private OnProductRemovedFromCartListener mOnProductRemovedFromCartListener;
    private UpdateCartProductsListener mUpdateCartProductsListener;

    /**
     * The only path that sets the arguments. A fragment built with the bare constructor has no
     * Bundle, so onCreateDialog's getArguments() call finds nothing to read the product from.
     */
    public static RemoveSubproductsDialogFragment newInstance(ShopProductModel product) {
        RemoveSubproductsDialogFragment fragment = new RemoveSubproductsDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_EXTRA, product);
        fragment.setArguments(args);
        return fragment;
    }

    public RemoveSubproductsDialogFragment() {
    }

    /**
     * A private helper, not the framework callback. onCreate calls it with the parent fragment,
     * and it fails with a ClassCastException naming that fragment if it does not implement
     * UpdateCartProductsListener.
     */
    private void onAttachFragment(Fragment fragment) {
        Logger.v(TAG, "onAttachFragment");
        try {
            mUpdateCartProductsListener = (UpdateCartProductsListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString()
                    + " must implement UpdateCartProductsListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // The parent-fragment role is resolved here, while onAttach captures the activity-side
        // roles.
        onAttachFragment(getParentFragment());
    }

    /**
     * Runs before onCreate and captures four roles from the host activity; each failed cast is
     * rethrown with a message naming the interface the activity lacks.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        try {
            mAppSettingsProvider = (AppSettingsProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity
                    + " must implement AppSettingsProvider");
        }
        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity
                    + " must implement CurrencyProvider");
        }
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity
                    + " must implement BrandColorProvider");
        }
        try {
            mOnProductRemovedFromCartListener = (OnProductRemovedFromCartListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnProductRemovedFromCartListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateDialog");
        // The null guard keeps an already loaded product if the dialog is created again on this
        // same instance.
        if (null == mProduct) {
            mProduct = (ShopProductModel) getArguments().getSerializable(PRODUCT_EXTRA);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // First remove path; the in-layout button set up in initProductView is the second, and
        // both call onProductRemoved before dismissing.
        builder.setPositiveButton(R.string.REMOVE_FROM_CART, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onProductRemoved();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Inflated with no parent because the AlertDialog hosts it through setView. Binding has to
        // come before initProductView, which writes to the bound views.
        View root = getActivity().getLayoutInflater().inflate(R.layout.fragment_remove_subproducts_dialog, null);
        ButterKnife.bind(this, root);
        initProductView();
        builder.setView(root);
        AlertDialog dialog = builder.create();
        // Title removal is requested on the window before the dialog is shown, since window
        // features must be set before content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        // Injection happens here, so mImageDownloader is null until this line. The views were
        // already bound in onCreateDialog, which the framework runs before this callback.
        MainApplication app = (MainApplication) getActivity().getApplication();
        app.getInjector().inject(this);
        mImageDownloader.downloadArtyGeekImage(mProduct.productPicture(), R.drawable.product_default, mProductPhotoView);
        mPriceView.setText(formatPrice(mCurrencyProvider.provideCurrency(), mProduct));
        mSubProductsDelimiter.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        initRecycler();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // change button colors
        AlertDialog dialog = (AlertDialog) getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mBrandColorProvider.provideBrandColor());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mBrandColorProvider.provideBrandColor());
    }

    /**
     * The activity listener is told first, then the parent fragment's updateCartProducts runs.
     */
    private void onProductRemoved() {
        Logger.v(TAG, "onProductRemoved");
        mOnProductRemovedFromCartListener.onProductRemovedFromCart(mProduct);
        mUpdateCartProductsListener.updateCartProducts();
    }

    private void initProductView() {
        mTitleView.setText(mProduct.name());
        int quantity = mProduct.quantity();
        // A zero quantity hides the view entirely; any other value, such as 3, is shown as the
        // text "3".
        if (quantity != 0) {
            mQuantityView.setVisibility(View.VISIBLE);
            mQuantityView.setText(Integer.toString(quantity));
        } else {
            mQuantityView.setVisibility(View.GONE);
        }
        mButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProductRemoved();
                dismiss();
            }
        });
    }

    /**
     * The symbol is prepended with no separator to the price looked up by the currency's id. For
     * example, symbol "$" and a price that prints as 12 give "$12".
     */
    private String formatPrice(Currency currency, ShopProductModel product) {
        return currency.symbol() + product.price(currency.id());
    }

    /**
     * Lists the product's picked sub-products vertically with dividers. The adapter receives the
     * activity providers and the injected downloader, so this must run after injection in
     * onActivityCreated.
     */
    private void initRecycler() {
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new SubProductsAdapter(mProduct.pickedSubproducts(), mAppSettingsProvider,
                mBrandColorProvider, mImageDownloader, false, mCurrencyProvider, null);
        mRecycler.setAdapter(mAdapter);
    }

}
