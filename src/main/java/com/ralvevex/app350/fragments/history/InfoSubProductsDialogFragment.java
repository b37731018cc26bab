/*
 * Builds an AlertDialog with only a close button, showing one purchased product and the
 * sub-products ordered with it. newInstance stores the product and a currency symbol.
 * onCreateDialog reads them, inflates and binds the layout, and fills in the name and price.
 * onActivityCreated, after injection, loads the photo, tints the delimiter and sets up the
 * sub-products list, and onStart tints the close button. The fragment also acts as the adapter's
 * settings and currency source through the injected managers, so those calls work only after
 * onActivityCreated.
 */
package com.ralvevex.app350.fragments.history;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AccountManager;
import com.ralvevex.app350.components.AppSettingsManager;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.settings.AppSettings;
import com.ralvevex.app350.models.settings.Currency;
import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.models.tools.CurrenciesManager;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.recyclers.SubProductsAdapter;
import com.ralvevex.app350.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app350.utils.Logger;

import javax.inject.Inject;

/**
 * Read-only view of a purchased product: photo, name, price paid and the sub-products ordered
 * with it. The activity must implement BrandColorProvider; settings
 * and currency come from the injected managers.
 */
public class InfoSubProductsDialogFragment extends DialogFragment implements AppSettingsProvider, CurrencyProvider {

    private static final String TAG = InfoSubProductsDialogFragment.class.getSimpleName();
    private static final String PRODUCT_EXTRA = "PRODUCT_EXTRA";
    private static final String CURRENCY_SYMBOL_EXTRA = "CURRENCY_SYMBOL_EXTRA";

    @Inject
    AppSettingsManager mAppSettingsManager;
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    CurrenciesManager mCurrenciesManager;
    @Inject
    AccountManager mAccountManager;

    private BrandColorProvider mBrandColorProvider;

    @BindView(R.id.product_photo)
    ImageView mProductPhotoView;
    @BindView(R.id.product_name)
    TextView mNameView;
    @BindView(R.id.product_price)
    TextView mPriceView;
    @BindView(R.id.sub_products_delimiter)
    View mSubProductsDelimiter;
    @BindView(R.id.subproduct_recycler)
    RecyclerView mRecycler;

    private ShopProductModel mProduct;
    /**
     * Both fields are read from the arguments in onCreateDialog, which runs before
     * onActivityCreated reads mProduct.
     */
    private String mCurrencySymbol;

    /**
     * currencySymbol is the purchase's currency; prices show as paid.
     */
    public static InfoSubProductsDialogFragment newInstance(ShopProductModel product, String currencySymbol) {
        InfoSubProductsDialogFragment fragment = new InfoSubProductsDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_EXTRA, product);
        args.putString(CURRENCY_SYMBOL_EXTRA, currencySymbol);
        fragment.setArguments(args);
        return fragment;
    }

    public InfoSubProductsDialogFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity
                    + " must implement BrandColorProvider");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateDialog");
        mProduct = (ShopProductModel) getArguments().getSerializable(PRODUCT_EXTRA);
        mCurrencySymbol = getArguments().getString(CURRENCY_SYMBOL_EXTRA);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(R.string.DIALOG_CLOSE, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Inflated with a null parent because the dialog has no container yet; the bound fields
        // are filled straight away.
        View root = getActivity().getLayoutInflater().inflate(R.layout.fragment_info_subproducts_dialog, null);
        ButterKnife.bind(this, root);
        mNameView.setText(mProduct.name());
        // The symbol is prefixed directly to the string form of the price, with no space or other
        // formatting.
        mPriceView.setText(mCurrencySymbol + mProduct.purchasedPrice());
        builder.setView(root);
        AlertDialog dialog = builder.create();
        // requestFeature must be called before the dialog installs its content, which happens when
        // it is shown. Calling it here, before the DialogFragment shows the dialog, keeps the
        // title bar off.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // This runs here and not in onCreateDialog because mImageDownloader stays null until the
        // injector call just above.
        mImageDownloader.downloadArtyGeekImage(mProduct.productPicture(), R.drawable.product_default, mProductPhotoView);
        mSubProductsDelimiter.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A purchased product holds only the ordered sub-products, with their ordered amounts.
        mRecycler.setAdapter(new SubProductsAdapter(mProduct.subproducts(), this,
                mBrandColorProvider, mImageDownloader, false, this, mCurrencySymbol));
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart shows the dialog, so the positive button exists by this line; getButton
        // returns null before the dialog has been shown.
        AlertDialog dialog = (AlertDialog) getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mBrandColorProvider.provideBrandColor());
    }

    @Override
    public AppSettings provideAppSettings() {
        // Calls restore() afresh on every request; nothing is cached in this fragment.
        return mAppSettingsManager.restore();
    }

    /**
     * The account's currency, else the default one.
     */
    @Override
    public Currency provideCurrency() {
        return mAccountManager.isAccountExist()
                ? mCurrenciesManager.findById(mAccountManager.restoreAccount().settings().currencyId())
                : mCurrenciesManager.getDefault();
    }
}
