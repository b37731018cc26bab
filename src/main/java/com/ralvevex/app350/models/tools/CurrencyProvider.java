/*
 * Supplies the Currency whose symbol and id the cart adapter uses for prices.
 */
package com.ralvevex.app350.models.tools;

import com.ralvevex.app350.models.settings.Currency;

public interface CurrencyProvider {

    Currency provideCurrency();
}
