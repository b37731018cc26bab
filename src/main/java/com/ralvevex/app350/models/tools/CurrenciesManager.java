/*
 * Keeps the currency list both in memory and in shared preferences as a JSON string. store writes
 * to both. Every reader first calls tryLazyRestore, which refills the memory list from preferences
 * only while it is empty, so a fresh instance loads the saved list on its first read. Currencies
 * are mapped between list position and id, and the first entry is the default.
 */
package com.ralvevex.app350.models.tools;

import android.content.SharedPreferences;

import com.ralvevex.app350.models.settings.Currency;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CurrenciesManager {

    private final List<Currency> mCurrencies = new ArrayList<>();

    private final SharedPreferences mSharedPreferences;

    private static final String CURRENCIES_PREF = "CURRENCIES_PREF";

    public CurrenciesManager(SharedPreferences preferences) {
        mSharedPreferences = preferences;
    }

    public void store(List<Currency> currencies) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(currencies);
        // apply writes in the background, and the memory copy is replaced right after, so readers
        // in this process see the new list at once.
        mSharedPreferences.edit().putString(CURRENCIES_PREF, jsonString).apply();
        mCurrencies.clear();
        mCurrencies.addAll(currencies);
    }

    private void tryLazyRestore() {
        if (mCurrencies.isEmpty()) {
            Gson gson = new Gson();
            String json = mSharedPreferences.getString(CURRENCIES_PREF, null);
            Type type = new TypeToken<List<Currency>>() { } .getType();
            // With nothing saved, json is null and Gson returns null, so the list stays empty and
            // the next read tries again.
            List<Currency> currencies = gson.fromJson(json, type);
            // Nothing stored yet
            if (currencies != null) {
                mCurrencies.addAll(currencies);
            }
        }
    }

    public String[] currencyCodes() {
        tryLazyRestore();
        String[] codes = new String[mCurrencies.size()];
        for (int i = 0; i < mCurrencies.size(); i++) {
            codes[i] = mCurrencies.get(i).code();
        }
        return codes;
    }

    /**
     * Returns the list position of the matching id. No match, or an empty list, gives 0.
     */
    public int toZeroId(int currencyId) {
        tryLazyRestore();
        for (int i = 0; i < mCurrencies.size(); i++) {
            if (mCurrencies.get(i).id() == currencyId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * zeroId must be a valid list index, or get throws.
     */
    public int toCurrencyId(int zeroId) {
        tryLazyRestore();
        return mCurrencies.get(zeroId).id();
    }

    public Currency getDefault() {
        tryLazyRestore();
        return mCurrencies.isEmpty() ? null : mCurrencies.get(0);
    }

    /**
     * If no id matches, this returns the first entry, or null when the list is empty.
     */
    public Currency findById(int id) {
        tryLazyRestore();
        Currency currency = getDefault();
        for (Currency c : mCurrencies) {
            if (id == c.id()) {
                currency = c;
                break;
            }
        }
        return currency;
    }
}
