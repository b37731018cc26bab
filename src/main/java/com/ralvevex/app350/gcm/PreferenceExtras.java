/*
 * Holds two public string constants that other code can use as keys.
 */
package com.ralvevex.app350.gcm;

public class PreferenceExtras {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";

}
