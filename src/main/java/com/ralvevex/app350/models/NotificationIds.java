/*
 * Nine int constants, 0 through 8, grouped as purchase status, booking and feed events. Fields of
 * an interface are implicitly public, static and final, so any class can read them without
 * implementing the interface.
 */
package com.ralvevex.app350.models;

public interface NotificationIds {

    public static final int CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART = 0;
    public static final int CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS = 1;
    public static final int CHANGE_PURCHASE_STATUS_TO_DELIVERED = 2;
    public static final int CHANGE_PURCHASE_STATUS_TO_RETURNED = 3;

    public static final int REMINDER_FOR_BOOKING = 4;
    public static final int CANCEL_BOOKING = 5;
    public static final int COMPLETED_BOOKING = 6;

    public static final int NEW_FEED_BY_ADMIN_OR_SUPER = 7;
    public static final int NEW_BOOKING_BY_ADMIN = 8;

}
