/*
 * Supplies the logged-in user's id as a boxed Integer.
 */
package com.ralvevex.app350.fragments.account;

public interface LoggedUserIdProvider {
    Integer provideLoggedUserId();
}
