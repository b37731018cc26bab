/*
 * Checks an email against the platform email pattern and a password against a minimum length.
 */
package com.ralvevex.app350.utils;

import android.util.Patterns;

public class ValidationUtils {

    private static final int MIN_PASSWORD_LENGTH = 6;

    public static boolean isValidEmail(String email) {
        return !Utils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        // Every character counts, spaces included, so "12345" fails and "123456" passes.
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }
}
