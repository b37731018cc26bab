/*
 * Single-method contract through which a caller obtains the current AppSettings object.
 */
package com.ralvevex.app350.fragments.interfaces;

import com.ralvevex.app350.models.settings.AppSettings;

public interface AppSettingsProvider {
    AppSettings provideAppSettings();
}
