/*
 * Robolectric tests of the account area reached through the drawer: sign-up, login, forgotten
 * password, saved settings, profile edit, password change, logout and sign-up validation. Each
 * test drives the screens with UserSteps and waits for a toast as the sign that an action
 * finished. It then checks the outcome either on the server through TestBackend requests, or in
 * token and account storage through a TestBackend built on the running application. The screens
 * are nested fragments. accountScreen waits for MyAccountFragment and its child in
 * account_fragment_container, and form goes one level deeper into UserLoginFragment's
 * user_login_container.
 */
package com.ralvevex.app350.fragments.account;

import static com.ralvevex.app350.fragments.UserSteps.child;
import static com.ralvevex.app350.fragments.UserSteps.click;
import static com.ralvevex.app350.fragments.UserSteps.drawer;
import static com.ralvevex.app350.fragments.UserSteps.text;
import static com.ralvevex.app350.fragments.UserSteps.toast;
import static com.ralvevex.app350.fragments.UserSteps.type;
import static com.ralvevex.app350.fragments.UserSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ralvevex.app350.R;
import com.ralvevex.app350.activities.MenuActivity;
import com.ralvevex.app350.fragments.UserSteps;
import com.ralvevex.app350.fragments.profile.MyProfileFragment;
import com.ralvevex.app350.models.account.Account;
import com.ralvevex.app350.models.account.AccountSettings;
import com.ralvevex.app350.models.network.AccessTokenResponseModel;
import com.ralvevex.app350.testing.AppHarness;
import com.ralvevex.app350.testing.TestBackend;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void signUpThenLogInWithTheFilledCredentials() throws Exception {
        MenuActivity activity = AppHarness.launch();
        drawer(activity, R.string.MY_SETTINGS);
        // On the login form, additional_button leads to the sign-up form, which is SignInFragment
        // here.
        click(form(activity, LoginFragment.class).getView(), R.id.additional_button);
        View signUp = form(activity, SignInFragment.class).getView();
        String email = TestBackend.newEmail();

        UserSteps.signUp(signUp, email);

        // After sign-up the app is expected to return to the login form with the credentials
        // filled in, so the test only checks the email and presses the main button.
        toast(R.string.WE_SEND_YOU_VERIFICATION_CODE);
        View login = form(activity, LoginFragment.class).getView();
        assertEquals(email, text(login, R.id.email_edit).toString());
        click(login, R.id.main_button);
        View account = accountScreen(activity, UserAccountFragment.class).getView();
        // The account screen may appear before its data, so the test waits for the email text
        // instead of asserting it at once.
        waitFor(() -> email.contentEquals(text(account, R.id.email_text)));
        // backend() builds a fresh TestBackend on the running application, so isTokenExist
        // reflects what the app stored while logging in.
        assertTrue(backend().accountManager.isTokenExist());
    }

    @Test
    public void loginFailsWithAWrongPasswordAndWorksWithTheRightOne() throws Exception {
        // registered creates the account on the server only, so the app starts without a token and
        // the drawer leads to the login form.
        String email = registered();
        MenuActivity activity = AppHarness.launch();
        drawer(activity, R.string.MY_SETTINGS);
        View login = form(activity, LoginFragment.class).getView();

        type(login, R.id.email_edit, email);
        type(login, R.id.password_edit, "wrong12");
        click(login, R.id.main_button);
        toast(R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID);
        // The failed login must leave no token before the right password is tried on the same
        // form.
        assertFalse(backend().accountManager.isTokenExist());

        type(login, R.id.password_edit, TestBackend.PASSWORD);
        click(login, R.id.main_button);
        View account = accountScreen(activity, UserAccountFragment.class).getView();
        waitFor(() -> email.contentEquals(text(account, R.id.email_text)));
        assertTrue(backend().accountManager.isTokenExist());
    }

    @Test
    public void forgottenPasswordIsSentAndTheLoginFormComesBack() throws Exception {
        String email = registered();
        MenuActivity activity = AppHarness.launch();
        drawer(activity, R.string.MY_SETTINGS);
        click(form(activity, LoginFragment.class).getView(), R.id.forget_password);
        View forgot = form(activity, ForgetPasswordFragment.class).getView();

        type(forgot, R.id.email_edit, email);
        click(forgot, R.id.main_button);

        toast(R.string.PASSWORD_RESET_SENT);
        // Only the return of the login form is awaited here; nothing else is asserted.
        form(activity, LoginFragment.class);
    }

    @Test
    public void savedSettingsReachTheServer() throws Exception {
        // signedUp gives the app a token. The test waits for content_container to become visible
        // before changing any setting.
        TestBackend backend = UserSteps.signedUp();
        MenuActivity activity = AppHarness.launch();
        drawer(activity, R.string.MY_SETTINGS);
        View settings = accountScreen(activity, MySettingsFragment.class).getView();
        waitFor(() -> settings.findViewById(R.id.content_container).getVisibility() == View.VISIBLE);

        // One click on the switch must leave showNotifications false, so the switch is expected to
        // start on. Interval position 4 is expected to be saved as 1440 and ILS as currency id 2.
        // The language is left alone and must stay 0.
        click(settings, R.id.notification_switcher);
        ((Spinner) settings.findViewById(R.id.interval_spinner)).setSelection(4);
        Spinner currencies = (Spinner) settings.findViewById(R.id.currency_spinner);
        currencies.setSelection(indexOf(currencies, "ILS"));
        click(settings, R.id.save_account);

        toast(R.string.YOUR_SETTINGS_ARE_SAVED);
        // The explicit <Account> is needed because settings() is chained on the result, which
        // leaves no target type from which to infer T.
        AccountSettings saved = UserSteps.<Account>server(c -> backend.requestManager.getAccount(c)).settings();
        assertFalse(saved.showNotifications());
        assertEquals(1440, saved.notificationInterval());
        assertEquals(0, saved.languageId());
        assertEquals(2, saved.currencyId());
    }

    @Test
    public void editedNameReachesTheServer() throws Exception {
        TestBackend backend = UserSteps.signedUp();
        View account = editProfile(AppHarness.launch());

        type(account, R.id.first_name_edit, "Ann");
        type(account, R.id.last_name_edit, "Levi");
        click(account, R.id.save_account);

        toast(R.string.ACCOUNT_IS_SAVED);
        // The names are read back from the server, not from the screen, so the check covers the
        // save reaching the backend.
        Account saved = UserSteps.server(c -> backend.requestManager.getAccount(c));
        assertEquals("Ann", saved.firstName());
        assertEquals("Levi", saved.lastName());
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldOne() throws Exception {
        TestBackend backend = UserSteps.signedUp();
        // The email is read from the server before the screens run; it is needed for the final
        // login with the new password.
        String email = TestBackend.<Account>success(c -> backend.requestManager.getAccount(c)).email();
        View account = editProfile(AppHarness.launch());

        type(account, R.id.old_password_edit, "wrong12");
        type(account, R.id.new_password_edit, "newpass1");
        type(account, R.id.confirm_password_edit, "newpass1");
        // The new and confirm fields keep newpass1 from this first attempt; only the old password
        // is retyped before the second tap.
        click(account, R.id.change_password_button);
        toast(R.string.ERROR_PASSWORD_IS_INVALID);

        type(account, R.id.old_password_edit, TestBackend.PASSWORD);
        click(account, R.id.change_password_button);
        toast(R.string.PASSWORD_IS_CHANGED);
        // A server login with newpass1 proves the change took effect, and the returned email must
        // match the account's.
        AccessTokenResponseModel token = UserSteps.server(c -> backend.requestManager.login(email, "newpass1", c));
        assertEquals(email, token.email);
    }

    @Test
    public void logoutRemovesTheTokenAndShowsTheLoginForm() throws Exception {
        TestBackend backend = UserSteps.signedUp();
        MenuActivity activity = AppHarness.launch();
        drawer(activity, R.string.MY_SETTINGS);
        accountScreen(activity, MySettingsFragment.class);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The logout item may be missing or hidden until the settings screen shows, so the test
        // waits until it is visible.
        waitFor(() -> toolbar.getMenu().findItem(R.id.logout_action_item) != null
                && toolbar.getMenu().findItem(R.id.logout_action_item).isVisible());

        // performIdentifierAction runs the item's action as a tap would, and idle lets the
        // resulting screen change run.
        toolbar.getMenu().performIdentifierAction(R.id.logout_action_item, 0);
        AppHarness.idle();

        form(activity, LoginFragment.class);
        // Both the token and the stored account must be gone, and the logout item must be hidden
        // again.
        assertFalse(backend.accountManager.isTokenExist());
        assertFalse(backend.accountManager.isAccountExist());
        MenuItem logout = toolbar.getMenu().findItem(R.id.logout_action_item);
        assertFalse(logout.isVisible());
    }

    @Test
    public void signUpFieldsAreCheckedBeforeSending() throws Exception {
        MenuActivity activity = AppHarness.launch();
        drawer(activity, R.string.MY_SETTINGS);
        click(form(activity, LoginFragment.class).getView(), R.id.additional_button);
        View signUp = form(activity, SignInFragment.class).getView();

        // Each step fixes the field the previous step rejected, so the next rule is reached in
        // turn: the email format, a five-character password, a mismatched confirmation, and
        // finally the unchecked terms box. The terms box is reported by toast instead of a field
        // error.
        type(signUp, R.id.email_edit, "not-an-email");
        click(signUp, R.id.main_button);
        assertError(signUp, R.id.email_edit, R.string.WRONG_EMAIL_VALIDATION);

        type(signUp, R.id.email_edit, TestBackend.newEmail());
        type(signUp, R.id.password_edit, "12345");
        click(signUp, R.id.main_button);
        assertError(signUp, R.id.password_edit, R.string.WRONG_PASSWORD_VALIDATION);

        type(signUp, R.id.password_edit, "secret1");
        type(signUp, R.id.confirm_password_edit, "secret2");
        click(signUp, R.id.main_button);
        assertError(signUp, R.id.confirm_password_edit, R.string.WRONG_PASSWORD_CONFIRM_VALIDATION);

        type(signUp, R.id.confirm_password_edit, "secret1");
        click(signUp, R.id.main_button);
        toast(R.string.WRONG_TERMS_VALIDATION);
    }

    /**
     * Each call builds a new TestBackend on the running application; tests query storage through
     * it rather than keeping one instance.
     */
    private static TestBackend backend() throws Exception {
        return new TestBackend(RuntimeEnvironment.getApplication());
    }

    /** Registers a new account without logging in; the password is TestBackend.PASSWORD. */
    private static String registered() throws Exception {
        String email = TestBackend.newEmail();
        TestBackend backend = backend();
        // Registers through the request manager directly, not through the screens, so the app
        // itself holds no token for this account.
        TestBackend.<ResponseBody>success(c -> backend.requestManager.register(email, TestBackend.PASSWORD, c));
        return email;
    }

    /** The screen MyAccountFragment shows. */
    private static <T extends Fragment> T accountScreen(MenuActivity activity, Class<T> type) throws Exception {
        // Waits for MyAccountFragment on the activity, then for its child of the given type in
        // account_fragment_container.
        MyAccountFragment account = AppHarness.waitForFragment(activity, MyAccountFragment.class);
        return child(account, R.id.account_fragment_container, type);
    }

    /** The login, sign-up or forgotten-password form. */
    private static <T extends Fragment> T form(MenuActivity activity, Class<T> type) throws Exception {
        // The login, sign-up and forgotten-password forms sit inside UserLoginFragment, which is
        // itself a child shown by MyAccountFragment.
        return child(accountScreen(activity, UserLoginFragment.class), R.id.user_login_container, type);
    }

    /** My profile, then its edit button, with the account loaded. */
    private static View editProfile(MenuActivity activity) throws Exception {
        drawer(activity, R.string.MY_ACCOUNT);
        View profile = AppHarness.waitForFragment(activity, MyProfileFragment.class).getView();
        // Both the profile and the edit screen are awaited until their content_container is
        // visible, so nothing is tapped or typed before they show their content.
        waitFor(() -> profile.findViewById(R.id.content_container).getVisibility() == View.VISIBLE);
        click(profile, R.id.edit_profile_button);
        View account = accountScreen(activity, UserAccountFragment.class).getView();
        waitFor(() -> account.findViewById(R.id.content_container).getVisibility() == View.VISIBLE);
        return account;
    }

    private static int indexOf(Spinner spinner, String item) {
        // Compares with equals, so the spinner's items must equal the string itself; a missing
        // item fails with an AssertionError.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                return i;
            }
        }
        throw new AssertionError("No " + item);
    }

    private static void assertError(View form, int id, int messageId) {
        EditText field = (EditText) form.findViewById(id);
        // String.valueOf turns a missing error into the text null, so the assertion fails with a
        // readable mismatch instead of a NullPointerException.
        assertEquals(field.getContext().getString(messageId), String.valueOf(field.getError()));
    }
}
