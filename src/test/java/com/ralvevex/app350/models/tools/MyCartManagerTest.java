/*
 * Exercises MyCartManager with products parsed from JSON: adding units, removing through the
 * list's model, and saving the cart to a Bundle and restoring it.
 */
package com.ralvevex.app350.models.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.google.gson.Gson;
import com.ralvevex.app350.models.shop.ShopProductModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCartManagerTest {

    private static final String ROSE = "{\"id\":7,\"name\":\"Rose\",\"prices\":[{\"value\":4.5,\"currencyId\":1}],"
            + "\"files\":[],\"subProducts\":[]}";
    private static final String TULIP = "{\"id\":8,\"name\":\"Tulip\",\"prices\":[{\"value\":3,\"currencyId\":1}],"
            + "\"files\":[],\"subProducts\":[]}";

    /**
     * JUnit builds a new test instance for each method, so every test starts from an empty cart.
     */
    private final MyCartManager mCart = new MyCartManager();

    private static ShopProductModel product(String json) {
        return new Gson().fromJson(json, ShopProductModel.class);
    }

    @Test
    public void addingKeepsTheListModelAndTheCartCopyInStep() {
        ShopProductModel rose = product(ROSE);
        // Adding the same rose object twice raises its own quantity to 2 and keeps one cart entry
        // for it. The tulip makes a second entry, so cart() has 2 entries and totalQuantity is 3.
        mCart.add(rose);
        mCart.add(rose);
        mCart.add(product(TULIP));

        assertEquals(2, rose.quantity());
        assertEquals(2, mCart.getQuantityById(7));
        assertEquals(3, mCart.totalQuantity());
        assertEquals(2, mCart.cart().size());
        // The 3 here matches the unit count, 2 roses plus 1 tulip, not the 2 entries.
        assertEquals(3, MyCartManager.regroupProducts(mCart.cart()).size());
    }

    @Test
    public void theListModelsLastUnitOfOneEntryRemovesThatEntryOnly() {
        ShopProductModel rose = product(ROSE);
        mCart.add(rose);
        // Same id 7 but with a sub-product. The counts expected after removal (1 entry and 1 unit
        // left) show the cart keeps this as a separate entry.
        mCart.add(product(ROSE.replace("\"subProducts\":[]", "\"subProducts\":[{\"id\":70,\"name\":\"Ribbon\",\"amount\":1,\"prices\":[],\"files\":[]}]")));
        // The list model is given the total for id 7 across both entries, here 2.
        rose.setQuantity(mCart.getQuantityById(7));

        // Removing one unit from that total takes out the plain rose's entry, and the ribbon entry
        // stays.
        mCart.remove(rose);

        assertEquals(1, rose.quantity());
        assertEquals(1, mCart.cart().size());
        assertEquals(1, mCart.totalQuantity());
    }

    @Test
    public void savedCartComesBackAfterRecreation() {
        mCart.add(product(ROSE));
        Bundle state = new Bundle();
        // The state goes into a Bundle, and a new manager restores it, as happens after the
        // activity is recreated.
        mCart.saveState(state);

        MyCartManager restored = new MyCartManager();
        restored.restoreState(state);

        List<ShopProductModel> cart = restored.cart();
        assertFalse(restored.isEmpty());
        assertEquals("Rose", cart.get(0).name());
        // find hands back the very object held in the restored cart, not an equal copy.
        assertSame(cart.get(0), restored.find(cart.get(0)));
    }
}
