/*
 * Switches the toolbar's navigation button between a drawer toggle and a back arrow. The
 * constructor wires the toggle to the drawer. turnOn shows the drawer icon and lets the drawer
 * open. turnOff shows the up arrow, locks the drawer closed and sends arrow clicks to onClick,
 * which pops the fragment back stack.
 */
package com.ralvevex.app350.utils;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralvevex.app350.R;

public class ActionBarController implements View.OnClickListener {

    private final AppCompatActivity mActivity;
    private final DrawerLayout mDrawer;
    private final ActionBarDrawerToggle mDrawerToggle;

    public ActionBarController(AppCompatActivity activity, DrawerLayout drawer, Toolbar toolbar) {
        mActivity = activity;
        mDrawer = drawer;
        mDrawerToggle = new ActionBarDrawerToggle(activity, drawer, toolbar, R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Runs each time the drawer finishes opening, so the soft keyboard is hidden while
                // the drawer is visible.
                SoftKeyboardUtils.hideKeyboard(activity);
            }
        };
        mDrawer.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    public void turnOn() {
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Both turnOn and turnOff need the activity to have a support action bar set, since
        // getSupportActionBar returns null otherwise.
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mDrawerToggle.setToolbarNavigationClickListener(null);
        mDrawerToggle.syncState();
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void turnOff() {
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerToggle.setToolbarNavigationClickListener(this);
        mDrawerToggle.syncState();
        // Locked closed, the drawer cannot be swiped open while the up arrow is showing.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onClick(View v) {
        mActivity.getSupportFragmentManager().popBackStack();
    }
}
