package com.ralvevex.app350.fragments.booking;

/**
 * Supplies the picked date as a long and takes no parameters.
 */
public interface PickedDateProvider {
    long pickedDate();
}
