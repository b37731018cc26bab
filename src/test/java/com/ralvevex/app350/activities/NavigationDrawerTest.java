package com.ralvevex.app350.activities;

import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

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
    public void tearDown() {
        UiTesting.release(mMenu);
    }

    @Test
    public void eachDrawerRowOpensItsScreen() throws Exception {
        new TestBackend(RuntimeEnvironment.getApplication()).signUp();
        mMenu = AppHarness.launch();
        AppHarness.waitForFragment(mMenu, NewsFeedFragment.class);

        // Rows of the default template, then the booking footer; the feed last, as it is the first screen.
        Class<?>[] screens = {ShopCategoriesFragment.class, GalleryAlbumsFragment.class, MyProfileFragment.class,
                AboutUsFragment.class, MyAccountFragment.class, BookingFragment.class, NewsFeedFragment.class};
        int[] rows = {1, 2, 3, 4, 5, 6, 0};
        DrawerLayout drawer = (DrawerLayout) mMenu.findViewById(R.id.menu_activity_root);
        for (int i = 0; i < rows.length; i++) {
            drawer.openDrawer(GravityCompat.START);
            UiTesting.clickDrawerRow(mMenu, rows[i]);
            AppHarness.waitForFragment(mMenu, screens[i].asSubclass(Fragment.class));
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }
}
