/*
 * Binds AccountManager to an anonymous implementation backed by the shared SharedPreferences. The
 * token is kept as a plain string and the Account as JSON made by a default Gson, each under a
 * fixed key. All writes use apply(): the in-memory value changes at once and the disk write
 * follows asynchronously, so a restore right after a store sees the new value.
 */
package com.ralvevex.app350.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app350.components.AccountManager;
import com.ralvevex.app350.models.account.Account;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AccountManagerModule {

    private static final String TOKEN_PREF = "TOKEN_PREF";
    private static final String ACCOUNT_PREF = "ACCOUNT_PREF";

    @Provides
    @Singleton
    AccountManager provideAccountManager(final SharedPreferences sharedPreferences) {
        return new AccountManager() {
            @Override
            public void storeToken(String token) {
                // SharedPreferences treats a null value as a removal, so storeToken(null) deletes
                // the key, and isTokenExist then returns false.
                sharedPreferences.edit()
                        .putString(TOKEN_PREF, token)
                        .apply();
            }

            @Override
            public boolean isTokenExist() {
                return sharedPreferences.contains(TOKEN_PREF);
            }

            @Override
            public String restoreToken() {
                return sharedPreferences.getString(TOKEN_PREF, null);
            }

            @Override
            public void storeAccount(Account account) {
                Gson gson = new Gson();
                String json = gson.toJson(account);
                sharedPreferences.edit()
                        .putString(ACCOUNT_PREF, json)
                        .apply();
            }

            @Override
            public boolean isAccountExist() {
                return sharedPreferences.contains(ACCOUNT_PREF);
            }

            @Override
            public Account restoreAccount() {
                Gson gson = new Gson();
                String json = sharedPreferences.getString(ACCOUNT_PREF, null);
                // With no stored account, json is null and Gson returns null, so callers get null
                // rather than an exception.
                return gson.fromJson(json, Account.class);
            }

            @Override
            public void removeAccount() {
                // Removes both keys in one edit. The request interceptor then stops adding the
                // Authorization header from the next request on.
                sharedPreferences.edit()
                        .remove(TOKEN_PREF)
                        .remove(ACCOUNT_PREF)
                        .apply();
            }
        };
    }
}
