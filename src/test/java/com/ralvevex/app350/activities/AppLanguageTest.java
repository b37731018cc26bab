package com.ralvevex.app350.activities;

import static org.junit.Assert.assertEquals;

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
        account.settings().setLanguageId(1);
        // Saved and kept as the settings screen does.
        backend.accountManager.storeAccount(TestBackend.success(call -> backend.requestManager.saveAccount(account, call)));

        mMenu = AppHarness.launch();
        assertEquals(new Locale("iw"), Locale.getDefault());
        // The resources the menu's strings come from.
        assertEquals(new Locale("iw"), mMenu.getBaseContext().getResources().getConfiguration().locale);
    }
}
