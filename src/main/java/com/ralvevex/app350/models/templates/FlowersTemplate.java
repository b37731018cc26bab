/*
 * Supplies the flowers look for the app's shared screens by overriding hooks of AbstractTemplate,
 * which callers fetch through TemplateFactory and TemplateProvider. The drawer is full width, laid
 * out as a two-column grid, and uses flowers icons, with booking listed among its items. The shop
 * categories and product list are single linear lists with simple dividers, and getItemDecorations
 * adds a grid divider for grid layouts. Toolbar and cart badge colours come from the brand colour
 * the caller passes in.
 */
package com.ralvevex.app350.models.templates;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.ralvevex.app350.recyclers.FlowersDrawerAdapter;
import com.ralvevex.app350.recyclers.ProductsListFlowersAdapter;
import com.ralvevex.app350.recyclers.decorations.GridDividerItemDecoration;
import com.ralvevex.app350.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app350.views.BadgeView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;
import com.mikhaellopez.hfrecyclerview.HFRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FlowersTemplate extends AbstractTemplate {

    @Override
    public boolean isFullWidthDrawer() {
        return true;
    }

    /**
     * A two-column grid, so drawer items are placed side by side in pairs rather than in a single
     * list.
     */
    @Override
    public RecyclerView.LayoutManager getDrawerLayoutManager(Context context) {
        return new GridLayoutManager(context, 2);
    }

    @Override
    public HFRecyclerView getDrawerAdapter(List<DrawerItem> data, int brandColor, int bookingTextId, Runnable onBookingClickedListener) {
        // Only the items and brand colour reach the adapter; the booking text id and click
        // runnable are not passed on.
        return new FlowersDrawerAdapter(data, brandColor);
    }

    @Override
    public Integer drawerFeedIcon() {
        return R.drawable.ic_flowers_news_feed;
    }

    @Override
    public Integer drawerShopIcon() {
        return R.drawable.ic_flowers_shop;
    }

    @Override
    public Integer drawerGalleryIcon() {
        return R.drawable.ic_flowers_gallery;
    }

    @Override
    public Integer drawerMyProfileIcon() {
        return R.drawable.ic_flowers_my_account;
    }

    @Override
    public Integer drawerAboutIcon() {
        return R.drawable.ic_flowers_about;
    }

    @Override
    public Integer drawerMyAccountIcon() {
        return R.drawable.ic_flowers_settings;
    }

    @Override
    public Integer drawerBookingIcon() {
        return R.drawable.ic_flowers_booking;
    }

    @Override
    public boolean isBookingInDrawerItems() {
        return true;
    }

    /**
     * The cast needs the logo's parent to be a RelativeLayout, or a ClassCastException follows;
     * setting the params back is what applies the centring rule to the view.
     */
    @Override
    public void initFooterLogo(ImageView footerLogo) {
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) footerLogo.getLayoutParams();
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        footerLogo.setLayoutParams(logoParams);
    }

    /**
     * Only the toolbar background is set, to the brand colour, and the activity is not touched.
     */
    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor) {
        toolbar.setBackgroundColor(brandColor);
    }

    /**
     * The badge is white with brand-coloured text, the reverse of the brand-coloured toolbar it
     * sits on.
     */
    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        cartIcon.setImageResource(R.drawable.ic_flowers_cart);
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(brandColor);
    }

    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        recycler.addItemDecoration(new SimpleDividerItemDecoration(recycler.getContext()));
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.shop_category_flowers_item;
    }

    /**
     * A divider goes between rows, and the layout manager is replaced with a vertical
     * LinearLayoutManager, so each product takes a full-width row.
     */
    @Override
    public void initProductListRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        Context context = recycler.getContext();
        recycler.addItemDecoration(new SimpleDividerItemDecoration(context));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
    }

    /**
     * Double-brace initialisation builds an anonymous ArrayList subclass holding one
     * GridDividerItemDecoration, so each call returns a new list and the subclass keeps a
     * reference to this template.
     */
    @Override
    public List<RecyclerView.ItemDecoration> getItemDecorations(final Context context) {
        return new ArrayList<RecyclerView.ItemDecoration>() {{
            add(new GridDividerItemDecoration(context));
        }};
    }

    @Override
    public FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> products, AppSettingsProvider appSettingsProvider,
                                                BrandColorProvider brandColorProvider, ImageDownloaderProvider imageDownloaderProvider,
                                                OnProductAddedToCartListener onAddToCartClickedListener, OnOpenPhotoGalleryListener onOpenPhotoListener,
                                                OnProductDescriptionClickListener onProductDescriptionClickListener,
                                                OnAddSubProductsClickedListener onAddSubproductsClickedListener, CurrencyProvider currencyProvider) {
        // The add-to-cart label comes from addToCartTextId(), which this class does not override,
        // so the inherited text is used.
        return new ProductsListFlowersAdapter(products, addToCartTextId(), appSettingsProvider,
                brandColorProvider, imageDownloaderProvider, onAddToCartClickedListener, onOpenPhotoListener,
                onProductDescriptionClickListener, onAddSubproductsClickedListener, currencyProvider);
    }
}
