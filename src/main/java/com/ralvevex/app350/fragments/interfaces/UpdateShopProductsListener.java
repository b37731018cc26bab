/*
 * Parameterless request to refresh the shop's products, with no return value.
 */
package com.ralvevex.app350.fragments.interfaces;

public interface UpdateShopProductsListener {
    void updateShopProducts();
}
