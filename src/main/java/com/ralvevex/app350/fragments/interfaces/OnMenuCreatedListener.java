/*
 * Callback handing over the Android Menu object once it has been created.
 */
package com.ralvevex.app350.fragments.interfaces;

import android.view.Menu;

public interface OnMenuCreatedListener {
    void onMenuCreated(Menu menu);
}
