/*
 * Contract for saving, checking and reading back a login token and an Account, and for clearing
 * both.
 */
package com.ralvevex.app350.components;

import com.ralvevex.app350.models.account.Account;

public interface AccountManager {

    void storeToken(String token);

    boolean isTokenExist();

    String restoreToken();

    void storeAccount(Account account);

    boolean isAccountExist();

    Account restoreAccount();

    void removeAccount();
}
