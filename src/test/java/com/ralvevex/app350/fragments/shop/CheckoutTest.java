/*
 * UI-driven checkout tests: delivery paid in cash, store pickup with the free-shipping threshold,
 * and card payment through the server's payment page. Each test fills the cart from the Hair care
 * category with Screens helpers. It then goes through the first checkout step (address and
 * delivery) and the second (payment and comment). It checks the displayed totals, the validation
 * errors, the completion toast, that the cart badge is gone and, where logged in, the purchases
 * stored on the server.
 */
package com.ralvevex.app350.fragments.shop;

import static com.ralvevex.app350.fragments.shop.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.R;
import com.ralvevex.app350.activities.MenuActivity;
import com.ralvevex.app350.fragments.feed.NewsFeedFragment;
import com.ralvevex.app350.models.account.MyProfile;
import com.ralvevex.app350.models.history.PurchaseModel;
import com.ralvevex.app350.testing.AppHarness;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * The field ids are in the same order as the address values typed in the first test, which are
     * matched by index.
     */
    private static final int[] ADDRESS = {R.id.address_country, R.id.address_city, R.id.address_street, R.id.address_zip_code};

    @Test
    public void deliveryPaidInCashIsCompletedAndListedInTheProfile() throws Exception {
        // A logged-in account is needed because the finished purchase is read back from that
        // user's server profile.
        MenuActivity activity = launchLoggedIn();
        RecyclerView list = openCategory(activity, "Hair care");
        click(rowWithText(list, "Repair Hair Mask"), R.id.add_to_cart_button);
        View screen = finalizeCart(activity);
        assertEquals("Repair Hair Mask", text(row((RecyclerView) screen.findViewById(R.id.purchase_products_recycler), 0),
                R.id.purchase_product_name));
        // One mask at $20.00 plus $5.00 delivery gives $25.00; checkout totals show two decimals,
        // unlike the product list's "$20.0".
        assertEquals("$20.00", text(screen, R.id.total_price));
        assertEquals("$5.00", text(screen, R.id.shipping_price));
        assertEquals("$25.00", text(screen, R.id.subtotal_price));

        // With every address field empty, the tap sets the required-field error on each of the
        // four fields. The test then checks that the screen does not advance.
        click(screen, R.id.add_payment_info);
        for (int id : ADDRESS) {
            assertEquals(activity.getString(R.string.ADDRESS_FIELD_IS_REQUIRED), ((EditText) screen.findViewById(id)).getError());
        }
        assertTrue(AppHarness.currentFragment(activity) instanceof FinalizePurchaseFragment);
        String[] address = {"Israel", "Haifa", "1 Port Road", "3100000"};
        for (int i = 0; i < ADDRESS.length; i++) {
            ((EditText) screen.findViewById(ADDRESS[i])).setText(address[i]);
        }
        // With all four fields filled, the same tap moves on to the payment step.
        click(screen, R.id.add_payment_info);

        View payment = AppHarness.waitForFragment(activity, FinalizePurchaseFragment2.class).getView();
        // Paying in cash makes the comment mandatory, so the first confirm only sets an error on
        // the comment field.
        click(payment, R.id.radio_cash);
        click(payment, R.id.confirm_purchase_button);
        assertEquals(activity.getString(R.string.PLEASE_TYPE_A_COMMENT), ((EditText) payment.findViewById(R.id.purchase_comment)).getError());
        ((EditText) payment.findViewById(R.id.purchase_comment)).setText("Ring twice");
        click(payment, R.id.confirm_purchase_button);

        // A completed purchase returns the app to the news feed.
        AppHarness.waitForFragment(activity, NewsFeedFragment.class);
        assertEquals(activity.getString(R.string.PURCHASE_COMPLETED), ShadowToast.getTextOfLatestToast());
        // cartBadge returns null when the cart icon is absent or hidden, which shows the cart was
        // emptied.
        assertNull(cartBadge(activity));
        MyProfile profile = myProfile();
        PurchaseModel purchase = profile.purchases().get(0);
        assertEquals(1, profile.purchases().size());
        // The stored price of 25.0 includes the $5.00 shipping, not only the product price.
        assertEquals(25.0, purchase.price(), 0.001);
    }

    @Test
    public void pickUpHidesTheAddressAndShippingIsFreeFromTheMinimum() throws Exception {
        // No login is needed because this test never submits a purchase.
        MenuActivity activity = AppHarness.launch();
        RecyclerView list = openCategory(activity, "Hair care");
        // Argan Shampoo opens the sub-product dialog; confirming without a pick adds one plain
        // unit. Three units give 3 × $12.50 = $37.50, which is still charged $5.00 delivery.
        for (int i = 0; i < 3; i++) {
            click(rowWithText(list, "Argan Shampoo"), R.id.add_to_cart_button);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppHarness.idle();
        }
        View screen = finalizeCart(activity);
        assertEquals("$37.50", text(screen, R.id.total_price));
        assertEquals("$5.00", text(screen, R.id.shipping_price));
        assertEquals("$42.50", text(screen, R.id.subtotal_price));

        click(screen, R.id.radio_pick_from_store);
        // Pickup hides the address fields and makes shipping free, so the total drops to the
        // product price.
        assertEquals(View.GONE, screen.findViewById(R.id.address_container).getVisibility());
        assertEquals("$0.00", text(screen, R.id.shipping_price));
        assertEquals("$37.50", text(screen, R.id.subtotal_price));
        // With pickup, the address is not required and the payment step opens directly.
        click(screen, R.id.add_payment_info);
        AppHarness.waitForFragment(activity, FinalizePurchaseFragment2.class);

        // Going back twice leaves checkout; the cart keeps its three units, since the next total
        // is for four.
        activity.onBackPressed();
        AppHarness.waitForFragment(activity, FinalizePurchaseFragment.class);
        activity.onBackPressed();
        list = openCategory(activity, "Hair care");
        // A fourth unit gives 4 × $12.50 = $50.00, and shipping is now free with delivery. The
        // free-shipping minimum is therefore above $37.50 and at most $50.00.
        click(rowWithText(list, "Argan Shampoo"), R.id.add_to_cart_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screen = finalizeCart(activity);
        assertEquals("$50.00", text(screen, R.id.total_price));
        assertEquals("$0.00", text(screen, R.id.shipping_price));
        assertEquals("$50.00", text(screen, R.id.subtotal_price));
    }

    @Test
    public void cardPaymentOpensTheServersPaymentPageThenCompletes() throws Exception {
        MenuActivity activity = launchLoggedIn();
        RecyclerView list = openCategory(activity, "Hair care");
        click(rowWithText(list, "Repair Hair Mask"), R.id.add_to_cart_button);
        View screen = finalizeCart(activity);
        click(screen, R.id.radio_pick_from_store);
        click(screen, R.id.add_payment_info);
        View payment = AppHarness.waitForFragment(activity, FinalizePurchaseFragment2.class).getView();
        // Credit card is the preselected payment, so confirming without choosing leads to the web
        // payment page.
        assertTrue(((RadioButton) payment.findViewById(R.id.radio_credit_card)).isChecked());
        ((EditText) payment.findViewById(R.id.purchase_comment)).setText("Gift wrap");
        click(payment, R.id.confirm_purchase_button);

        WebPaymentFragment web = AppHarness.waitForFragment(activity, WebPaymentFragment.class);
        String url = shadowOf((WebView) web.getView().findViewById(R.id.payment_web_view)).getLastLoadedUrl();
        // The payment page address must start with the server's Purchase/Pay/ path.
        assertTrue(url, url.startsWith(Configuration.SERVER_API_URL + "Purchase/Pay/"));
        // The page stands in for a payment service: opening it, as the web view does, pays nothing.
        new URL(url).openStream().close();
        // Just after the page is opened, the server profile still has no purchase.
        assertTrue(myProfile().purchases().isEmpty());
        // Tapping the toolbar's done icon on the payment screen finishes the purchase, which leads
        // to the same toast and empty cart as the cash flow.
        doneIcon(activity).performClick();

        AppHarness.waitForFragment(activity, NewsFeedFragment.class);
        assertEquals(activity.getString(R.string.PURCHASE_COMPLETED), ShadowToast.getTextOfLatestToast());
        assertNull(cartBadge(activity));
    }

    /** The cart icon, then the cart's done icon: the first checkout step. */
    private static View finalizeCart(MenuActivity activity) throws Exception {
        openCart(activity);
        // The done icon on the cart screen is what leads to the first checkout step.
        doneIcon(activity).performClick();
        return AppHarness.waitForFragment(activity, FinalizePurchaseFragment.class).getView();
    }
}
