/*
 * Fills a RecyclerView with restaurant-menu product rows inflated from product_restaurant_item.
 * The adapter keeps the settings, colour, image, currency and listener collaborators given to its
 * constructor. In onBindViewHolder it passes all of them, with the product at that position, to
 * ViewHolder.bind. bind sets the text, photo, out-of-stock marker and price and wires the click
 * handlers. The holder keeps none of these collaborators itself, so each bind rewrites whatever
 * state and listeners a recycled row carried from its previous product.
 */
package com.ralvevex.app350.recyclers;

import android.graphics.drawable.GradientDrawable;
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
import com.ralvevex.app350.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnAddSubProductsClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app350.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app350.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app350.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app350.models.settings.Currency;
import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.models.shop.ShopSubProductModel;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.MultiplyClickPreventor;
import com.ralvevex.app350.utils.Utils;
import com.ralvevex.app350.views.tools.RoundedTransformation;
import com.squareup.picasso.Transformation;

import java.util.List;

public class ProductsListRestaurantAdapter  extends FilteredProductsListAdapter<ProductsListRestaurantAdapter.ViewHolder> {

    private static final String TAG = ProductsListRestaurantAdapter.class.getSimpleName();

    /**
     * String resource id written into the add-to-cart label on every bind.
     */
    private final int mAddToCartTextId;
    private final AppSettingsProvider mAppSettingsProvider;
    private final BrandColorProvider mBrandColorProvider;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnProductAddedToCartListener mOnAddToCartClickedListener;
    private final OnOpenPhotoGalleryListener mOnOpenPhotoListener;
    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
    private final OnAddSubProductsClickedListener mOnAddSubProductsClickedListener;
    private final CurrencyProvider mCurrencyProvider;
    private final Transformation mRoundedTransformation;

    public ProductsListRestaurantAdapter(List<ShopProductModel> products,
                                         int addToCartTextId,
                                         AppSettingsProvider appSettingsProvider,
                                         BrandColorProvider brandColorProvider,
                                         ImageDownloaderProvider imageDownloaderProvider,
                                         OnProductAddedToCartListener onAddToCartClickedListener,
                                         OnOpenPhotoGalleryListener onOpenPhotoListener,
                                         OnProductDescriptionClickListener onProductDescriptionClickListener,
                                         OnAddSubProductsClickedListener onAddSubProductsClickedListener,
                                         CurrencyProvider currencyProvider) {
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

        // Built once here, so every row's photo request gets this same transformation instance
        // instead of a new one per bind.
        mRoundedTransformation = new RoundedTransformation(50, 4);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_restaurant_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches one row's views; bind must be called before the row is shown, since all listeners and
     * texts come from there.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_name)
        TextView mProductName;
        @BindView(R.id.product_description)
        TextView mProductDescription;
        @BindView(R.id.product_photo)
        ImageView mProductPhotoView;

        @BindView(R.id.out_of_stock_holder)
        ImageView mOutOfStockHolder;

        @BindView(R.id.add_to_cart)
        View mAddToCartView;
        @BindView(R.id.add_to_cart_label)
        TextView mAddToCartLabel;
        @BindView(R.id.price)
        TextView mPriceView;
        @BindView(R.id.view_more_info)
        TextView mViewMoreInfoView;

        public ViewHolder(View root) {
            super(root);
            // Fills the @BindView fields above from root; they stay null until this call.
            ButterKnife.bind(this, root);
        }

        /**
         * Every visibility, text and listener is set on each call because rows are recycled; the
         * listeners capture model, so a click acts on the product most recently bound to this row.
         */
        public void bind(final ShopProductModel model,
                         int addToCartTextId,
                         AppSettingsProvider appSettingsProvider,
                         BrandColorProvider brandColorProvider,
                         ImageDownloaderProvider imageDownloaderProvider,
                         final OnProductAddedToCartListener onAddToCartClickedListener,
                         final OnOpenPhotoGalleryListener onOpenPhotoListener,
                         final OnProductDescriptionClickListener descriptionListener,
                         final OnAddSubProductsClickedListener subProductsClickedListener,
                         CurrencyProvider currencyProvider, Transformation roundedTransformation) {
            // The out-of-stock marker is shown only for out-of-stock products and removed from
            // layout otherwise.
            mOutOfStockHolder.setVisibility(model.isOutOfStock() ?
                    View.VISIBLE : View.GONE);
            imageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(
                    model.productPicture(), R.drawable.product_default,
                    mProductPhotoView, roundedTransformation);
            mProductPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picture is read at click time: with a non-empty picture the gallery
                    // opens at index 0 of model.files(); without one the tap opens product details
                    // with ACTION_ADD, the same as the view-more link.
                    String productPicture = model.productPicture();
                    if (!Utils.isEmpty(productPicture)) {
                        onOpenPhotoListener.onOpenFullscreenPhotoGallery(mProductPhotoView, model.files(), 0);
                    } else {
                        descriptionListener.onProductDescriptionClicked(mProductPhotoView, model, ProductDetailsFragment.ACTION_ADD);
                    }
                }
            });

            mProductName.setText(model.name());
            mProductDescription.setText(model.description());

            // The cast needs the add_to_cart background to be a GradientDrawable, otherwise it
            // throws ClassCastException; its fill takes the brand colour on each bind.
            GradientDrawable addToOrderDrawable = (GradientDrawable) mAddToCartView.getBackground();
            addToOrderDrawable.setColor(brandColorProvider.provideBrandColor());
            // Hidden prices make the list a catalogue: the add button is removed and the price
            // text is blanked.
            boolean isCatalogue = appSettingsProvider.provideAppSettings().isPricesHidden();
            mAddToCartLabel.setText(addToCartTextId);

            // Example: prices shown and product in stock gives VISIBLE; catalogue mode or out of
            // stock gives GONE.
            mAddToCartView.setVisibility(isCatalogue || model.isOutOfStock() ?
                    View.GONE : View.VISIBLE);
            // An empty string is set rather than skipping setText, so a recycled row never keeps
            // the previous product's price.
            mPriceView.setText(isCatalogue ? "" : formatPrice(currencyProvider.provideCurrency(), model));

            mAddToCartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At least one subproduct sends the tap to subproduct selection; a null or
                    // empty list adds the product straight to the cart.
                    List<ShopSubProductModel> subproducts = model.subproducts();
                    boolean isHaveSubproducts = subproducts != null && !subproducts.isEmpty();
                    if(isHaveSubproducts) {
                        // Only the subproduct branch calls MultiplyClickPreventor before notifying
                        // its listener.
                        MultiplyClickPreventor.prevent(v);
                        subProductsClickedListener.onAddSubProductsClicked(model);
                    } else {
                        onAddToCartClickedListener.onProductAddedToCart(model);
                    }
                }
            });
            // Opens the same details target and action as a photo tap on a product without a
            // picture.
            mViewMoreInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    descriptionListener.onProductDescriptionClicked(mProductPhotoView, model, ProductDetailsFragment.ACTION_ADD);
                }
            });
        }

        /**
         * Appends the currency symbol and then whatever price(id) returns for that currency, with
         * no separator; for example, symbol "$" and price 12.50 give "$12.50".
         */
        private String formatPrice(Currency appCurrency, ShopProductModel model) {
            return new StringBuilder().append(appCurrency.symbol())
                    .append(model.price(appCurrency.id()))
                    .toString();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The product comes from the base class's getProductByPosition, not from the constructor's
        // list directly.
        ShopProductModel model = getProductByPosition(position);
        Logger.v(TAG, "onBindViewHolder, ");
        holder.bind(model, mAddToCartTextId, mAppSettingsProvider, mBrandColorProvider, mImageDownloaderProvider,
                mOnAddToCartClickedListener, mOnOpenPhotoListener, mOnProductDescriptionClickListener,
                mOnAddSubProductsClickedListener, mCurrencyProvider, mRoundedTransformation);
    }
}
