/*
 * UI tests of the shop against the seeded test server: category and product lists,
 * case-insensitive search, adding to the cart with and without the sub-product dialog, the product
 * details screen, cart removal and catalogue mode. Each test launches the app through AppHarness
 * and navigates with the Screens helpers, so names and prices come from the server's seed. One
 * test restarts the server with an edited seed and restarts it again in a finally block.
 */
package com.ralvevex.app350.fragments.shop;

import static com.ralvevex.app350.fragments.shop.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.activities.MenuActivity;
import com.ralvevex.app350.testing.AppHarness;
import com.ralvevex.app350.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void categoriesFromTheServerOpenTheirProducts() throws Exception {
        MenuActivity activity = AppHarness.launch();
        tapDrawerItem(activity, R.string.SHOP);
        ShopCategoriesFragment categories = AppHarness.waitForFragment(activity, ShopCategoriesFragment.class);
        RecyclerView list = (RecyclerView) categories.getView().findViewById(R.id.recycler);
        // Categories appear in the server's order: Hair care first, then Accessories, and no
        // others.
        assertEquals("Hair care", text(row(list, 0), R.id.category_name));
        assertEquals("Accessories", text(row(list, 1), R.id.category_name));
        assertEquals(2, count(list));

        row(list, 1).performClick();
        ProductListFragment products = AppHarness.waitForFragment(activity, ProductListFragment.class);
        RecyclerView productList = (RecyclerView) products.getView().findViewById(R.id.recycler);
        View scrunchie = row(productList, 0);
        assertEquals("Silk Scrunchie", text(scrunchie, R.id.product_name));
        // List prices are shown as the raw number after "$" ("6.0"), not with two fixed decimals.
        assertEquals("$6.0", text(scrunchie, R.id.product_price));
        assertEquals("Wide Tooth Comb", text(row(productList, 1), R.id.product_name));
        assertEquals("$9.0", text(row(productList, 1), R.id.product_price));
        assertEquals(2, count(productList));
        // Opening a category sets the activity title to the category's name.
        assertEquals("Accessories", activity.getTitle().toString());
    }

    @Test
    public void searchNarrowsTheProductsWhateverTheCase() throws Exception {
        MenuActivity activity = AppHarness.launch();
        final RecyclerView list = openCategory(activity, "Hair care");
        // Waiting for a second row ensures the list has loaded before searching. The counts below
        // then measure filtering, not loading.
        row(list, 1);
        EditText search = (EditText) activity.findViewById(R.id.edit_search);

        // Upper-case "MASK" still matches "Repair Hair Mask", so matching ignores case.
        search.setText("MASK");
        waitForCount(list, 1);
        assertEquals("Repair Hair Mask", text(row(list, 0), R.id.product_name));

        search.setText("argan");
        waitForCount(list, 1);
        assertEquals("Argan Shampoo", text(row(list, 0), R.id.product_name));

        // Clearing the search brings back both Hair care products.
        search.setText("");
        waitForCount(list, 2);
    }

    @Test
    public void addingAProductCountsOnItsRowAndOnTheCartBadgeWhoseIconOpensTheCart() throws Exception {
        MenuActivity activity = AppHarness.launch();
        RecyclerView list = openCategory(activity, "Hair care");
        View mask = rowWithText(list, "Repair Hair Mask");
        assertNull(cartBadge(activity));
        // The quantity view stays hidden until the product is in the cart.
        assertEquals(View.GONE, mask.findViewById(R.id.quantity).getVisibility());

        // Repair Hair Mask has no sub-product dialog, so each tap adds one unit at once.
        click(mask, R.id.add_to_cart_button);
        click(mask, R.id.add_to_cart_button);

        assertEquals("2", text(mask, R.id.quantity));
        assertEquals(View.VISIBLE, mask.findViewById(R.id.quantity).getVisibility());
        assertEquals("2", cartBadge(activity));
        // The same count shows on the product row, on the toolbar badge and on the cart row.
        assertEquals("2", text(row(openCart(activity), 0), R.id.quantity));
    }

    @Test
    public void aSubProductPickedInTheDialogIsAddedWithItsPrice() throws Exception {
        MenuActivity activity = AppHarness.launch();
        RecyclerView list = openCategory(activity, "Hair care");
        click(rowWithText(list, "Argan Shampoo"), R.id.add_to_cart_button);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Argan Shampoo", text(dialog.getWindow().getDecorView(), R.id.product_name));
        RecyclerView subProducts = (RecyclerView) dialog.findViewById(R.id.subproduct_recycler);
        View travelSize = rowWithText(subProducts, "Travel size");
        // Travel size is priced at $4.0; one unit of it is picked before confirming.
        assertEquals("$4.0", text(travelSize, R.id.sub_product_price));
        click(travelSize, R.id.increase_button);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idle();

        // The badge counts one product, even though it carries a sub-product.
        assertEquals("1", cartBadge(activity));
        View cartRow = row(openCart(activity), 0);
        assertEquals("Argan Shampoo", text(cartRow, R.id.product_name));
        // The cart row price is the shampoo plus the pick: $12.5 + $4.0 = $16.5.
        assertEquals("$16.5", text(cartRow, R.id.product_price));
        assertEquals(View.VISIBLE, cartRow.findViewById(R.id.sub_products_button).getVisibility());
    }

    @Test
    public void eachPickOfSubProductsKeepsItsOwnCartRow() throws Exception {
        MenuActivity activity = AppHarness.launch();
        RecyclerView list = openCategory(activity, "Hair care");
        addShampoo(list, "Travel size");
        addShampoo(list, null);
        addShampoo(list, "Travel size");
        // Three confirmations count as three units on the badge.
        assertEquals("3", cartBadge(activity));

        RecyclerView cart = openCart(activity);
        // Units with the same sub-product pick share a row: two Travel size units at $16.5, and
        // one plain unit at $12.5 in a second row.
        assertEquals(2, count(cart));
        // The rows are found by their price text, since both have the same product name.
        View travel = rowWithText(cart, "$16.5");
        assertEquals("2", text(travel, R.id.quantity));
        assertEquals("1", text(rowWithText(cart, "$12.5"), R.id.quantity));
    }

    /** Argan Shampoo through its sub-products dialog, with one of this sub-product (or none). */
    private static void addShampoo(RecyclerView list, String subProduct) throws Exception {
        click(rowWithText(list, "Argan Shampoo"), R.id.add_to_cart_button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null pick confirms the dialog without raising any sub-product, which adds one plain
        // unit.
        if (subProduct != null) {
            click(rowWithText((RecyclerView) dialog.findViewById(R.id.subproduct_recycler), subProduct), R.id.increase_button);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
    }

    @Test
    public void detailsShowPhotosAndAddToCartAndFromTheCartRemove() throws Exception {
        MenuActivity activity = AppHarness.launch();
        RecyclerView list = openCategory(activity, "Hair care");
        // Tapping the description area, not the add button, opens the details screen.
        click(rowWithText(list, "Repair Hair Mask"), R.id.description_container);

        ProductDetailsFragment details = AppHarness.waitForFragment(activity, ProductDetailsFragment.class);
        View screen = details.getView();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.product_photos_pager)).getAdapter().getCount());
        assertEquals("Repair Hair Mask", text(screen, R.id.product_name));
        assertEquals("$20.0", text(screen, R.id.product_price));
        // The action container's first child is the add button when the product is not yet in the
        // cart.
        TextView add = (TextView) ((ViewGroup) screen.findViewById(R.id.product_action_container)).getChildAt(0);
        assertEquals(activity.getString(R.string.ADD_TO_CART), add.getText().toString());
        add.performClick();
        // The quantity is checked straight after the click with no idle, so the details screen
        // updates it at once.
        assertEquals("1", text(screen, R.id.quantity));
        assertEquals("1", cartBadge(activity));

        click(row(openCart(activity), 0), R.id.description_container);
        details = AppHarness.waitForFragment(activity, ProductDetailsFragment.class);
        // Opened from the cart, the same slot offers REMOVE_FROM_CART instead of ADD_TO_CART.
        TextView remove = (TextView) ((ViewGroup) details.getView().findViewById(R.id.product_action_container)).getChildAt(0);
        assertEquals(activity.getString(R.string.REMOVE_FROM_CART), remove.getText().toString());
        remove.performClick();
        // Removing the product hides both the action and the quantity, and the badge disappears
        // because the cart is empty.
        assertEquals(View.GONE, remove.getVisibility());
        assertEquals(View.GONE, details.getView().findViewById(R.id.quantity).getVisibility());
        assertNull(cartBadge(activity));
    }

    @Test
    public void cartRemovesOneUnitThenTheRowAndContinueGoesBackToTheProducts() throws Exception {
        MenuActivity activity = AppHarness.launch();
        RecyclerView list = openCategory(activity, "Hair care");
        click(rowWithText(list, "Repair Hair Mask"), R.id.add_to_cart_button);
        click(rowWithText(list, "Repair Hair Mask"), R.id.add_to_cart_button);
        click(rowWithText(list, "Argan Shampoo"), R.id.add_to_cart_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idle();

        RecyclerView cart = openCart(activity);
        assertEquals(2, count(cart));
        View mask = rowWithText(cart, "Repair Hair Mask");
        assertEquals("2", text(mask, R.id.quantity));
        // The cart row shows the unit price, $20.0, not the line total for two.
        assertEquals("$20.0", text(mask, R.id.product_price));
        assertEquals("$12.5", text(rowWithText(cart, "Argan Shampoo"), R.id.product_price));

        // On a cart row, the add_to_cart_button id acts as removing one unit. At 2 it leaves 1,
        // and at 1 it removes the row.
        click(mask, R.id.add_to_cart_button);
        assertEquals("1", text(rowWithText(cart, "Repair Hair Mask"), R.id.quantity));
        click(rowWithText(cart, "Repair Hair Mask"), R.id.add_to_cart_button);
        assertEquals(1, count(cart));
        assertEquals("Argan Shampoo", text(row(cart, 0), R.id.product_name));

        // Continue returns to the product list, whose rows reflect the cart: the mask is no longer
        // counted, and the shampoo shows 1.
        click(activity.findViewById(R.id.fragment_container), R.id.continue_button);
        list = (RecyclerView) AppHarness.waitForFragment(activity, ProductListFragment.class).getView()
                .findViewById(R.id.recycler);
        assertEquals(View.GONE, rowWithText(list, "Repair Hair Mask").findViewById(R.id.quantity).getVisibility());
        assertEquals("1", text(rowWithText(list, "Argan Shampoo"), R.id.quantity));

        // Removing the last unit of the only row empties the cart and also leaves the cart screen
        // for the product list.
        click(row(openCart(activity), 0), R.id.add_to_cart_button);
        AppHarness.waitForFragment(activity, ProductListFragment.class);
        assertNull(cartBadge(activity));
    }

    @Test
    public void catalogueModeHidesPricesAndAddButtons() throws Exception {
        // The seed text is edited so that prices are hidden before the server restarts. The
        // finally block restarts the server with plain start(), even when an assertion fails.
        TestBackend.restartWithSeed("\"isPricesHidden\": false", "\"isPricesHidden\": true");
        try {
            MenuActivity activity = AppHarness.launch();
            RecyclerView list = openCategory(activity, "Hair care");
            View shampoo = rowWithText(list, "Argan Shampoo");
            assertEquals(View.GONE, shampoo.findViewById(R.id.product_price).getVisibility());
            assertEquals(View.GONE, shampoo.findViewById(R.id.add_to_cart_button).getVisibility());

            // With prices hidden, the sub-products button still opens the dialog, but its price,
            // add button and confirm button are all hidden.
            click(shampoo, R.id.sub_products_button);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(View.GONE, dialog.findViewById(R.id.product_price).getVisibility());
            assertEquals(View.GONE, dialog.findViewById(R.id.add_to_cart_button).getVisibility());
            assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
            View travelSize = rowWithText((RecyclerView) dialog.findViewById(R.id.subproduct_recycler), "Travel size");
            assertEquals(View.GONE, travelSize.findViewById(R.id.sub_product_price).getVisibility());
            // The dialog is dismissed so that the next tap reaches the product row.
            dialog.dismiss();

            click(shampoo, R.id.description_container);
            View details = AppHarness.waitForFragment(activity, ProductDetailsFragment.class).getView();
            assertEquals(View.GONE, details.findViewById(R.id.product_price).getVisibility());
            // In catalogue mode the details screen puts no action at all into the action
            // container.
            assertEquals(0, ((ViewGroup) details.findViewById(R.id.product_action_container)).getChildCount());
        } finally {
            TestBackend.stop();
            TestBackend.start();
        }
    }

    private static void waitForCount(final RecyclerView list, final int n) throws Exception {
        AppHarness.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // count is 0 while the list has no adapter, so polling for an exact count also
                // works before the list first fills.
                return count(list) == n;
            }
        });
    }
}
