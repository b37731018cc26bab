/*
 * Maps a template type id from AppBrand.Template to a new template instance, one per call.
 */
package com.ralvevex.app350.models.templates;

import com.ralvevex.app350.models.settings.AppBrand;

public class TemplateFactory {

    public static AbstractTemplate create(int typeId) {
        switch (typeId) {
            case AppBrand.Template.FASHION:
                return new FashionTemplate();
            case AppBrand.Template.RESTAURANT:
                return new RestaurantTemplate();
            case AppBrand.Template.FLOWERS:
                return new FlowersTemplate();
            // Any other id, including unknown ones, falls back to DefaultTemplate instead of
            // returning null.
            default:
                return new DefaultTemplate();
        }
    }
}
