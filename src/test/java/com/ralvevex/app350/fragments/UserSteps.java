package com.ralvevex.app350.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.activities.MenuActivity;
import com.ralvevex.app350.models.account.Account;
import com.ralvevex.app350.models.feed.NewFeedModel;
import com.ralvevex.app350.testing.AppHarness;
import com.ralvevex.app350.testing.TestBackend;

import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What a user does on the screens of the social area: drawer, list rows, typing, clicks, toasts. */
public final class UserSteps {

    private UserSteps() { }

    /** A new account whose token the app has, as after logging in. */
    public static TestBackend signedUp() throws Exception {
        TestBackend backend = new TestBackend(RuntimeEnvironment.getApplication());
        backend.signUp();
        return backend;
    }

    /** A new account the app has the token and the account of, as after the settings screen stored it. */
    public static TestBackend signedUpWithAccount() throws Exception {
        TestBackend backend = signedUp();
        Account account = TestBackend.success(c -> backend.requestManager.getAccount(c));
        backend.accountManager.storeAccount(account);
        return backend;
    }

    /** Posts to the feed as the backend's user and returns the text. */
    public static String post(TestBackend backend, String text) {
        String unique = text + " " + System.nanoTime();
        NewFeedModel post = new NewFeedModel();
        post.setText(unique);
        TestBackend.<ResponseBody>success(c -> backend.requestManager.postFeed(post, c));
        return unique;
    }

    /** Reads the server's state through TestBackend after the screens ran. */
    public static <T> T server(TestBackend.Request<T> request) {
        return TestBackend.success(request);
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        AppHarness.idleUntil(condition);
    }

    /** Taps the drawer row with the given text. */
    public static void drawer(MenuActivity activity, int textId) throws Exception {
        String text = activity.getString(textId);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.navigation_recycler);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView label = (TextView) row.findViewById(R.id.drawer_item_text);
            if (label != null && text.contentEquals(label.getText())) {
                row.performClick();
                AppHarness.idle();
                return;
            }
        }
        throw new AssertionError("No drawer item " + text);
    }

    /** The shown row at the position, scrolled to once the list has it. */
    public static View row(final RecyclerView list, final int position) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first row whose view with the given id shows the text. */
    public static View rowWithText(RecyclerView list, int textViewId, String text) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row.findViewById(textViewId) != null && text.contentEquals(text(row, textViewId))) {
                return row;
            }
        }
        throw new AssertionError("No row shows " + text);
    }

    public static RecyclerView list(Fragment screen) {
        return (RecyclerView) screen.getView().findViewById(R.id.recycler);
    }

    public static CharSequence text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        AppHarness.idle();
    }

    /** Fills the sign-up form with the email and TestBackend.PASSWORD, agrees and sends it. */
    public static void signUp(View form, String email) {
        type(form, R.id.email_edit, email);
        type(form, R.id.password_edit, TestBackend.PASSWORD);
        type(form, R.id.confirm_password_edit, TestBackend.PASSWORD);
        click(form, R.id.terms_check);
        click(form, R.id.main_button);
    }

    /** Waits for a toast with the text. */
    public static void toast(final String text) throws Exception {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    public static void toast(int textId) throws Exception {
        toast(RuntimeEnvironment.getApplication().getString(textId));
    }

    /** Waits for the next activity the app starts. */
    public static Intent startedActivity() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits until the parent shows a child of the type in the container. */
    public static <T extends Fragment> T child(final Fragment parent, final int containerId, final Class<T> type)
            throws Exception {
        waitFor(() -> type.isInstance(parent.getChildFragmentManager().findFragmentById(containerId))
                && parent.getChildFragmentManager().findFragmentById(containerId).getView() != null);
        return type.cast(parent.getChildFragmentManager().findFragmentById(containerId));
    }
}
