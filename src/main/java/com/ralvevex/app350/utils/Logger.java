/*
 * Every message and bundle dump passes through one switch, so when logs are off even the bundle
 * iteration is skipped.
 */
package com.ralvevex.app350.utils;

import android.os.Bundle;
import android.util.Log;

import com.ralvevex.app350.Configuration;

/**
 * Writes to logcat only while Configuration.SHOW_LOGS is set.
 */
public class Logger {

    public static void v(String tag, String msg) {
        if (Configuration.SHOW_LOGS) {
            Log.v(tag, msg);
        }
    }

    public static void dumpBundle(String tag, Bundle bundle) {
        // A null bundle prints nothing, and each key is logged as key = value through v.
        if (Configuration.SHOW_LOGS && bundle != null) {
            for (String key : bundle.keySet()) {
                v(tag, key + " = " + bundle.get(key));
            }
        }
    }
}
