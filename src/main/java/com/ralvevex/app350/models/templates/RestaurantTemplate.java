/*
 * Supplies the restaurant look for the shared screens by overriding AbstractTemplate hooks: a
 * Rubik font, a full-width drawer on a fixed translucent background, restaurant icons and labels,
 * and a light grey background for the shop lists. It also builds the restaurant add-to-cart,
 * remove-from-cart and marketing-dialog buttons by inflating restaurant layouts and then colouring
 * them. The add-to-cart text id is overridden once and used by both the product adapter and the
 * add-to-cart button, so both show the same restaurant label.
 */
package com.ralvevex.app350.models.templates;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.ImageDownloaderProvider;
import com.ralvevex.app350.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnAddSubProductsClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app350.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app350.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app350.models.DrawerItem;
import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app350.recyclers.ProductsListRestaurantAdapter;
import com.ralvevex.app350.recyclers.RestaurantDrawerAdapter;
import com.ralvevex.app350.views.BadgeView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;
import com.mikhaellopez.hfrecyclerview.HFRecyclerView;

import java.util.List;

public class RestaurantTemplate extends AbstractTemplate {

    /**
     * Parsed once when the class loads and shared by the categories and product recyclers, so the
     * two lists keep the same background.
     */
    private static final int RECYCLER_BG = Color.parseColor("#f7f7f7");

    @Override
    public String getFontName() {
        // A path inside the app's assets, not a system font name.
        return "fonts/restaurant/Rubik-Regular.ttf";
    }

    @Override
    public boolean isFullWidthDrawer() {
        return true;
    }

    @Override
    public HFRecyclerView getDrawerAdapter(List<DrawerItem> data, int brandColor, int bookingTextId, Runnable onBookingClickedListener) {
        // Booking is shown only when a listener is given; for example, a null runnable passes
        // false and hides it. The brand colour is not used by this adapter.
        return new RestaurantDrawerAdapter(data, bookingTextId, onBookingClickedListener != null, onBookingClickedListener);
    }

    @Override
    public Integer drawerFeedIcon() {
        return R.drawable.ic_restaurant_news_feed;
    }

    @Override
    public Integer drawerShopIcon() {
        return R.drawable.ic_restaurant_shop;
    }

    @Override
    public Integer drawerGalleryIcon() {
        return R.drawable.ic_restaurant_gallery;
    }

    @Override
    public Integer drawerMyProfileIcon() {
        return R.drawable.ic_restaurant_my_account;
    }

    @Override
    public Integer drawerAboutIcon() {
        return R.drawable.ic_restaurant_about;
    }

    @Override
    public Integer drawerMyAccountIcon() {
        return R.drawable.ic_restaurant_settings;
    }

    @Override
    public int drawerShopTextId() {
        return R.string.RESTAURANT_SHOP;
    }

    @Override
    public int drawerBookingTextId() {
        return R.string.RESTAURANT_BOOKING;
    }

    /**
     * The parent's setup runs first, so the background set on the next line replaces any
     * background the parent applied.
     */
    @Override
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        super.initDrawerContainer(drawerContainer);
        drawerContainer.setBackgroundColor(Color.parseColor("#E6000000"));
    }

    /**
     * The logo keeps its layout and only its image changes, unlike the flowers template, which
     * centres it instead.
     */
    @Override
    public void initFooterLogo(ImageView footerLogo) {
        footerLogo.setImageResource(R.drawable.nav_footer_black_transparent);
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor) {
        toolbar.setBackgroundColor(brandColor);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        cartIcon.setImageResource(R.drawable.ic_restaurant_cart);
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(brandColor);
    }

    /**
     * Only the background is set here; no item decoration is added, unlike the product-list and
     * flowers setups.
     */
    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        recycler.setBackgroundColor(RECYCLER_BG);
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.shop_category_restaurant_item;
    }

    /**
     * A vertical linear layout with the shared grey background and no divider.
     */
    @Override
    public void initProductListRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(recycler.getContext());
        recycler.setLayoutManager(layoutManager);
        recycler.setBackgroundColor(RECYCLER_BG);
    }

    @Override
    public FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> products, AppSettingsProvider appSettingsProvider,
                                                             BrandColorProvider brandColorProvider, ImageDownloaderProvider imageDownloaderProvider,
                                                             OnProductAddedToCartListener onAddToCartClickedListener, OnOpenPhotoGalleryListener onOpenPhotoListener,
                                                             OnProductDescriptionClickListener onProductDescriptionClickListener,
                                                             OnAddSubProductsClickedListener onAddSubproductsClickedListener, CurrencyProvider currencyProvider) {
        // addToCartTextId() resolves to this class's override, so the adapter gets the restaurant
        // add-to-cart label.
        return new ProductsListRestaurantAdapter(products, addToCartTextId(), appSettingsProvider,
                brandColorProvider, imageDownloaderProvider, onAddToCartClickedListener, onOpenPhotoListener,
                onProductDescriptionClickListener, onAddSubproductsClickedListener, currencyProvider);
    }

    @Override
    public int addToCartTextId() {
        return R.string.RESTAURANT_ADD_TO_CART;
    }

    /**
     * Inflating with attachToRoot false takes layout params from root but does not attach the
     * view, so the caller must add the button itself. The brand colour is read from the provider
     * each time a button is built.
     */
    @Override
    public TextView createAddToCartButton(Context context, ViewGroup root, BrandColorProvider brandColorProvider) {
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.content_button_accept_restaurant, root, false);
        button.setBackgroundColor(brandColorProvider.provideBrandColor());
        button.setText(addToCartTextId());
        return button;
    }

    /**
     * Uses the same layout as the add-to-cart button, with a fixed grey background and the general
     * remove-from-cart text, so the two buttons match in shape.
     */
    @Override
    public TextView createRemoveFromCartButton(Context context, ViewGroup root) {
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.content_button_accept_restaurant, root, false);
        button.setBackgroundColor(Color.parseColor("#cfcfcf"));
        button.setText(R.string.REMOVE_FROM_CART);
        return button;
    }

    /**
     * The cast needs the layout's background to be a GradientDrawable, or a ClassCastException
     * follows. The fill becomes the brand colour, and a zero-width stroke removes any border the
     * layout defined.
     */
    @Override
    public TextView createMarketingDialogPositiveButton(Context context, ViewGroup root, BrandColorProvider brandColorProvider) {
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.content_marketing_dialog_positive_button_restaurant, root, false);
        GradientDrawable addToOrderDrawable = (GradientDrawable) button.getBackground();
        addToOrderDrawable.setColor(brandColorProvider.provideBrandColor());
        addToOrderDrawable.setStroke(0, 0);
        return button;
    }

    /**
     * Unlike the positive button, the inflated view is returned as is, keeping the style from its
     * layout.
     */
    @Override
    public TextView createMarketingDialogNegativeButton(Context context, ViewGroup root) {
        return (TextView) LayoutInflater.from(context).inflate(R.layout.content_marketing_dialog_negative_button_restaurant, root, false);
    }
}
