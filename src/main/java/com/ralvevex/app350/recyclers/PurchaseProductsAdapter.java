/*
 * Each bind reads the product at the position and the current currency. It then fills three
 * things: the name, a line of picked sub-products built by pickedSubProductsText, and a
 * two-decimal price from product.totalPrice for the currency id. The list is used as given and
 * read on every bind and count.
 */
package com.ralvevex.app350.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.R;
import com.ralvevex.app350.models.settings.Currency;
import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.models.shop.ShopSubProductModel;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.utils.Logger;

import java.util.List;
import java.util.Locale;

/**
 * Checkout rows, one per unit: the name, the picked sub-products and the unit total (base price
 * plus picked sub-products) that the checkout sums.
 */
public class PurchaseProductsAdapter extends RecyclerView.Adapter<PurchaseProductsAdapter.ViewHolder> {

    private static final String TAG = PurchaseProductsAdapter.class.getSimpleName();

    /**
     * Not copied, so a change to it shows only after the adapter is notified.
     */
    private final List<ShopProductModel> mProducts;
    private final CurrencyProvider mCurrencyProvider;

    public PurchaseProductsAdapter(List<ShopProductModel> products, CurrencyProvider currencyProvider) {
        mProducts = products;
        mCurrencyProvider = currencyProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShopProductModel product = mProducts.get(position);
        // This one currency gives both the symbol and the id used for totalPrice. With a symbol
        // "€" and a total of 7.5 the row prints "€7.50", or "€7,50" under a default locale that
        // uses a decimal comma.
        Currency currency = mCurrencyProvider.provideCurrency();
        holder.mNameView.setText(product.name());
        String subProducts = pickedSubProductsText(product);
        // Both states are set on every bind, because a recycled row may have shown sub-products
        // before.
        holder.mSubProductsView.setVisibility(subProducts.isEmpty() ? View.GONE : View.VISIBLE);
        holder.mSubProductsView.setText(subProducts);
        // Same format as the checkout totals.
        holder.mPriceView.setText(String.format(Locale.getDefault(), currency.symbol() + "%.2f",
                product.totalPrice(currency.id())));
    }

    /**
     * "name x quantity" of each picked sub-product, comma separated; empty when none is picked.
     */
    private String pickedSubProductsText(ShopProductModel product) {
        // With "Cheese" at quantity 2 and "Ham" at quantity 1 picked, the result is "Cheese x2,
        // Ham x1".
        StringBuilder builder = new StringBuilder();
        // With null sub-products the loop is skipped, and the empty string hides the view in
        // onBindViewHolder.
        if (product.subproducts() != null) {
            for (ShopSubProductModel subProduct : product.pickedSubproducts()) {
                // The separator goes only before the second and later entries, so the text never
                // starts with a comma.
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(subProduct.name()).append(" x").append(subProduct.quantity());
            }
        }
        return builder.toString();
    }

    @Override
    public int getItemCount() {
        // This counts list entries; the class comment calls each row one unit.
        return mProducts.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.purchase_product_name) TextView mNameView;
        @BindView(R.id.purchase_product_sub_products) TextView mSubProductsView;
        @BindView(R.id.purchase_product_price) TextView mPriceView;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }
}
