package com.ralvevex.app350.activities;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app350.R;
import com.ralvevex.app350.testing.AppHarness;
import com.ralvevex.app350.testing.TestBackend;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import backend.BackendServer;

import org.greenrobot.eventbus.EventBus;

/**
 * Shared steps of the ui tests: a backend from a changed seed, the drawer rows, and the server's
 * push tokens (the API has no call that reads them back).
 */
public final class UiTesting {

    /** Restarts the backend from the seed with one text replaced, in TestBackend's place. */
    public static void restartWithSeed(String target, String replacement) throws Exception {
        TestBackend.stop();
        String seed = new String(Files.readAllBytes(TestBackend.SEED.toPath()), StandardCharsets.UTF_8);
        if (!seed.contains(target)) {
            throw new AssertionError("Seed has no " + target);
        }
        File file = File.createTempFile("seed", ".json", TestBackend.SEED.getParentFile());
        file.deleteOnExit();
        Files.write(file.toPath(), seed.replace(target, replacement).getBytes(StandardCharsets.UTF_8));
        serverField().set(null, BackendServer.start(file, Integer.getInteger("backend.port")));
        file.delete();
    }

    /** The normal backend again, from the seed. */
    public static void restoreBackend() throws Exception {
        TestBackend.stop();
        TestBackend.start();
    }

    /** Device id to push token, as the backend keeps them. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> pushTokens() throws Exception {
        Object store = field(BackendServer.class, "store").get(serverField().get(null));
        return (Map<String, String>) field(store.getClass(), "pushTokens").get(store);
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

    /** Activities of earlier tests must not receive this JVM's EventBus events. */
    public static void release(MenuActivity menu) {
        if (menu != null && EventBus.getDefault().isRegistered(menu)) {
            EventBus.getDefault().unregister(menu);
        }
    }

    private static Field serverField() throws Exception {
        return field(TestBackend.class, "sServer");
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
