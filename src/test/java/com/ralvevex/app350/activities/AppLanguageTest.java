/*
 * Robolectric test that the account's language setting drives the app locale. It signs up through
 * a test backend, changes the language, then saves and stores the account. It then launches the
 * menu through the harness and checks the default locale, the base context's resource locale and
 * the drawer's first label. tearDown restores the JVM default locale, since the launch changes it
 * for the whole process.
 */
package com.ralvevex.app350.activities;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.models.account.Account;
import com.ralvevex.app350.testing.AppHarness;
import com.ralvevex.app350.testing.TestBackend;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLanguageTest {

    /**
     * Captured when the test instance is created, before the launch changes the default.
     */
    private final Locale mDeviceLocale = Locale.getDefault();
    private MenuActivity mMenu;

    @After
    public void tearDown() {
        Locale.setDefault(mDeviceLocale);
    }

    @Test
    public void anAccountSetToHebrewOpensTheMenuInHebrew() throws Exception {
        final TestBackend backend = new TestBackend(RuntimeEnvironment.getApplication());
        backend.signUp();
        final Account account = TestBackend.success(call -> backend.requestManager.getAccount(call));
        // Only the language setting changes on the freshly signed-up account; the launch reads it
        // back from the stored account.
        account.settings().setLanguageId(1);
        // Saved and kept as the settings screen does.
        backend.accountManager.storeAccount(TestBackend.success(call -> backend.requestManager.saveAccount(account, call)));

        mMenu = AppHarness.launch();
        assertEquals(new Locale("iw"), Locale.getDefault());
        // The resources the menu's strings come from.
        assertEquals(new Locale("iw"), mMenu.getBaseContext().getResources().getConfiguration().locale);
        // The drawer's first row, the news feed, is labelled in Hebrew.
        RecyclerView drawer = (RecyclerView) mMenu.findViewById(R.id.navigation_recycler);
        // getChildAt(0) relies on the drawer having laid out its first row by the time launch
        // returns.
        TextView feedRow = (TextView) drawer.getChildAt(0).findViewById(R.id.drawer_item_text);
        assertEquals("חדשות", feedRow.getText().toString());
    }
}
