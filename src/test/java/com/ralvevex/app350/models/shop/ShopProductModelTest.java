/*
 * Parses, through Gson, one product that has two prices and two sub-products, then checks
 * ShopProductModel's per-currency price lookup and its total with picked sub-products.
 */
package com.ralvevex.app350.models.shop;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class ShopProductModelTest {

    private static final String PIZZA = "{\"id\":1,\"name\":\"Pizza\","
            + "\"prices\":[{\"value\":10,\"currencyId\":1},{\"value\":36,\"currencyId\":2}],\"files\":[],"
            + "\"subProducts\":[{\"id\":11,\"name\":\"Olives\",\"prices\":[{\"value\":1.5,\"currencyId\":1}],\"files\":[]},"
            + "{\"id\":12,\"name\":\"Cheese\",\"prices\":[{\"value\":2,\"currencyId\":1}],\"files\":[]}]}";

    private final ShopProductModel mPizza = new Gson().fromJson(PIZZA, ShopProductModel.class);

    @Test
    public void priceIsLookedUpPerCurrency() {
        // Currency -1 is expected to give 10, the currency-1 price; currency 2 gives 36; currency
        // 3, which has no price, gives 0.
        assertEquals(10, mPizza.price(-1), 0);
        assertEquals(36, mPizza.price(2), 0);
        assertEquals(0, mPizza.price(3), 0);
    }

    @Test
    public void totalPriceAddsPickedSubProductsTimesTheirQuantity() {
        // Two olives at 1.5 add 3 to the base 10, making 13 in currency 1. Cheese stays at
        // quantity 0, so it is not picked.
        mPizza.subproducts().get(0).setQuantity(2);
        assertEquals(13, mPizza.totalPrice(1), 0);
        assertEquals(1, mPizza.pickedSubproducts().size());

        // Clearing resets the sub-product quantities, so the total falls back to the base price of
        // 10.
        mPizza.clearSubProductsQuantities();
        assertEquals(10, mPizza.totalPrice(1), 0);
    }
}
