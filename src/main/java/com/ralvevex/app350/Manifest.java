/*
 * Holds the app's custom permission name as a string constant.
 */
package com.ralvevex.app350;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ralvevex.app350.permission.C2D_MESSAGE";
    }
}
