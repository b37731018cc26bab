package com.ralvevex.app350.models.templates;

public class TemplateFactory {

    /**
     * typeId 1 to 3 select a specific template. Any other value, including 0 or negatives, gives
     * DefaultTemplate.
     */
    public static AbstractTemplate create(int typeId) {
        switch (typeId) {
            case 1:
                return new FashionTemplate();
            case 2:
                return new RestaurantTemplate();
            case 3:
                return new FlowersTemplate();
            default:
                return new DefaultTemplate();
        }
    }
}
