/*
 * Single query that answers, as a boolean, whether the drawer is enabled.
 */
package com.ralvevex.app350.fragments.interfaces;

public interface OnDrawerOptionEnabled {
    boolean isDrawerEnabled();
}
