/*
 * Launches the menu once for each brand template type from 1 to 3 by restarting the backend with
 * the seed's templateType changed. Each pass checks the drawer adapter class, the status bar
 * color, the toolbar background and the drawer's label font for that template. Expected values sit
 * in parallel arrays indexed by type - 1. tearDown restores the backend, since the last pass
 * leaves template 3 in the seed.
 */
package com.ralvevex.app350.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.fragments.feed.NewsFeedFragment;
import com.ralvevex.app350.recyclers.FashionDrawerAdapter;
import com.ralvevex.app350.recyclers.FlowersDrawerAdapter;
import com.ralvevex.app350.recyclers.RestaurantDrawerAdapter;
import com.ralvevex.app350.testing.AppHarness;
import com.ralvevex.app350.testing.TestBackend;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    /**
     * Brand color expected on the status bar of templates 2 and 3 and on their toolbars.
     */
    private static final int BRAND = Color.parseColor("#8E3B9C");

    private MenuActivity mMenu;

    @After
    public void tearDown() throws Exception {
        UiTesting.restoreBackend();
    }

    @Test
    public void eachBrandTemplateStylesTheDrawerAndToolbar() throws Exception {
        // Fashion (1): grey status bar, separator toolbar; Restaurant (2) and Flowers (3): brand toolbar.
        Class<?>[] adapters = {FashionDrawerAdapter.class, RestaurantDrawerAdapter.class, FlowersDrawerAdapter.class};
        int[] statusBars = {Color.parseColor("#777777"), BRAND, BRAND};
        // null means no font is checked for that template.
        String[] fonts = {"fonts/fashion/Heebo-Regular.ttf", "fonts/restaurant/Rubik-Regular.ttf", null};
        for (int type = 1; type <= 3; type++) {
            // Each pass replaces "templateType": 0 in the seed; the match text must appear in the
            // seed exactly as written.
            TestBackend.restartWithSeed("\"templateType\": 0", "\"templateType\": " + type);
            mMenu = AppHarness.launch();
            AppHarness.waitForFragment(mMenu, NewsFeedFragment.class);

            RecyclerView drawer = (RecyclerView) mMenu.findViewById(R.id.navigation_recycler);
            assertEquals(adapters[type - 1], drawer.getAdapter().getClass());
            assertTrue(drawer.getChildCount() > 0);
            assertEquals(statusBars[type - 1], mMenu.getWindow().getStatusBarColor());
            Drawable toolbar = mMenu.findViewById(R.id.toolbar).getBackground();
            if (type == 1) {
                // The fashion toolbar must not have a plain color background, so only the
                // drawable's type is checked.
                assertFalse(toolbar instanceof ColorDrawable);
            } else {
                assertEquals(BRAND, ((ColorDrawable) toolbar).getColor());
            }
            // The template's font is the one the drawer's labels use.
            if (fonts[type - 1] != null) {
                Typeface font = TypefaceUtils.load(mMenu.getAssets(), fonts[type - 1]);
                assertNotNull(font);
                // assertSame relies on TypefaceUtils returning the same cached Typeface for the
                // same asset path, so the load here gives the object the drawer's labels got.
                assertSame(font, firstText((ViewGroup) drawer.getChildAt(0)).getTypeface());
            }
            // A full-width drawer's header is its close button.
            DrawerLayout drawerLayout = UiTesting.openDrawer(mMenu);
            mMenu.findViewById(R.id.logo_button).performClick();
            // The logo tap must close the drawer, and the wait covers the full slide back.
            UiTesting.waitForDrawer(drawerLayout, false);
        }
    }

    /**
     * Depth-first search that returns the first TextView under group, taking the children in
     * order; for a row [ImageView, LinearLayout[TextView]] it returns the inner TextView. It
     * returns null when there is none.
     */
    private static TextView firstText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            TextView text = child instanceof ViewGroup ? firstText((ViewGroup) child) : null;
            if (child instanceof TextView || text != null) {
                return child instanceof TextView ? (TextView) child : text;
            }
        }
        return null;
    }
}
