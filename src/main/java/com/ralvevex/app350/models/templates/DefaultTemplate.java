/*
 * Supplies the standard look: a regular-width drawer, a brand-colored toolbar, a white cart badge
 * with brand-colored text, and divided category and product lists in a vertical layout built by
 * ProductsListAdapter. Every AbstractTemplate default it does not override stays in effect, so its
 * font, add-to-cart label, feed row layout and button styles come from the base class.
 */
package com.ralvevex.app350.models.templates;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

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
import com.ralvevex.app350.recyclers.DefaultDrawerAdapter;
import com.ralvevex.app350.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app350.recyclers.ProductsListAdapter;
import com.ralvevex.app350.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app350.views.BadgeView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;
import com.mikhaellopez.hfrecyclerview.HFRecyclerView;

import java.util.List;

public class DefaultTemplate extends AbstractTemplate {

    /**
     * False makes the base initDrawerContainer leave the container's width and margin untouched.
     */
    @Override
    public boolean isFullWidthDrawer() {
        return false;
    }

    @Override
    public HFRecyclerView getDrawerAdapter(List<DrawerItem> data, int brandColor, int bookingTextId, Runnable onBookingClickedListener) {
        // brandColor is passed on to the adapter, and the boolean argument is true exactly when
        // onBookingClickedListener is non-null, so passing null gives false.
        return new DefaultDrawerAdapter(data, brandColor, bookingTextId, onBookingClickedListener != null, onBookingClickedListener);
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor) {
        toolbar.setBackgroundColor(brandColor);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        // Only the badge is styled; the cart icon keeps its existing image and background.
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(brandColor);
    }

    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        // Adds a divider decoration between category rows.
        recycler.addItemDecoration(new SimpleDividerItemDecoration(recycler.getContext()));
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.shop_category_item;
    }

    /**
     * Sets dividers and a vertical LinearLayoutManager, giving one product per row instead of
     * FashionTemplate's two-column grid.
     */
    @Override
    public void initProductListRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        Context context = recycler.getContext();
        recycler.addItemDecoration(new SimpleDividerItemDecoration(context));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
    }

    @Override
    public FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> products,
                                                             AppSettingsProvider appSettingsProvider,
                                                             BrandColorProvider brandColorProvider,
                                                             ImageDownloaderProvider imageDownloaderProvider,
                                                             OnProductAddedToCartListener onAddToCartClickedListener,
                                                             OnOpenPhotoGalleryListener onOpenPhotoListener,
                                                             OnProductDescriptionClickListener onProductDescriptionClickListener,
                                                             OnAddSubProductsClickedListener onAddSubproductsClickedListener,
                                                             CurrencyProvider currencyProvider) {
        // Passes addToCartTextId() so an overridden label reaches the adapter. Every listener and
        // provider is forwarded, and the last constructor argument is null.
        return new ProductsListAdapter(products, addToCartTextId(), appSettingsProvider,
                brandColorProvider, imageDownloaderProvider, onAddToCartClickedListener,
                onOpenPhotoListener, onProductDescriptionClickListener,
                onAddSubproductsClickedListener, currencyProvider, null);
    }
}
