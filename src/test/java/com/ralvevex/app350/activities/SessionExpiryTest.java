/*
 * Checks what MyAccountFragment shows when the server answers unauthorized. With a stored token
 * the user is logged out and sees LoginFragment, and without a token sees SignInFragment.
 * expiredSession stores an account together with a token the server rejects, and
 * openDrawerRowAndWaitFor opens a drawer row from the feed. accountForm then takes the inner form
 * from two levels of child fragment managers.
 */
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

    /**
     * Adapter positions of the My account and My settings rows in the default drawer.
     */
    private static final int MY_ACCOUNT_ROW = 3;
    private static final int MY_SETTINGS_ROW = 5;

    private MenuActivity mMenu;


    @Test
    public void anUnauthorizedAnswerWithAStoredTokenLogsOutAndShowsTheLoginForm() throws Exception {
        TestBackend backend = expiredSession();

        openDrawerRowAndWaitFor(MY_ACCOUNT_ROW, LoginFragment.class);
        // Both the token and the stored account must be gone, not just the token.
        assertFalse(backend.accountManager.isTokenExist());
        assertFalse(backend.accountManager.isAccountExist());
    }

    @Test
    public void anUnauthorizedAnswerOnSettingsShowsTheLoginFormThere() throws Exception {
        TestBackend backend = expiredSession();

        openDrawerRowAndWaitFor(MY_SETTINGS_ROW, LoginFragment.class);
        assertFalse(backend.accountManager.isTokenExist());
    }

    @Test
    public void anUnauthorizedAnswerWithoutATokenShowsTheSignUpForm() throws Exception {
        // No expiredSession here, so no token is stored.
        openDrawerRowAndWaitFor(MY_ACCOUNT_ROW, SignInFragment.class);
    }

    /** A stored account whose token the server no longer knows. */
    private static TestBackend expiredSession() throws Exception {
        final TestBackend backend = new TestBackend(RuntimeEnvironment.getApplication());
        backend.signUp();
        // Fetches the account while the sign-up's token still works, so the stored account is the
        // one the server returned.
        Account account = TestBackend.success(call -> backend.requestManager.getAccount(call));
        backend.accountManager.storeAccount(account);
        // Replaces the working token with one the server does not know.
        backend.accountManager.storeToken("expired");
        return backend;
    }

    /** The drawer's My account row loads the own profile, My settings the account; both need a valid token. */
    private void openDrawerRowAndWaitFor(int row, final Class<? extends Fragment> form) throws Exception {
        mMenu = AppHarness.launch();
        AppHarness.waitForFragment(mMenu, NewsFeedFragment.class);
        UiTesting.clickDrawerRow(mMenu, row);
        // Polls until a form of the given type sits in the inner container; isInstance is false on
        // null, so polling goes on while accountForm finds nothing yet.
        AppHarness.idleUntil(() -> form.isInstance(accountForm()));
    }

    private Fragment accountForm() {
        Fragment top = AppHarness.currentFragment(mMenu);
        if (!(top instanceof MyAccountFragment)) {
            return null;
        }
        // The account screen holds a child in account_fragment_container, and that child holds the
        // login or sign-up form in user_login_container; null at either level means the form is
        // not there yet.
        Fragment login = top.getChildFragmentManager().findFragmentById(R.id.account_fragment_container);
        return login == null ? null : login.getChildFragmentManager().findFragmentById(R.id.user_login_container);
    }
}
