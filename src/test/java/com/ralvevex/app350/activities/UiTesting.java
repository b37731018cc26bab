package com.ralvevex.app350.activities;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app350.R;
import com.ralvevex.app350.testing.AppHarness;
import com.ralvevex.app350.testing.TestBackend;

/**
 * Shared steps of the ui tests: the normal backend again, and the drawer.
 */
public final class UiTesting {

    /** The normal backend again, from the seed. */
    public static void restoreBackend() throws Exception {
        TestBackend.stop();
        TestBackend.start();
    }

    /** Taps the drawer row at the position, as the user does. */
    public static void clickDrawerRow(MenuActivity menu, int position) {
        RecyclerView recycler = (RecyclerView) menu.findViewById(R.id.navigation_recycler);
        recycler.scrollToPosition(position);
        AppHarness.idle();
        View row = recycler.findViewHolderForAdapterPosition(position).itemView;
        // The footer row is the booking button itself or holds it.
        View button = row.findViewById(R.id.booking_button);
        (button != null ? button : row).performClick();
    }

    /** Opens the drawer as a swipe does, and waits until it is fully open. */
    public static DrawerLayout openDrawer(MenuActivity menu) throws Exception {
        DrawerLayout drawer = (DrawerLayout) menu.findViewById(R.id.menu_activity_root);
        drawer.openDrawer(GravityCompat.START);
        waitForDrawer(drawer, true);
        return drawer;
    }

    /**
     * Waits until the drawer has slid fully open or closed. The slide moves on in computeScroll,
     * which drawing calls; nothing is drawn here, so it is called for each frame.
     */
    public static void waitForDrawer(final DrawerLayout drawer, final boolean open) throws Exception {
        AppHarness.idleUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START) == open;
        });
    }
}
