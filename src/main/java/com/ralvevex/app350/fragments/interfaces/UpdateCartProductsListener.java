/*
 * Parameterless request to refresh the products held in the cart.
 */
package com.ralvevex.app350.fragments.interfaces;

public interface UpdateCartProductsListener {
    void updateCartProducts();
}
