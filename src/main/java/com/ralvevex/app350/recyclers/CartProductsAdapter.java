/*
 * Lists cart products in a RecyclerView. Each row shows a photo, name, quantity and total price,
 * plus a sub-products button and a remove button. The adapter keeps the list and the constructor's
 * callbacks and passes them all to ViewHolder.bind on every bind, so a reused holder gets
 * listeners for its current model. bind tints the sub-products button with the brand color and
 * loads the photo. It also routes photo and description taps to the description callback, the
 * sub-products button to its removal callback, and the button view to the remove-from-cart
 * callback. Prices use whatever currency the provider returns at bind time.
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
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app350.fragments.interfaces.OnRemoveSubProductsClickedListener;
import com.ralvevex.app350.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app350.models.settings.Currency;
import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.models.shop.ShopSubProductModel;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.utils.Logger;

import java.util.List;

public class CartProductsAdapter extends RecyclerView.Adapter<CartProductsAdapter.ViewHolder> {
    private static final String TAG = CartProductsAdapter.class.getSimpleName();
    
    /**
     * Kept as given. Rows reflect this list only after the adapter is notified, and the adapter
     * never changes it itself.
     */
    private final List<ShopProductModel> mList;
    private final BrandColorProvider mBrandColorProvider;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnRemovedFromCartClickListener mOnRemovedFromCartClickListener;
    private final CurrencyProvider mCurrencyProvider;
    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
    private final OnRemoveSubProductsClickedListener mOnRemoveSubProductsClickedListener;

    public CartProductsAdapter(List<ShopProductModel> modelsList,
                                BrandColorProvider brandColorProvider,
                                ImageDownloaderProvider imageDownloaderProvider,
                                OnRemovedFromCartClickListener onRemovedFromCartClickListener,
                                OnProductDescriptionClickListener onProductDescriptionClickListener,
                                OnRemoveSubProductsClickedListener onRemoveSubProductsClickedListener,
                                CurrencyProvider currencyProvider) {
        mList = modelsList;
        mBrandColorProvider = brandColorProvider;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnRemovedFromCartClickListener = onRemovedFromCartClickListener;
        mOnProductDescriptionClickListener = onProductDescriptionClickListener;
        mOnRemoveSubProductsClickedListener = onRemoveSubProductsClickedListener;
        mCurrencyProvider = currencyProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_to_remove_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The model is read at every bind, so changes to it show the next time its position is
        // bound.
        ShopProductModel model = mList.get(position);
        Logger.v(TAG, "onBindViewHolder " + model);
        holder.bind(model, mBrandColorProvider, mImageDownloaderProvider,
                mOnRemovedFromCartClickListener, mOnProductDescriptionClickListener,
                mOnRemoveSubProductsClickedListener,
                mCurrencyProvider);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * ButterKnife fills the annotated views in the constructor, which must happen before bind
     * runs.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_photo) ImageView mProductPhotoView;
        @BindView(R.id.description_container) RelativeLayout mDescriptionContainer;
        @BindView(R.id.product_name) TextView mTitleView;
        @BindView(R.id.quantity) TextView mQuantityView;
        @BindView(R.id.product_price) TextView mPriceView;
        @BindView(R.id.sub_products_button) TextView mSubProductsButton;
        @BindView(R.id.add_to_cart_button) RelativeLayout mButtonView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every listener, visibility and text is set again here because holders are reused for
         * other positions.
         */
        public void bind(final ShopProductModel model,
                         BrandColorProvider brandColorProvider,
                         ImageDownloaderProvider imageDownloaderProvider,
                         OnRemovedFromCartClickListener onRemovedFromCartClickListener,
                         OnProductDescriptionClickListener onProductDescriptionClickListener,
                         OnRemoveSubProductsClickedListener onRemoveSubProductsClickedListener,
                         CurrencyProvider currencyProvider) {

            // The background and text colors are rebuilt on every bind, so a new brand color shows
            // once rows are rebound.
            mSubProductsButton.setBackground(subProductsBg(mSubProductsButton.getContext(), brandColorProvider));
            mSubProductsButton.setTextColor(subProductsTextColor(brandColorProvider));

            // The image downloader is fetched from the provider at each bind rather than stored.
            imageDownloaderProvider.getImageDownloader()
                    .downloadArtyGeekImage(model.productPicture(), R.drawable.product_default, mProductPhotoView);

            // One listener serves both the photo and the description container, so tapping either
            // reports the photo view and the model.
            View.OnClickListener descClickListener = descriptionClickedListener(mProductPhotoView, model,
                    onProductDescriptionClickListener);
            mProductPhotoView.setOnClickListener(descClickListener);
            mDescriptionContainer.setOnClickListener(descClickListener);

            List<ShopSubProductModel> subProducts = model.pickedSubproducts();
            // A null or empty sub-product list makes the button INVISIBLE, which keeps its space
            // in the row. The click listener is still set.
            boolean haveSubProducts = (subProducts != null) && (!subProducts.isEmpty());
            mSubProductsButton.setVisibility(haveSubProducts ? View.VISIBLE : View.INVISIBLE);
            View.OnClickListener subProductsListener = subProductsClickedListener(model, onRemoveSubProductsClickedListener);
            mSubProductsButton.setOnClickListener(subProductsListener);

            mTitleView.setText(model.name());
            int quantity = model.quantity();
            // A quantity of 0 hides the count with GONE, which frees its space. Any other value,
            // negative included, is shown as text.
            if (quantity != 0) {
                mQuantityView.setVisibility(View.VISIBLE);
                mQuantityView.setText(Integer.toString(quantity));
            } else {
                mQuantityView.setVisibility(View.GONE);
            }
            mPriceView.setText(formatTotalPrice(currencyProvider.provideCurrency(), model));
            mButtonView.setOnClickListener(onRemoveFromCartClickedListener(model, onRemovedFromCartClickListener));
        }

        /**
         * Builds the button background. Pressed and focused use the pressed shape filled with the
         * brand color. All other states use the normal shape with only a brand-colored border 3
         * pixels wide.
         */
        private StateListDrawable subProductsBg(Context context, BrandColorProvider brandColorProvider) {
            StateListDrawable states = new StateListDrawable();
            GradientDrawable gradientDrawable = (GradientDrawable) context.getResources()
                    .getDrawable(R.drawable.bordered_button_normal);
            gradientDrawable.setStroke(3, brandColorProvider.provideBrandColor());

            GradientDrawable gradientDrawablePressed = (GradientDrawable) context.getResources()
                    .getDrawable(R.drawable.bordered_button_pressed);
            gradientDrawablePressed.setStroke(3, brandColorProvider.provideBrandColor());
            gradientDrawablePressed.setColor(brandColorProvider.provideBrandColor());

            // StateListDrawable uses the first matching state set, and the empty set matches every
            // state, so it must be added last.
            states.addState(new int[]{android.R.attr.state_pressed},
                    gradientDrawablePressed);
            states.addState(new int[]{android.R.attr.state_focused},
                    gradientDrawablePressed);
            states.addState(new int[]{}, gradientDrawable);
            return states;
        }

        private ColorStateList subProductsTextColor(BrandColorProvider brandColorProvider) {
            // ColorStateList also takes the first matching row. Disabled, pressed and focused text
            // is white, and other enabled text has the brand color. A pressed enabled button
            // therefore matches the pressed row first and shows white on the filled pressed
            // background.
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_enabled},

                    new int[]{android.R.attr.state_pressed},
                    new int[]{android.R.attr.state_focused},

                    new int[]{android.R.attr.state_enabled},
            };

            int[] colors = new int[]{
                    Color.WHITE,

                    Color.WHITE,
                    Color.WHITE,

                    brandColorProvider.provideBrandColor(),
            };

            return new ColorStateList(states, colors);
        }

        private String formatTotalPrice(Currency currency, ShopProductModel productModel) {
            // Joins the symbol and the model's total for that currency id with nothing between
            // them. For example, "€" and a total that prints as 25 give "€25".
            return currency.symbol() + productModel.totalPrice(currency.id());
        }

        /**
         * Each factory captures the model from the current bind, so a click reports the model that
         * was shown when the listener was set.
         */
        private View.OnClickListener onRemoveFromCartClickedListener(final ShopProductModel shopProductModel,
                                                                     final OnRemovedFromCartClickListener listener) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRemovedFromCart(shopProductModel);
                }
            };
        }

        private View.OnClickListener subProductsClickedListener(final ShopProductModel shopProductModel,
                                                          final OnRemoveSubProductsClickedListener listener) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSubProductsDialog(shopProductModel, listener);
                }
            };
        }

        private View.OnClickListener descriptionClickedListener(final ImageView productPicture,
                                                                final ShopProductModel shopProductModel,
                                                                final OnProductDescriptionClickListener listener) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The photo view is passed along with the model, whichever of the two views
                    // was tapped.
                    listener.onProductDescriptionClicked(productPicture, shopProductModel, ProductDetailsFragment.ACTION_REMOVE);
                }
            };
        }

        /**
         * Only forwards the model to the callback, and shows nothing itself.
         */
        private void showSubProductsDialog(ShopProductModel shopProductModel, OnRemoveSubProductsClickedListener onRemoveSubProductsClickedListener) {
            onRemoveSubProductsClickedListener.onRemoveSubProductsClicked(shopProductModel);
        }

    }

    /**
     * Called with the row's model when the row's button view is tapped.
     */
    public interface OnRemovedFromCartClickListener {
        void onRemovedFromCart(ShopProductModel productModel);
    }
}
