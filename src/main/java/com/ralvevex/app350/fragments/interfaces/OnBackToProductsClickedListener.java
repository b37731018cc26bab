/*
 * Parameterless callback signalling a request to go back to the products.
 */
package com.ralvevex.app350.fragments.interfaces;

public interface OnBackToProductsClickedListener {
    void onBackToProductsClicked();
}
