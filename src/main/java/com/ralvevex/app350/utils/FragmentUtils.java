package com.ralvevex.app350.utils;

import android.support.v4.app.FragmentTransaction;

import com.ralvevex.app350.R;

public class FragmentUtils {

    /**
     * The next step comes in from the right, the current one leaves to the left.
     */
    public static void addSlideInAnimation(FragmentTransaction fragmentTransaction) {
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The previous step comes back from the left, the current one leaves to the right.
     */
    public static void addSlideOutAnimation(FragmentTransaction fragmentTransaction) {
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
