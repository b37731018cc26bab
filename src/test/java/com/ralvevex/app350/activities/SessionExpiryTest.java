package com.ralvevex.app350.activities;

import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;

import com.ralvevex.app350.R;
import com.ralvevex.app350.fragments.account.LoginFragment;
import com.ralvevex.app350.fragments.account.MyAccountFragment;
import com.ralvevex.app350.fragments.account.SignInFragment;
import com.ralvevex.app350.fragments.feed.NewsFeedFragment;
import com.ralvevex.app350.models.account.Account;
import com.ralvevex.app350.testing.AppHarness;
import com.ralvevex.app350.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    private MenuActivity mMenu;


    @Test
    public void anUnauthorizedAnswerWithAStoredTokenLogsOutAndShowsTheLoginForm() throws Exception {
        final TestBackend backend = new TestBackend(RuntimeEnvironment.getApplication());
        backend.signUp();
        Account account = TestBackend.success(call -> backend.requestManager.getAccount(call));
        backend.accountManager.storeAccount(account);
        // The server no longer knows the stored token.
        backend.accountManager.storeToken("expired");

        openMyAccountAndWaitFor(LoginFragment.class);
        assertFalse(backend.accountManager.isTokenExist());
        assertFalse(backend.accountManager.isAccountExist());
    }

    @Test
    public void anUnauthorizedAnswerWithoutATokenShowsTheSignUpForm() throws Exception {
        openMyAccountAndWaitFor(SignInFragment.class);
    }

    /** The drawer's My account row loads the own profile, which needs a valid token. */
    private void openMyAccountAndWaitFor(final Class<? extends Fragment> form) throws Exception {
        mMenu = AppHarness.launch();
        AppHarness.waitForFragment(mMenu, NewsFeedFragment.class);
        UiTesting.clickDrawerRow(mMenu, 3);
        AppHarness.idleUntil(() -> form.isInstance(accountForm()));
    }

    private Fragment accountForm() {
        Fragment top = AppHarness.currentFragment(mMenu);
        if (!(top instanceof MyAccountFragment)) {
            return null;
        }
        Fragment login = top.getChildFragmentManager().findFragmentById(R.id.account_fragment_container);
        return login == null ? null : login.getChildFragmentManager().findFragmentById(R.id.user_login_container);
    }
}
