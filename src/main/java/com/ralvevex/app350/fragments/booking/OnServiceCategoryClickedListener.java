/*
 * Callback receiving the BookingCategoryModel of a clicked service category.
 */
package com.ralvevex.app350.fragments.booking;

import com.ralvevex.app350.models.booking.BookingCategoryModel;

public interface OnServiceCategoryClickedListener {
    void onServiceCategoryClicked(BookingCategoryModel category);
}
