/*
 * Contract to persist one AppBrand and read back the last one stored.
 */
package com.ralvevex.app350.components;

import com.ralvevex.app350.models.settings.AppBrand;

public interface AppBrandManager {

    void store(AppBrand brand);

    AppBrand restore();
}
