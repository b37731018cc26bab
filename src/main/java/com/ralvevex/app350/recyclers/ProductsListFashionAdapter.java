/*
 * Fills the cells of a products grid. The product list is held by FilteredProductsListAdapter, and
 * each position is turned into a product through its getProductByPosition. Each bind does four
 * things: it asks the image downloader for the product picture, sets the out-of-stock mark, writes
 * the name and a price in the currency read at that moment, and installs a click listener. The
 * listener hands the product, its photo view and ProductDetailsFragment.ACTION_ADD to the
 * description listener.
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
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app350.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app350.models.settings.Currency;
import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.utils.Logger;

import java.util.List;

/**
 * Grid cells of the fashion template: photo, name and price. A tap opens the product details,
 * which is where a fashion product is added to the cart.
 */
public class ProductsListFashionAdapter extends FilteredProductsListAdapter<ProductsListFashionAdapter.ViewHolder> {

    private static final String TAG = ProductsListFashionAdapter.class.getSimpleName();

    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
    private final CurrencyProvider mCurrencyProvider;

    public ProductsListFashionAdapter(List<ShopProductModel> products,
                                      ImageDownloaderProvider imageDownloaderProvider,
                                      OnProductDescriptionClickListener onProductDescriptionClickListener,
                                      CurrencyProvider currencyProvider) {
        // The base class takes the list; this class never reads it directly, only through
        // getProductByPosition.
        super(products);
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnProductDescriptionClickListener = onProductDescriptionClickListener;
        mCurrencyProvider = currencyProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // attachToRoot is false because RecyclerView adds the cell to the grid itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_fashion_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ShopProductModel model = getProductByPosition(position);
        Logger.v(TAG, "onBindViewHolder, " + model);
        // The picture name, R.drawable.product_default and the target view are handed to the
        // downloader; what it shows while loading is up to the downloader.
        mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(model.productPicture(),
                R.drawable.product_default, holder.mPhotoView);
        // Both states are set on every bind, so a recycled cell never keeps the mark of the
        // product it showed before.
        holder.mOutOfStockHolder.setVisibility(model.isOutOfStock() ? View.VISIBLE : View.GONE);
        holder.mNameView.setText(model.name());
        Currency currency = mCurrencyProvider.provideCurrency();
        // The symbol and the price are concatenated with no formatting, so a symbol "$" and a
        // price of 9.5 read "$9.5".
        holder.mPriceView.setText(currency.symbol() + model.price(currency.id()));
        // A new listener replaces the old one on every bind. It captures this bind's model and
        // holder, so a tap reports the product the cell shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo view goes along with the model, and ACTION_ADD is the mode constant
                // that ProductDetailsFragment defines.
                mOnProductDescriptionClickListener.onProductDescriptionClicked(holder.mPhotoView, model, ProductDetailsFragment.ACTION_ADD);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The fields are package-private because the ViewBinder in this package assigns them
         * directly.
         */
        @BindView(R.id.product_photo) ImageView mPhotoView;
        @BindView(R.id.out_of_stock_holder) ImageView mOutOfStockHolder;
        @BindView(R.id.product_name) TextView mNameView;
        @BindView(R.id.product_price) TextView mPriceView;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }
}
