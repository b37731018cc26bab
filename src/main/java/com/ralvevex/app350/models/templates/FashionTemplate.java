/*
 * Supplies an alternative look: a custom font path, a full-width drawer with a fixed background
 * color, a centered footer logo and a fixed status bar color. The toolbar gets a bottom-separator
 * background and a brand-colored back button, and the cart and done icons sit on brand-colored
 * backgrounds. Shop categories use their own row layout without dividers, and products appear in a
 * two-column grid built by ProductsListFashionAdapter. Methods that return values are read by
 * callers, while the init methods act directly on the views passed in.
 */
package com.ralvevex.app350.models.templates;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.ralvevex.app350.recyclers.FashionDrawerAdapter;
import com.ralvevex.app350.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app350.recyclers.ProductsListFashionAdapter;
import com.ralvevex.app350.utils.ToolbarColorizeHelper;
import com.ralvevex.app350.views.BadgeView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;
import com.mikhaellopez.hfrecyclerview.HFRecyclerView;

import java.util.List;

public class FashionTemplate extends AbstractTemplate {

    @Override
    public String getFontName() {
        // Non-null, unlike the base default, so callers receive a font path.
        return "fonts/fashion/Heebo-Regular.ttf";
    }

    @Override
    public boolean isFullWidthDrawer() {
        // Makes the base initDrawerContainer stretch the drawer to full width with a start margin
        // of minus 64 dp.
        return true;
    }

    @Override
    public HFRecyclerView getDrawerAdapter(List<DrawerItem> data, int brandColor, int bookingTextId, Runnable onBookingClickedListener) {
        // Unlike DefaultTemplate's drawer adapter, this adapter does not receive brandColor. The
        // flag is true only when a booking listener is given.
        return new FashionDrawerAdapter(data, onBookingClickedListener != null, bookingTextId, onBookingClickedListener);
    }

    @Override
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        // The base call applies the full-width sizing first, and the fixed background color is
        // then set on the same container.
        super.initDrawerContainer(drawerContainer);
        drawerContainer.setBackgroundColor(Color.parseColor("#E6ffffff"));
    }

    @Override
    public void initFooterLogo(ImageView footerLogo) {
        // The cast requires the logo's parent to be a RelativeLayout. Adding CENTER_IN_PARENT and
        // re-applying the params centers the logo on both axes.
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) footerLogo.getLayoutParams();
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        footerLogo.setLayoutParams(logoParams);
    }

    @Override
    public int statusBarColor(int brandColor) {
        // Ignores brandColor and always returns the same fixed color.
        return Color.parseColor("#777777");
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor) {
        // The back drawable must be a LayerDrawable containing a GradientDrawable layer with id
        // toolbar_back_bg, or the casts fail. That layer is filled with the brand color and
        // installed as the home-as-up indicator. The activity must already have a support action
        // bar, usually the toolbar set through setSupportActionBar, or getSupportActionBar returns
        // null.
        toolbar.setBackgroundResource(R.drawable.fashion_toolbar_bottom_separator);
        ToolbarColorizeHelper.colorizeToolbar(toolbar, brandColor);
        LayerDrawable backButtonDrawable = (LayerDrawable) activity.getResources().getDrawable(R.drawable.toolbar_back);
        GradientDrawable bg = (GradientDrawable) backButtonDrawable.findDrawableByLayerId(R.id.toolbar_back_bg);
        bg.setColor(brandColor);
        activity.getSupportActionBar().setHomeAsUpIndicator(backButtonDrawable);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        // Replaces the icon image and paints its background in the brand color. The badge gets the
        // opposite of DefaultTemplate's scheme: a brand-colored badge with white text.
        cartIcon.setImageResource(R.drawable.cart_icon);
        cartIcon.setBackgroundColor(brandColor);
        cartBadge.setBadgeBackgroundColor(brandColor);
        cartBadge.setTextColor(Color.WHITE);
    }

    @Override
    public void initDoneIcon(ImageView doneIcon, int brandColor) {
        // Follows the same scheme as the cart icon: the check icon resource sits on a
        // brand-colored background.
        doneIcon.setImageResource(R.drawable.ic_check_white);
        doneIcon.setBackgroundColor(brandColor);
    }

    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        // no divider decoration
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.shop_category_fashion_item;
    }

    @Override
    public void initProductListRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        // Two columns per row; with the default span size of 1, each product cell takes half the
        // width.
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(recycler.getContext(), 2);
        recycler.setLayoutManager(gridLayoutManager);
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
        // Only the products, image downloader, description listener and currency provider go to
        // this adapter. The settings and brand color providers and the add-to-cart, gallery and
        // sub-product listeners are not passed on, so this list cannot call them.
        return new ProductsListFashionAdapter(products, imageDownloaderProvider,
                                              onProductDescriptionClickListener,
                                              currencyProvider);
    }

    @Override
    public void initAboutUsToolbarShareButton(TextView shareButton) {
        // Grey background and black text, the same scheme as the base class's remove-from-cart
        // button.
        shareButton.setBackgroundResource(R.drawable.grey_button);
        shareButton.setTextColor(Color.BLACK);
    }

    @Override
    public boolean isWhiteGalleryFullscreen() {
        // True here, whereas the base class returns false.
        return true;
    }
}
