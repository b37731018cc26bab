/*
 * Shows a list of shop products, inflating one product_item row per entry and filling it from a
 * ShopProductModel. The constructor keeps the providers, listeners and optional currency symbol,
 * and onBindViewHolder passes all of them with the product at that position to ViewHolder.bind.
 * bind sets brand colours, photo, name, quantity, price and button visibility, then installs click
 * handlers that forward to the listeners. Pressing add-to-cart calls the listener and then binds
 * the same row again, so the row reflects whatever the model reports afterwards.
 */
package com.ralvevex.app350.recyclers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import java.util.List;

public class ProductsListAdapter extends FilteredProductsListAdapter<ProductsListAdapter.ViewHolder> {

    private static final String TAG = ProductsListAdapter.class.getSimpleName();

    /**
     * String resource id passed to setText on the add label, not a literal string.
     */
    private final int mAddToCartTextId;

    private final AppSettingsProvider mAppSettingsProvider;

    private final BrandColorProvider mBrandColorProvider;

    private final ImageDownloaderProvider mImageDownloaderProvider;

    private final OnProductAddedToCartListener mOnAddToCartClickedListener;

    private final OnOpenPhotoGalleryListener mOnOpenPhotoListener;

    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;

    private final OnAddSubProductsClickedListener mOnAddSubproductsClickedListener;

    private final CurrencyProvider mCurrencyProvider;

    /**
     * When non-null this symbol overrides currency formatting: the price shows as this symbol plus
     * purchasedPrice rather than the provider's currency.
     */
    private final String mPurchasedCurrencySymbol;

    public ProductsListAdapter(List<ShopProductModel> products, int addToCartTextId,
                               AppSettingsProvider appSettingsProvider, BrandColorProvider brandColorProvider,
                               ImageDownloaderProvider imageDownloaderProvider,
                               OnProductAddedToCartListener onAddToCartClickedListener,
                               OnOpenPhotoGalleryListener onOpenPhotoListener,
                               OnProductDescriptionClickListener onProductDescriptionClickListener,
                               OnAddSubProductsClickedListener onAddSubproductsClickedListener,
                               CurrencyProvider currencyProvider, String purchasedCurrencySymbol) {
        super(products);
        mAddToCartTextId = addToCartTextId;
        mAppSettingsProvider = appSettingsProvider;
        mBrandColorProvider = brandColorProvider;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnAddToCartClickedListener = onAddToCartClickedListener;
        mOnOpenPhotoListener = onOpenPhotoListener;
        mOnProductDescriptionClickListener = onProductDescriptionClickListener;
        mOnAddSubproductsClickedListener = onAddSubproductsClickedListener;
        mCurrencyProvider = currencyProvider;
        mPurchasedCurrencySymbol = purchasedCurrencySymbol;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // attachToRoot is false because RecyclerView adds the row to the parent itself; true would
        // attach it twice.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ProductsListAdapter.ViewHolder holder, int position) {
        // The product comes from the base class by adapter position.
        ShopProductModel model = getProductByPosition(position);
        Logger.v(TAG, "onBindViewHolder, ");
        holder.bind(model, mAddToCartTextId, mAppSettingsProvider, mBrandColorProvider,
                mImageDownloaderProvider, mOnAddToCartClickedListener, mOnOpenPhotoListener,
                mOnProductDescriptionClickListener, mOnAddSubproductsClickedListener,
                mCurrencyProvider, mPurchasedCurrencySymbol);
    }

    /**
     * Holds one row's views; they are filled by ButterKnife in the constructor and rewritten in
     * full on every bind, because holders are reused for other products.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.add_icon)
        ImageView mAddIcon;

        @BindView(R.id.add_text)
        TextView mAddText;

        @BindView(R.id.product_photo)
        ImageView mProductPhotoView;

        @BindView(R.id.out_of_stock_holder)
        ImageView mOutOfStockHolder;

        @BindView(R.id.description_container)
        RelativeLayout mDescriptionContainer;

        @BindView(R.id.product_name)
        TextView mTitleView;

        @BindView(R.id.quantity)
        TextView mQuantityView;

        @BindView(R.id.product_price)
        TextView mPriceView;

        @BindView(R.id.sub_products_button)
        TextView mSubProductsButton;

        @BindView(R.id.add_to_cart_button)
        RelativeLayout mButtonView;

        /**
         * The view fields stay null until ButterKnife.bind runs, so bind must only be called on a
         * constructed holder.
         */
        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        /**
         * Every view and click handler is set on each call, since a recycled holder still carries
         * the last product's state; the listeners capture this call's model.
         */
        public void bind(final ShopProductModel model, int addToCartTextId,
                         final AppSettingsProvider appSettingsProvider, BrandColorProvider brandColorProvider,
                         ImageDownloaderProvider imageDownloaderProvider,
                         final OnProductAddedToCartListener onAddToCartClickedListener,
                         final OnOpenPhotoGalleryListener onOpenPhotoListener,
                         final OnProductDescriptionClickListener descriptionListener,
                         final OnAddSubProductsClickedListener subProductsClickedListener,
                         final CurrencyProvider currencyProvider, final String currencySymbol) {
            // A new background drawable and text colour list are built on each bind, using the
            // current brand colour.
            mSubProductsButton.setBackground(subProductsBg(mSubProductsButton.getContext(), brandColorProvider));
            mSubProductsButton.setTextColor(subProductsTextColor(brandColorProvider));
            mAddIcon.setBackgroundColor(brandColorProvider.provideBrandColor());
            mAddText.setText(addToCartTextId);
            mAddText.setTextColor(brandColorProvider.provideBrandColor());
            // product_default is the placeholder image passed with the picture to the downloader
            // for this photo view.
            imageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(model.productPicture(),
                    R.drawable.product_default, mProductPhotoView);
            mProductPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picture is read again at click time, not taken from the value used for
                    // the download.
                    String productPicture = model.productPicture();
                    // With a picture, the gallery opens on the product's files at index 0; without
                    // one, the click acts like a description click if that listener exists.
                    if (!Utils.isEmpty(productPicture)) {
                        onOpenPhotoListener.onOpenFullscreenPhotoGallery(mProductPhotoView, model.files(), 0);
                    } else if (descriptionListener != null) {
                        descriptionListener.onProductDescriptionClicked(mProductPhotoView, model, ProductDetailsFragment.ACTION_ADD);
                    }
                }
            });
            // GONE removes the out-of-stock marker from layout when the product is in stock.
            mOutOfStockHolder.setVisibility(model.isOutOfStock() ? View.VISIBLE : View.GONE);
            mDescriptionContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (descriptionListener != null) {
                        descriptionListener.onProductDescriptionClicked(mProductPhotoView, model, ProductDetailsFragment.ACTION_ADD);
                    }
                }
            });
            final boolean shouldShowSubproducts;
            List<ShopSubProductModel> subproducts = model.subproducts();
            // Sub-products are offered only for an in-stock product with a non-empty list; for
            // example two sub-products in stock gives true, while the same product out of stock
            // gives false.
            if (subproducts == null || subproducts.isEmpty() || model.isOutOfStock()) {
                shouldShowSubproducts = false;
            } else {
                shouldShowSubproducts = true;
            }
            // INVISIBLE, unlike GONE, keeps the button's space so the row layout does not shift
            // between products.
            mSubProductsButton.setVisibility(shouldShowSubproducts ? View.VISIBLE : View.INVISIBLE);
            mSubProductsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSubProductsDialog(v, model, subProductsClickedListener);
                }
            });
            mTitleView.setText(model.name());
            int quantity = model.quantity();
            // Zero hides the quantity badge; for example quantity 3 shows the text "3".
            if (quantity != 0) {
                mQuantityView.setVisibility(View.VISIBLE);
                mQuantityView.setText(Integer.toString(quantity));
            } else {
                mQuantityView.setVisibility(View.GONE);
            }
            // When settings hide prices the list acts as a catalogue: no price and no add-to-cart
            // button.
            boolean isCatalogue = appSettingsProvider.provideAppSettings().isPricesHidden();
            if (isCatalogue) {
                mPriceView.setVisibility(View.GONE);
            } else {
                mPriceView.setVisibility(View.VISIBLE);
                if (currencySymbol != null) {
                    // The symbol is joined directly to the string form of purchasedPrice, with no
                    // separator.
                    mPriceView.setText(currencySymbol + model.purchasedPrice());
                } else {
                    mPriceView.setText(formatPrice(currencyProvider.provideCurrency(), model));
                }
            }
            // The button shows only if prices are shown, an add-to-cart listener exists and the
            // product is in stock; any one failing hides it.
            mButtonView.setVisibility((!isCatalogue && onAddToCartClickedListener != null) && !model.isOutOfStock()
                    ? View.VISIBLE : View.GONE);
            mButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A product with sub-products opens the sub-products choice instead of adding
                    // directly to the cart.
                    if (shouldShowSubproducts) {
                        showSubProductsDialog(v, model, subProductsClickedListener);
                    } else {
                        if (onAddToCartClickedListener != null) {
                            onAddToCartClickedListener.onProductAddedToCart(model);
                            // Rebinding this holder with the same arguments refreshes views such
                            // as the quantity badge from the model after the listener has run.
                            bind(model, addToCartTextId, appSettingsProvider, brandColorProvider,
                                    imageDownloaderProvider, onAddToCartClickedListener, onOpenPhotoListener,
                                    descriptionListener, subProductsClickedListener, currencyProvider, currencySymbol);
                        }
                    }
                }
            });
        }

        /**
         * StateListDrawable uses the first state set that matches, so pressed and focused map to
         * the filled brand-coloured shape and the empty set is the fallback.
         */
        private StateListDrawable subProductsBg(Context context, BrandColorProvider brandColorProvider) {
            final StateListDrawable bg = new StateListDrawable();
            final GradientDrawable normalDrawable = (GradientDrawable) context.getResources()
                    .getDrawable(R.drawable.bordered_button_normal);
            // Stroke width is 3 pixels, in the brand colour, on both the normal and pressed
            // shapes.
            normalDrawable.setStroke(3, brandColorProvider.provideBrandColor());
            final GradientDrawable pressedDrawable = (GradientDrawable) context.getResources()
                    .getDrawable(R.drawable.bordered_button_pressed);
            pressedDrawable.setStroke(3, brandColorProvider.provideBrandColor());
            pressedDrawable.setColor(brandColorProvider.provideBrandColor());
            bg.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
            bg.addState(new int[] { android.R.attr.state_focused }, pressedDrawable);
            // An empty state set matches every state, so it has to be added last or it would hide
            // the pressed and focused entries.
            bg.addState(new int[] { }, normalDrawable);
            return bg;
        }

        /**
         * The first matching state wins: disabled, pressed and focused give white text, and the
         * plain enabled state gives the brand colour, so text stays readable over the filled
         * pressed background.
         */
        private ColorStateList subProductsTextColor(BrandColorProvider brandColorProvider) {
            final int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_enabled},
                    new int[]{android.R.attr.state_pressed},
                    new int[]{android.R.attr.state_focused},
                    new int[]{android.R.attr.state_enabled}
            };
            final int[] colors = new int[]{
                    Color.WHITE,
                    Color.WHITE,
                    Color.WHITE,
                    brandColorProvider.provideBrandColor()
            };
            return new ColorStateList(states, colors);
        }

        /**
         * The price is looked up by the currency's id and prefixed with its symbol.
         */
        private String formatPrice(Currency currency, ShopProductModel model) {
            return currency.symbol() + model.price(currency.id());
        }

        /**
         * With a null listener nothing happens; otherwise the clicked view goes to
         * MultiplyClickPreventor before the listener receives the product.
         */
        private void showSubProductsDialog(View clickedView, ShopProductModel model,
                                           OnAddSubProductsClickedListener subProductsClickedListener) {
            if (subProductsClickedListener != null) {
                MultiplyClickPreventor.prevent(clickedView);
                subProductsClickedListener.onAddSubProductsClicked(model);
            }
        }
    }
}
