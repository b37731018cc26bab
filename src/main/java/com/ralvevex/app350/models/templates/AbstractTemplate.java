/*
 * Describes one visual template that screens query for drawer, toolbar, cart, feed, shop list and
 * button styling. Subclasses must supply the abstract hooks: drawer width and adapter, toolbar and
 * cart styling, and category and product-list setup. The other methods give defaults that a
 * subclass may override. Several defaults call back into overridable hooks: initDrawerContainer
 * reads isFullWidthDrawer, getFeedAdapter reads feedItemId, getShopCategoriesAdapter reads
 * shopCategoryLayoutItemId and createAddToCartButton reads addToCartTextId. Overriding only the
 * hook therefore changes what the default builds.
 */
package com.ralvevex.app350.models.templates;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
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
import com.ralvevex.app350.fragments.interfaces.OnCategoryPickedListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app350.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app350.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app350.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app350.fragments.interfaces.OnSendMessageClickedListener;
import com.ralvevex.app350.models.DrawerItem;
import com.ralvevex.app350.models.account.UserProfile;
import com.ralvevex.app350.models.feed.FeedModel;
import com.ralvevex.app350.models.shop.ShopCategoryModel;
import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.recyclers.FeedAdapter;
import com.ralvevex.app350.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app350.recyclers.ShopCategoriesAdapter;
import com.ralvevex.app350.utils.AddToCartStyleHelper;
import com.ralvevex.app350.utils.MeasureUtils;
import com.ralvevex.app350.views.BadgeView;
import com.ralvevex.app350.views.FeedView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;
import com.mikhaellopez.hfrecyclerview.HFRecyclerView;

import java.util.Collections;
import java.util.List;

public abstract class AbstractTemplate {

    /**
     * Returns null by default; FashionTemplate overrides it with a font path.
     */
    public String getFontName() {
        return null;
    }

    /**
     * Vertical list by default; a subclass can supply another layout manager for the drawer items.
     */
    public RecyclerView.LayoutManager getDrawerLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public boolean isBookingInDrawerItems() {
        return false;
    }

    /**
     * Each drawer icon getter returns a nullable drawable resource id, and every one is null in
     * this base class, so callers have to handle null.
     */
    @Nullable
    public Integer drawerFeedIcon() {
        return null;
    }

    @Nullable
    public Integer drawerShopIcon() {
        return null;
    }

    @Nullable
    public Integer drawerGalleryIcon() {
        return null;
    }

    @Nullable
    public Integer drawerMyProfileIcon() {
        return null;
    }

    @Nullable
    public Integer drawerAboutIcon() {
        return null;
    }

    @Nullable
    public Integer drawerMyAccountIcon() {
        return null;
    }

    @Nullable
    public Integer drawerBookingIcon() {
        return null;
    }

    /**
     * String resource ids for the shop and booking drawer labels, which subclasses may replace.
     */
    public int drawerShopTextId() {
        return R.string.SHOP;
    }

    public int drawerBookingTextId() {
        return R.string.BOOKING_NOW;
    }

    public abstract boolean isFullWidthDrawer();
    /**
     * Builds the drawer list adapter. DefaultTemplate and FashionTemplate both derive a boolean
     * flag from whether onBookingClickedListener is non-null and pass bookingTextId along with it.
     */
    public abstract HFRecyclerView getDrawerAdapter(List<DrawerItem> data, int brandColor, int bookingTextId, Runnable onBookingClickedListener);

    /**
     * Only full-width templates are changed here: the width becomes MATCH_PARENT and the start
     * margin becomes minus 64 dp, converted to pixels by MeasureUtils.dp2px. The cast requires the
     * container's layout params to be DrawerLayout params. The params are re-applied through
     * setLayoutParams so the view lays out again with the new values.
     */
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        if (isFullWidthDrawer()) {
            DrawerLayout.LayoutParams drawerContainerLayoutParams = (DrawerLayout.LayoutParams) drawerContainer.getLayoutParams();
            drawerContainerLayoutParams.width = DrawerLayout.LayoutParams.MATCH_PARENT;
            int drawerContainerOffset = -MeasureUtils.dp2px(drawerContainer.getContext(), 64f);
            drawerContainerLayoutParams.setMarginStart(drawerContainerOffset);
            drawerContainer.setLayoutParams(drawerContainerLayoutParams);
        }
    }

    public abstract void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor);
    public abstract void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor);

    /**
     * No-op by default, so the logo keeps its existing layout params.
     */
    public void initFooterLogo(ImageView footerLogo) {
    }

    /**
     * The status bar uses the brand color unchanged unless a subclass overrides this.
     */
    public int statusBarColor(int brandColor) {
        return brandColor;
    }

    /**
     * No-op by default; the done icon keeps its existing image and background.
     */
    public void initDoneIcon(ImageView doneIcon, int brandColor) {
    }

    public abstract void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler);
    public abstract int shopCategoryLayoutItemId();

    /**
     * Passes feedItemId() as the row layout, so a subclass changes the feed row by overriding that
     * method alone. Every listener and provider goes to FeedAdapter as given.
     */
    public RecyclerView.Adapter getFeedAdapter(Context context,
                                               List<FeedModel> modelsList,
                                               UserProfile userProfile,
                                               OnSendMessageClickedListener onSendMessageClickedListener,
                                               OnOpenProfileClickedListener onOpenProfileClickedListener,
                                               BrandColorProvider brandColorProvider,
                                               FeedView.OnShareClickedListener onShareClickedListener,
                                               OnFeedLikeToggledListener onFeedLikeToggledListener,
                                               OnFeedCommentsClickedListener onFeedCommentsClickedListener,
                                               OnFeedLikesClickedListener onFeedLikesClickedListener,
                                               OnFeedPhotoClickedListener onFeedPhotoClickedListener,
                                               OnFeedReportClickedListener onFeedReportClickedListener,
                                               ImageDownloaderProvider imageDownloaderProvider) {
        return new FeedAdapter(context, feedItemId(), modelsList, userProfile,
                               onSendMessageClickedListener, onOpenProfileClickedListener,
                               brandColorProvider, onShareClickedListener, onFeedLikeToggledListener,
                               onFeedCommentsClickedListener, onFeedLikesClickedListener,
                               onFeedPhotoClickedListener, onFeedReportClickedListener,
                               imageDownloaderProvider);
    }

    public int feedItemId() {
        return R.layout.feed_item;
    }

    /**
     * Returns an empty immutable list by default, so no decorations are added, and adding to the
     * returned list throws.
     */
    public List<RecyclerView.ItemDecoration> getItemDecorations(Context context) {
        return Collections.emptyList();
    }

    /**
     * The row layout comes from the abstract shopCategoryLayoutItemId, so each template chooses
     * its own category row.
     */
    public RecyclerView.Adapter getShopCategoriesAdapter(List<ShopCategoryModel> categories,
                                                         ImageDownloaderProvider imageDownloaderProvider,
                                                         OnCategoryPickedListener onCategoryPickedListener) {
        return new ShopCategoriesAdapter(categories, shopCategoryLayoutItemId(),
                                         imageDownloaderProvider, onCategoryPickedListener);
    }

    public abstract void initProductListRecycler(RecyclerViewWithEmptyPlaceholder recycler);

    public int addToCartTextId() {
        return R.string.ADD_TO_CART;
    }

    public abstract FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> products,
                                                                      AppSettingsProvider appSettingsProvider,
                                                                      BrandColorProvider brandColorProvider,
                                                                      ImageDownloaderProvider imageDownloaderProvider,
                                                                      OnProductAddedToCartListener onAddToCartClickedListener,
                                                                      OnOpenPhotoGalleryListener onOpenPhotoListener,
                                                                      OnProductDescriptionClickListener onProductDescriptionClickListener,
                                                                      OnAddSubProductsClickedListener onAddSubproductsClickedListener,
                                                                      CurrencyProvider currencyProvider);

    public void initAboutUsToolbarShareButton(TextView shareButton) {
    }

    public boolean isWhiteGalleryFullscreen() {
        return false;
    }

    /**
     * Inflates the shared button layout with root supplying the layout params but without
     * attaching it, so the caller must add the button itself. Background, text color and a left
     * icon all come from AddToCartStyleHelper and follow the brand color. The label comes from
     * addToCartTextId so a template can relabel it.
     */
    public TextView createAddToCartButton(Context context, ViewGroup root, BrandColorProvider brandColorProvider) {
        TextView addToCartButton = (TextView) LayoutInflater.from(context).inflate(R.layout.content_button_accept, root, false);
        Resources resources = context.getResources();
        addToCartButton.setBackground(AddToCartStyleHelper.addButtonBackground(resources, brandColorProvider));
        addToCartButton.setTextColor(AddToCartStyleHelper.addButtonTextColor(brandColorProvider));
        addToCartButton.setCompoundDrawablesWithIntrinsicBounds(AddToCartStyleHelper.addButtonIcon(resources, brandColorProvider), null, null, null);
        addToCartButton.setText(addToCartTextId());
        return addToCartButton;
    }

    /**
     * Uses the same layout as the add button but with a fixed grey background, black text and the
     * remove-cart icon, none of which depend on the brand color.
     */
    public TextView createRemoveFromCartButton(Context context, ViewGroup root) {
        TextView removeButton = (TextView) LayoutInflater.from(context).inflate(R.layout.content_button_accept, root, false);
        removeButton.setBackgroundResource(R.drawable.grey_button);
        removeButton.setTextColor(Color.BLACK);
        removeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remove_cart_btn, 0, 0, 0);
        removeButton.setText(R.string.REMOVE_FROM_CART);
        return removeButton;
    }

    /**
     * The background cast requires the layout's background to be a GradientDrawable. It is filled
     * with the brand color, and the stroke width is set to 0 so no outline is drawn.
     */
    public TextView createMarketingDialogPositiveButton(Context context, ViewGroup root, BrandColorProvider brandColorProvider) {
        TextView addToOrderButton = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.content_marketing_dialog_positive_button, root, false);
        GradientDrawable addToOrderDrawable = (GradientDrawable) addToOrderButton.getBackground();
        addToOrderDrawable.setColor(brandColorProvider.provideBrandColor());
        addToOrderDrawable.setStroke(0, 0);
        return addToOrderButton;
    }

    /**
     * Same steps as the positive button, but the fill is a fixed color instead of the brand color.
     */
    public TextView createMarketingDialogNegativeButton(Context context, ViewGroup root) {
        TextView viewMoreButton = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.content_marketing_dialog_negative_button, root, false);
        GradientDrawable viewMoreDrawable = (GradientDrawable) viewMoreButton.getBackground();
        viewMoreDrawable.setColor(Color.parseColor("#f6f6f6"));
        viewMoreDrawable.setStroke(0, 0);
        return viewMoreButton;
    }
}
