/*
 * Cell type codes for BookingDateModel, from EMPTY 0 to SELECTED_DAY 4.
 */
package com.ralvevex.app350.models.booking;

public interface BookingDateType {
    int EMPTY = 0;
    int ORDINARY = 1;
    int FREE_TIME = 2;
    int BUSY_DAY = 3;
    int SELECTED_DAY = 4;
}
