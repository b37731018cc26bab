/*
 * Query whose boolean answer tells whether the next tab may be enabled.
 */
package com.ralvevex.app350.fragments.booking;

public interface OnNextTabEnabledListener {
    boolean onNextTabEnabled();
}
