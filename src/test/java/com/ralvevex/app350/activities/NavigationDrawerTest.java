/*
 * Checks that each row of the menu's navigation drawer opens its screen, that rows turned off by
 * the app config are left out, and that the header and footer logos do their jobs. The tests use
 * UiTesting to open the drawer, tap rows and wait for the slide, and AppHarness to wait for the
 * fragment shown. A test that restarts the backend with a changed seed relies on tearDown to
 * restore it.
 */
package com.ralvevex.app350.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.fragments.AboutUsFragment;
import com.ralvevex.app350.fragments.account.MyAccountFragment;
import com.ralvevex.app350.fragments.booking.BookingFragment;
import com.ralvevex.app350.fragments.feed.NewsFeedFragment;
import com.ralvevex.app350.fragments.gallery.GalleryAlbumsFragment;
import com.ralvevex.app350.fragments.profile.MyProfileFragment;
import com.ralvevex.app350.fragments.shop.ShopCategoriesFragment;
import com.ralvevex.app350.testing.AppHarness;
import com.ralvevex.app350.testing.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

    private MenuActivity mMenu;

    @After
    public void tearDown() throws Exception {
        UiTesting.restoreBackend();
    }

    @Test
    public void eachDrawerRowOpensItsScreen() throws Exception {
        // Signs up on the backend before launch, so the screens behind the account rows have a
        // user.
        new TestBackend(RuntimeEnvironment.getApplication()).signUp();
        mMenu = AppHarness.launch();
        AppHarness.waitForFragment(mMenu, NewsFeedFragment.class);

        // Rows of the default template, then the booking footer; the feed last, as it is the first screen.
        Class<?>[] screens = {ShopCategoriesFragment.class, GalleryAlbumsFragment.class, MyProfileFragment.class,
                AboutUsFragment.class, MyAccountFragment.class, BookingFragment.class, NewsFeedFragment.class};
        // rows[i] is the adapter position that opens screens[i]; row 0 comes last because the feed
        // is already on screen at the start.
        int[] rows = {1, 2, 3, 4, 5, 6, 0};
        for (int i = 0; i < rows.length; i++) {
            // The drawer is opened on each pass because choosing a row closes it, and the end of
            // the pass waits for that.
            DrawerLayout drawer = UiTesting.openDrawer(mMenu);
            UiTesting.clickDrawerRow(mMenu, rows[i]);
            AppHarness.waitForFragment(mMenu, screens[i].asSubclass(Fragment.class));
            UiTesting.waitForDrawer(drawer, false);
        }
        // The row of the screen already shown only closes the drawer.
        DrawerLayout drawer = UiTesting.openDrawer(mMenu);
        UiTesting.clickDrawerRow(mMenu, 0);
        UiTesting.waitForDrawer(drawer, false);
        assertEquals(NewsFeedFragment.class, AppHarness.currentFragment(mMenu).getClass());
    }

    @Test
    public void withoutShopAndBookingTheDrawerHasNeitherRow() throws Exception {
        // Rewrites the seed by replacing the text that sets both flags true with text that sets
        // them false; the first string must match the seed exactly, including the newline and the
        // spaces.
        TestBackend.restartWithSeed("\"isShopAvailable\": true,\n      \"isBookingAvailable\": true",
                "\"isShopAvailable\": false,\n      \"isBookingAvailable\": false");
        mMenu = AppHarness.launch();
        RecyclerView recycler = (RecyclerView) mMenu.findViewById(R.id.navigation_recycler);
        // Feed, gallery, my account, about and settings; no booking footer.
        assertEquals(5, recycler.getAdapter().getItemCount());
        // Row 1, which holds the shop in the first test, is the gallery once the shop row is gone.
        UiTesting.clickDrawerRow(mMenu, 1);
        AppHarness.waitForFragment(mMenu, GalleryAlbumsFragment.class);
    }

    @Test
    public void theHeaderLogoOpensAboutAndTheFooterLogoTheMakersSite() throws Exception {
        mMenu = AppHarness.launch();
        mMenu.findViewById(R.id.logo_button).performClick();
        AppHarness.waitForFragment(mMenu, AboutUsFragment.class);

        // The footer logo starts an ACTION_VIEW intent for the maker's web page.
        mMenu.findViewById(R.id.arty_geek_logo).performClick();
        Intent site = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://appmaker.example/", site.getDataString());
    }
}
