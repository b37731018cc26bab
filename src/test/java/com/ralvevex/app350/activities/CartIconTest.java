package com.ralvevex.app350.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app350.R;
import com.ralvevex.app350.fragments.feed.NewsFeedFragment;
import com.ralvevex.app350.fragments.shop.MyCartFragment;
import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.testing.AppHarness;
import com.ralvevex.app350.testing.TestBackend;
import com.ralvevex.app350.views.BadgeView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CartIconTest {

    private MenuActivity mMenu;


    @Test
    public void addedProductsShowTheCartWithTheirTotalQuantityAndTheIconOpensTheCart() throws Exception {
        final TestBackend backend = new TestBackend(RuntimeEnvironment.getApplication());
        List<ShopProductModel> products = TestBackend.success(
                call -> backend.requestManager.getShopCategoryProducts(1, call));
        mMenu = AppHarness.launch();
        AppHarness.waitForFragment(mMenu, NewsFeedFragment.class);
        assertNull(mMenu.findViewById(R.id.cart_icon));

        // Twice the first product, once the second, as the product list's add buttons do.
        mMenu.onProductAddedToCart(products.get(0));
        mMenu.onProductAddedToCart(products.get(0));
        mMenu.onProductAddedToCart(products.get(1));
        AppHarness.idle();

        View cartIcon = mMenu.findViewById(R.id.cart_icon);
        ViewGroup iconContainer = (ViewGroup) cartIcon.getParent();
        BadgeView badge = (BadgeView) iconContainer.getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());

        cartIcon.performClick();
        AppHarness.waitForFragment(mMenu, MyCartFragment.class);
    }
}
