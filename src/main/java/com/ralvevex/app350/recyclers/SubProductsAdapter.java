/*
 * Binds each sub-product row in order: photo and name first, then the price, then the counter.
 * Whether the price shows depends on the app settings read at bind time. A null purchased currency
 * symbol means current prices and the live quantity. A non-null symbol means the purchased price
 * and the server amount. The counter's listener is cleared before its value is set, and a new one
 * is attached only when editing is allowed. That listener writes each change straight into the
 * sub-product object held in the list.
 */
package com.ralvevex.app350.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.ImageDownloader;
import com.ralvevex.app350.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.settings.Currency;
import com.ralvevex.app350.models.shop.ShopSubProductModel;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.views.IntCounterView;

import java.util.List;

/**
 * Sub-product rows with photo, name, price and a quantity counter. With canEdit the counter
 * writes the picked quantity back into the sub-product. A non-null purchased currency symbol
 * means the rows belong to a past purchase: the price at purchase and the purchased amount are
 * shown instead.
 */
public class SubProductsAdapter extends RecyclerView.Adapter<SubProductsAdapter.ViewHolder> {

    private static final String TAG = SubProductsAdapter.class.getSimpleName();

    /**
     * Kept as given. Edits go into the objects it holds, so the caller reads the picks back from
     * the same list.
     */
    private final List<ShopSubProductModel> mSubProducts;
    private final AppSettingsProvider mAppSettingsProvider;
    private final BrandColorProvider mBrandColorProvider;
    /**
     * The downloader itself is stored here, not a provider as the other adapters use.
     */
    private final ImageDownloader mImageDownloader;
    private final boolean mCanEdit;
    private final CurrencyProvider mCurrencyProvider;
    /**
     * Null for a live shop list. Non-null switches both the price text and the source of the
     * counter value.
     */
    private final String mPurchasedCurrencySymbol;

    public SubProductsAdapter(List<ShopSubProductModel> subProducts, AppSettingsProvider appSettingsProvider,
                              BrandColorProvider brandColorProvider, ImageDownloader imageDownloader,
                              boolean canEdit, CurrencyProvider currencyProvider, String purchasedCurrencySymbol) {
        mSubProducts = subProducts;
        mAppSettingsProvider = appSettingsProvider;
        mBrandColorProvider = brandColorProvider;
        mImageDownloader = imageDownloader;
        mCanEdit = canEdit;
        mCurrencyProvider = currencyProvider;
        mPurchasedCurrencySymbol = purchasedCurrencySymbol;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ShopSubProductModel subProduct = mSubProducts.get(position);
        Logger.v(TAG, "onBindViewHolder, " + subProduct);
        mImageDownloader.downloadArtyGeekImage(subProduct.productPicture(), R.drawable.product_default, holder.mPhotoView);
        holder.mNameView.setText(subProduct.name());

        // The hidden-prices setting is checked first and overrides both price modes.
        if (mAppSettingsProvider.provideAppSettings().isPricesHidden()) {
            holder.mPriceView.setVisibility(View.GONE);
        } else {
            holder.mPriceView.setVisibility(View.VISIBLE);
            if (mPurchasedCurrencySymbol != null) {
                // The stored symbol and the purchased price are joined as they are: "£" and 3 give
                // "£3".
                holder.mPriceView.setText(mPurchasedCurrencySymbol + subProduct.purchasedPrice());
            } else {
                // The currency is read on every bind, so a change of currency shows on the next
                // rebind.
                Currency currency = mCurrencyProvider.provideCurrency();
                holder.mPriceView.setText(currency.symbol() + subProduct.price(currency.id()));
            }
        }

        // A past purchase carries its amounts only in the server field.
        int quantity = mPurchasedCurrencySymbol != null ? subProduct.serverAmount() : subProduct.quantity();
        // setCounter reports to the listener, so a recycled row's old listener is removed first.
        holder.mCounterView.setOnCounterChangedListener(null);
        holder.mCounterView.setCounter(quantity);
        // Set on every bind because a recycled row may come from an adapter state with another
        // editing mode.
        holder.mCounterView.setCanEdit(mCanEdit);
        holder.mCounterView.setCounterColor(mBrandColorProvider.provideBrandColor());
        // Only editable rows get a listener. Read-only rows keep the null set above, so nothing is
        // written back from them.
        if (mCanEdit) {
            holder.mCounterView.setOnCounterChangedListener(new IntCounterView.OnCounterChangedListener() {
                @Override
                public void onCounterChanged(int counter) {
                    // Changes the model object taken from the list at bind time, not a copy.
                    subProduct.setQuantity(counter);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count is read live from the stored list.
        return mSubProducts.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sub_product_photo) ImageView mPhotoView;
        @BindView(R.id.sub_product_name) TextView mNameView;
        @BindView(R.id.sub_product_price) TextView mPriceView;
        @BindView(R.id.sub_product_counter) IntCounterView mCounterView;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }
}
