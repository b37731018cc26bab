/*
 * Supplies product rows for the flowers shop list. It inflates product_flowers_item but creates
 * its holders as ProductsListAdapter.ViewHolder. It fills each row by calling that holder's bind
 * with the product at the position and every stored setting and listener. The constructor only
 * stores what it is given, and none of those providers or listeners is called in this class. The
 * product list itself sits in FilteredProductsListAdapter and is read through
 * getProductByPosition. Any change in row appearance or in tap handling therefore belongs in
 * ProductsListAdapter.ViewHolder.bind, not here.
 */
package com.ralvevex.app350.recyclers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnAddSubProductsClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app350.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app350.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.utils.Logger;

import java.util.List;

/**
 * Product rows of the flowers template. They behave like the default rows, so the default
 * ViewHolder binds them; only the row layout (same ids as product_item) differs.
 */
public class ProductsListFlowersAdapter extends FilteredProductsListAdapter<ProductsListAdapter.ViewHolder> {

    private static final String TAG = ProductsListFlowersAdapter.class.getSimpleName();

    /**
     * A resource id for the add-to-cart label. It is stored once and passed to the holder on every
     * bind.
     */
    private final int mAddToCartTextId;
    /**
     * Like each provider and listener below, it is forwarded unchanged to
     * ProductsListAdapter.ViewHolder.bind; this class makes no call on any of them itself.
     */
    private final AppSettingsProvider mAppSettingsProvider;
    private final BrandColorProvider mBrandColorProvider;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnProductAddedToCartListener mOnAddToCartClickedListener;
    private final OnOpenPhotoGalleryListener mOnOpenPhotoListener;
    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
    private final OnAddSubProductsClickedListener mOnAddSubProductsClickedListener;
    /**
     * It is passed to the holder together with a null purchased currency symbol, so prices follow
     * the current currency.
     */
    private final CurrencyProvider mCurrencyProvider;

    public ProductsListFlowersAdapter(List<ShopProductModel> products,
                                      int addToCartTextId,
                                      AppSettingsProvider appSettingsProvider,
                                      BrandColorProvider brandColorProvider,
                                      ImageDownloaderProvider imageDownloaderProvider,
                                      OnProductAddedToCartListener onAddToCartClickedListener,
                                      OnOpenPhotoGalleryListener onOpenPhotoListener,
                                      OnProductDescriptionClickListener onProductDescriptionClickListener,
                                      OnAddSubProductsClickedListener onAddSubProductsClickedListener,
                                      CurrencyProvider currencyProvider) {
        // The base class keeps the products; this adapter reaches them only through
        // getProductByPosition.
        super(products);
        mAddToCartTextId = addToCartTextId;
        mAppSettingsProvider = appSettingsProvider;
        mBrandColorProvider = brandColorProvider;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnAddToCartClickedListener = onAddToCartClickedListener;
        mOnOpenPhotoListener = onOpenPhotoListener;
        mOnProductDescriptionClickListener = onProductDescriptionClickListener;
        mOnAddSubProductsClickedListener = onAddSubProductsClickedListener;
        mCurrencyProvider = currencyProvider;
    }

    @Override
    public ProductsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // Only the inflated layout differs from the default adapter. The views inside it are
        // looked up by the shared holder type, so both layouts need the ids that holder binds.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_flowers_item, parent, false);
        // The default holder's constructor finds its views in the flowers layout.
        return new ProductsListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductsListAdapter.ViewHolder holder, int position) {
        // The base class maps the adapter position to the product.
        ShopProductModel model = getProductByPosition(position);
        Logger.v(TAG, "onBindViewHolder, " + model);
        // No purchased currency symbol: the flowers list is always a shop category list.
        holder.bind(model, mAddToCartTextId, mAppSettingsProvider, mBrandColorProvider,
                mImageDownloaderProvider, mOnAddToCartClickedListener, mOnOpenPhotoListener,
                mOnProductDescriptionClickListener, mOnAddSubProductsClickedListener,
                mCurrencyProvider, null);
    }
}
