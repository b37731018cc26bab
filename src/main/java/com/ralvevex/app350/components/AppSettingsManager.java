/*
 * Contract to persist one AppSettings object and read back the last one stored.
 */
package com.ralvevex.app350.components;

import com.ralvevex.app350.models.settings.AppSettings;

public interface AppSettingsManager {

    void store(AppSettings settings);

    AppSettings restore();
}
