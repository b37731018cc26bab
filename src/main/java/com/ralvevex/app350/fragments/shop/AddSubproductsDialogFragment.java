/*
 * Shows one shop product in an alert dialog with its name, quantity, photo, price and a list of
 * its subproducts, and lets the user add it to the cart. newInstance puts the product and a
 * catalogue flag into the arguments. onAttach takes five collaborators from the host activity and
 * onCreate takes the update listener from the parent fragment. onCreateDialog inflates and binds
 * the views, then onActivityCreated injects the image downloader and fills the parts that need it.
 * Adding, from either the dialog button or the in-layout button, notifies the activity, then the
 * parent fragment, then dismisses.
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
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app350.fragments.interfaces.UpdateShopProductsListener;
import com.ralvevex.app350.models.settings.Currency;
import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.models.templates.TemplateProvider;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.recyclers.SubProductsAdapter;
import com.ralvevex.app350.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app350.utils.Logger;

import javax.inject.Inject;

public class AddSubproductsDialogFragment extends DialogFragment {

    private static final String TAG = AddSubproductsDialogFragment.class.getSimpleName();

    private static final String PRODUCT_EXTRA = "PRODUCT_EXTRA";
    private static final String IS_CATALOGUE_EXTRA = "IS_CATALOGUE_EXTRA";

    /**
     * Null until onActivityCreated runs injection, so nothing earlier may use it.
     */
    @Inject ImageDownloader mImageDownloader;

    @BindView (R.id.product_photo) ImageView mProductPhotoView;
    @BindView (R.id.product_name) TextView mTitleView;
    @BindView (R.id.quantity) TextView mQuantityView;
    @BindView (R.id.product_price) TextView mPriceView;
    @BindView (R.id.add_to_cart_button) RelativeLayout mAddToCartButton;
    @BindView (R.id.add_icon) ImageView mAddIcon;
    @BindView (R.id.add_text) TextView mAddText;
    @BindView (R.id.sub_products_delimiter) View mSubProductsDelimiter;
    @BindView (R.id.subproduct_recycler) RecyclerView mRecycler;
    private RecyclerView.Adapter mAdapter;

    private CurrencyProvider mCurrencyProvider;
    private TemplateProvider mTemplateProvider;
    /**
     * Read from the arguments on the first onCreateDialog call and reused on later calls for the
     * same instance.
     */
    private ShopProductModel mProduct;
    private BrandColorProvider mBrandColorProvider;
    private AppSettingsProvider mAppSettingsProvider;
    private OnProductAddedToCartListener mOnProductAddedToCartListener;
    private UpdateShopProductsListener mUpdateShopProductsListener;

    /**
     * The product travels in the arguments bundle as a Serializable, so the dialog gets its own
     * deserialized copy when restored.
     */
    public static AddSubproductsDialogFragment newInstance(ShopProductModel product, boolean isCatalogue) {
        AddSubproductsDialogFragment fragment = new AddSubproductsDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(PRODUCT_EXTRA, product);
        arguments.putBoolean(IS_CATALOGUE_EXTRA, isCatalogue);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Requires the dialog to be shown as a child of a fragment implementing
     * UpdateShopProductsListener; a failed cast is rethrown with a message naming that fragment.
     */
    private void onAttachFragment(Fragment fragment) {
        Logger.v(TAG, "onAttachFragment");
        try {
            mUpdateShopProductsListener = (UpdateShopProductsListener)fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement UpdateShopProductsListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Runs after onAttach, so by the end of onCreate every collaborator field has been set.
        onAttachFragment(getParentFragment());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        try {
            mAppSettingsProvider = (AppSettingsProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement AppSettingsProvider");
        }

        try {
            mCurrencyProvider = (CurrencyProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }

        try {
            mBrandColorProvider = (BrandColorProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }

        try {
            mOnProductAddedToCartListener = (OnProductAddedToCartListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnProductAddedToCartListener");
        }

        try {
            mTemplateProvider = (TemplateProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TemplateProvider");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateDialog");
        Bundle arguments = getArguments();
        if (mProduct == null) {
            mProduct = (ShopProductModel)arguments.getSerializable(PRODUCT_EXTRA);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Inflated with no parent because the AlertDialog, not a container, becomes the view's
        // owner through setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_add_subproducts_dialog, null);
        // Binding here, not in onCreateView, makes the views ready for onActivityCreated and
        // onStart, which run later.
        ButterKnife.bind(this, view);
        boolean isCatalogue  = arguments.getBoolean(IS_CATALOGUE_EXTRA);
        // Catalogue mode shows no price and offers no way to add: the in-layout button is hidden
        // and no positive button is registered.
        if (isCatalogue) {
            mPriceView.setVisibility(View.GONE);
            mAddToCartButton.setVisibility(View.GONE);
        } else {
            // The button label is a string resource id chosen by the current template, the same
            // one used for the in-layout button text.
            builder.setPositiveButton(mTemplateProvider.provideTemplate().addToCartTextId(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onProductAdded();
                            dialog.dismiss();
                        }
                    });
        }

        initProductView();
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Requested before the dialog is shown, since a window feature can't be requested once the
        // content has been installed.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // The default product drawable is the placeholder for the photo.
        mImageDownloader.downloadArtyGeekImage(mProduct.productPicture(),
                R.drawable.product_default, mProductPhotoView);
        // The price text is the currency symbol directly followed by the price for that currency's
        // id, so a symbol € and a price 5 give "€5".
        mPriceView.setText(formatPrice(mCurrencyProvider.provideCurrency(), mProduct));
        mSubProductsDelimiter.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mAddIcon.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mAddText.setText(mTemplateProvider.provideTemplate().addToCartTextId());
        mAddText.setTextColor(mBrandColorProvider.provideBrandColor());
        initRecycler();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // The dialog's buttons exist only after super.onStart has shown it, so recolouring must
        // come after that call.
        AlertDialog dialog = (AlertDialog)getDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mBrandColorProvider.provideBrandColor());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mBrandColorProvider.provideBrandColor());
    }

    /**
     * The activity gets the product first, then the parent fragment is told to refresh its product
     * list.
     */
    private void onProductAdded() {
        Logger.v(TAG, "onProductAdded");
        mOnProductAddedToCartListener.onProductAddedToCart(mProduct);
        mUpdateShopProductsListener.updateShopProducts();
    }

    private void initProductView() {
        mTitleView.setText(mProduct.name());
        // A quantity of 0 hides the field; 3 shows the text "3".
        int quantity = mProduct.quantity();
        if (quantity != 0) {
            mQuantityView.setVisibility(View.VISIBLE);
            mQuantityView.setText(Integer.toString(quantity));
        } else {
            mQuantityView.setVisibility(View.GONE);
        }
        // This in-layout button mirrors the positive dialog button, and dismiss here closes
        // through the fragment so its state stays in step.
        mAddToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProductAdded();
                dismiss();
            }
        });
    }

    private String formatPrice(Currency currency, ShopProductModel product) {
        return currency.symbol() + product.price(currency.id());
    }

    /**
     * Needs mImageDownloader, so it may only run after injection in onActivityCreated.
     */
    private void initRecycler() {
        // Fixed size lets the list skip relayout of itself when only its items change.
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        // The list shows the product's subproducts, drawn with the same providers and downloader
        // as the rest of the dialog.
        mAdapter = new SubProductsAdapter(mProduct.subproducts(), mAppSettingsProvider,
                mBrandColorProvider, mImageDownloader, true, mCurrencyProvider, null);
        mRecycler.setAdapter(mAdapter);
    }
}
