/*
 * Robolectric tests that drive the menu activity's news feed through the UI helpers and check the
 * screen against what the server returns through a separate TestBackend's requestManager. Each
 * test first sets up any account or posts through UserSteps, then calls AppHarness.launch, so the
 * activity starts with that state. It then clicks and types, waits for toasts and rows, and reads
 * the server back. The newest post is taken to be row 0 on screen and index 0 of the server list,
 * and the first test checks that order. Icons are compared by the resource id they were created
 * from, and layout listeners are counted by reflection.
 */
package com.ralvevex.app350.fragments.feed;

import static com.ralvevex.app350.fragments.UserSteps.child;
import static com.ralvevex.app350.fragments.UserSteps.click;
import static com.ralvevex.app350.fragments.UserSteps.post;
import static com.ralvevex.app350.fragments.UserSteps.list;
import static com.ralvevex.app350.fragments.UserSteps.row;
import static com.ralvevex.app350.fragments.UserSteps.rowWithText;
import static com.ralvevex.app350.fragments.UserSteps.text;
import static com.ralvevex.app350.fragments.UserSteps.toast;
import static com.ralvevex.app350.fragments.UserSteps.type;
import static com.ralvevex.app350.fragments.UserSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.activities.MenuActivity;
import com.ralvevex.app350.components.AccountManager;
import com.ralvevex.app350.fragments.UserSteps;
import com.ralvevex.app350.fragments.account.LoginFragment;
import com.ralvevex.app350.fragments.account.MyAccountFragment;
import com.ralvevex.app350.fragments.account.SignInFragment;
import com.ralvevex.app350.fragments.account.UserLoginFragment;
import com.ralvevex.app350.fragments.profile.UserProfileFragment;
import com.ralvevex.app350.models.account.Account;
import com.ralvevex.app350.models.feed.FeedModel;
import com.ralvevex.app350.models.feed.ToggleLikeModel;
import com.ralvevex.app350.testing.AppHarness;
import com.ralvevex.app350.testing.TestBackend;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

    @Test
    public void feedListsTheServersPostsNewestFirst() throws Exception {
        MenuActivity activity = AppHarness.launch();
        NewsFeedFragment feed = AppHarness.waitForFragment(activity, NewsFeedFragment.class);
        RecyclerView posts = list(feed);

        // A second TestBackend on the same application reads the server directly, apart from
        // whatever the fragment loaded.
        TestBackend backend = new TestBackend(activity.getApplication());
        List<FeedModel> server = UserSteps.server(c -> backend.requestManager.getFeedList(c));
        // The row count must match the server first, so the three seeded posts below are bound and
        // can be found by their text.
        waitFor(() -> posts.getAdapter().getItemCount() == server.size());
        int haircut = indexOf(posts, "Loved my new haircut!");
        int summer = indexOf(posts, "Summer hours: Fridays we close at noon.");
        int welcome = indexOf(posts, "Welcome to our new app! Book, shop and share with us.");
        // The seeded posts must appear in this order. Row 0 must also show the server's first
        // item, so the app keeps the server's order instead of sorting again.
        assertTrue(haircut < summer && summer < welcome);
        assertEquals(server.get(0).text(), text(row(posts, 0), R.id.feed_text).toString());
    }

    @Test
    public void signedInUserPostsATextAndItComesFirst() throws Exception {
        UserSteps.signedUp();
        MenuActivity activity = AppHarness.launch();
        NewsFeedFragment feed = AppHarness.waitForFragment(activity, NewsFeedFragment.class);
        // The nanoTime suffix makes the text unique, so a row 0 with this text can only be the
        // post made here and not an older one on the same stub backend.
        String text = "Fresh from the salon " + System.nanoTime();

        type(feed.getView(), R.id.comment_text, text);
        click(feed.getView(), R.id.send_button);

        toast(R.string.COMMENT_WAS_POSTED);
        RecyclerView posts = list(feed);
        waitFor(() -> text.contentEquals(text(row(posts, 0), R.id.feed_text)));
        // After a successful post the input box is emptied.
        assertEquals("", text(feed.getView(), R.id.comment_text).toString());
    }

    @Test
    public void likeTogglesTheHeartAndTheCountAndTheServerKeepsIt() throws Exception {
        TestBackend backend = UserSteps.signedUp();
        // The post is made through the backend before launch, so the feed shows it when it first
        // loads, and firstPost waits until it is on top.
        String text = post(backend, "Like this");
        View row = firstPost(AppHarness.launch(), text);

        click(row, R.id.feed_like);
        // The count and icon are checked straight after the click, before the server is polled, so
        // the row must change on its own. Note the singular "1 like" against the plural "0 likes"
        // below.
        assertEquals("1 like", text(row, R.id.feed_likes_count).toString());
        assertEquals(R.drawable.ic_gallery_like_pressed, drawableOf(row, R.id.feed_like));
        // The server's copy of the newest post must follow the like, and its count must agree with
        // the one on screen.
        waitFor(() -> newestOnServer(backend).isLiked());
        assertEquals(1, newestOnServer(backend).likesCount());

        click(row, R.id.feed_like);
        assertEquals("0 likes", text(row, R.id.feed_likes_count).toString());
        assertEquals(R.drawable.ic_gallery_grey_like_normal, drawableOf(row, R.id.feed_like));
        waitFor(() -> !newestOnServer(backend).isLiked());
        assertEquals(0, newestOnServer(backend).likesCount());
    }

    @Test
    public void likeWithoutAnAccountIsUndoneAndAfterSignUpTheFeedComesBack() throws Exception {
        MenuActivity activity = AppHarness.launch();
        NewsFeedFragment feed = AppHarness.waitForFragment(activity, NewsFeedFragment.class);
        // No account is set up, so the count is saved before the like, which must be refused.
        String likes = text(row(list(feed), 0), R.id.feed_likes_count).toString();

        click(row(list(feed), 0), R.id.feed_like);

        toast(R.string.ERROR_USER_IS_UNAUTHORIZED);
        // The refused like sends the user to the account screen, where the sign-up and login forms
        // are nested child fragments.
        MyAccountFragment account = AppHarness.waitForFragment(activity, MyAccountFragment.class);
        UserLoginFragment forms = child(account, R.id.account_fragment_container, UserLoginFragment.class);
        String email = TestBackend.newEmail();
        UserSteps.signUp(child(forms, R.id.user_login_container, SignInFragment.class).getView(), email);
        toast(R.string.WE_SEND_YOU_VERIFICATION_CODE);
        // The main button of the login form finishes the login for the address just signed up.
        click(child(forms, R.id.user_login_container, LoginFragment.class).getView(), R.id.main_button);
        feed = AppHarness.waitForFragment(activity, NewsFeedFragment.class);
        // The count must equal the one saved before, so the refused like was not kept once the
        // user signed in.
        assertEquals(likes, text(row(list(feed), 0), R.id.feed_likes_count).toString());
        // The app knows who logged in: the token and the account.
        AccountManager accountManager = new TestBackend(activity.getApplication()).accountManager;
        assertTrue(accountManager.isTokenExist());
        assertEquals(email, accountManager.restoreAccount().email());
    }

    @Test
    public void ownCommentIsAddedThenDeleted() throws Exception {
        TestBackend backend = UserSteps.signedUpWithAccount();
        String text = post(backend, "Comment on this");
        MenuActivity activity = AppHarness.launch();
        // Tapping the comment count opens the comments screen for that post.
        click(firstPost(activity, text), R.id.feed_comments_count);
        CommentsFragment comments = AppHarness.waitForFragment(activity, CommentsFragment.class);

        type(comments.getView(), R.id.comment_text, "Nice cut");
        click(comments.getView(), R.id.post_comment);
        toast(R.string.COMMENT_WAS_POSTED);
        // The new comment is expected as row 0 of the comments list.
        waitFor(() -> "Nice cut".contentEquals(text(row(list(comments), 0), R.id.comment_text_view)));

        // A long press opens a dialog, and its first item deletes the comment. The toast is
        // matched by a literal string, not a resource.
        row(list(comments), 0).performLongClick();
        pickFromDialog(0);
        toast("Comment was successfully deleted");
        waitFor(() -> list(comments).getAdapter().getItemCount() == 0);
        int postId = newestOnServer(backend).id();
        // The server must hold no comments for the post afterwards, not just an empty list on
        // screen.
        assertTrue(UserSteps.<List<FeedModel>>server(c -> backend.requestManager.getFeedComments(postId, c)).isEmpty());
    }

    @Test
    public void leftCommentsLeaveNoLayoutListenerOnTheActivity() throws Exception {
        MenuActivity activity = AppHarness.launch();
        NewsFeedFragment feed = AppHarness.waitForFragment(activity, NewsFeedFragment.class);
        // Listeners are counted on the activity's root view. Equal counts before and after a visit
        // to the comments screen mean that screen removed every global layout listener it added.
        ViewTreeObserver observer = activity.findViewById(R.id.menu_activity_root).getViewTreeObserver();
        int listeners = globalLayoutListeners(observer);

        click(row(list(feed), 0), R.id.feed_comments_count);
        AppHarness.waitForFragment(activity, CommentsFragment.class);
        activity.onBackPressed();
        AppHarness.waitForFragment(activity, NewsFeedFragment.class);

        assertEquals(listeners, globalLayoutListeners(observer));
    }

    @Test
    public void likesListShowsWhoLikedAndDropsWhoUnliked() throws Exception {
        TestBackend backend = UserSteps.signedUp();
        String text = post(backend, "Liked post");
        int postId = newestOnServer(backend).id();
        // The like is placed through the backend by the signed-up user before launch, so that
        // user's email must be the only row in the likes list.
        TestBackend.<ResponseBody>success(c -> backend.requestManager.toggleLike(new ToggleLikeModel(postId), c));
        String email = TestBackend.<Account>success(c -> backend.requestManager.getAccount(c)).email();
        MenuActivity activity = AppHarness.launch();

        click(firstPost(activity, text), R.id.feed_likes_count);

        FeedLikesFragment likes = AppHarness.waitForFragment(activity, FeedLikesFragment.class);
        View liker = row(list(likes), 0);
        assertEquals(1, list(likes).getAdapter().getItemCount());
        assertEquals(email, text(liker, R.id.user_name).toString());
        assertEquals(View.VISIBLE, liker.findViewById(R.id.view_profile_button).getVisibility());

        // The last liker takes the like back: a refresh empties the list.
        TestBackend.<ResponseBody>success(c -> backend.requestManager.toggleLike(new ToggleLikeModel(postId), c));
        // onRefresh is called directly to reload the list after the second toggle removed the like
        // on the server.
        likes.onRefresh();
        waitFor(() -> list(likes).getAdapter().getItemCount() == 0);
    }

    @Test
    public void reportingAPostWithAReasonThanksTheUser() throws Exception {
        UserSteps.signedUp();
        MenuActivity activity = AppHarness.launch();
        NewsFeedFragment feed = AppHarness.waitForFragment(activity, NewsFeedFragment.class);
        click(row(list(feed), 0), R.id.feed_report);
        ReportFeedFragment report = AppHarness.waitForFragment(activity, ReportFeedFragment.class);

        // Report option 2 gives the report a reason. The reasonless case is in
        // emptyPostAndReasonlessReportAreRefused.
        click(report.getView(), R.id.report_option_2);
        click(report.getView(), R.id.report_button);

        toast(R.string.FEED_WAS_REPORTED);
        // A successful report goes back to the feed.
        AppHarness.waitForFragment(activity, NewsFeedFragment.class);
    }

    @Test
    public void sharingATextPostOpensTheShareChooser() throws Exception {
        TestBackend backend = UserSteps.signedUp();
        String text = post(backend, "Share this");
        MenuActivity activity = AppHarness.launch();

        click(firstPost(activity, text), R.id.feed_share);

        // Sharing starts a chooser that wraps an ACTION_SEND intent, and its EXTRA_TEXT must be
        // the post's text.
        Intent chooser = UserSteps.startedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pictureIsUploadedAndPostedWithTheText() throws Exception {
        TestBackend backend = UserSteps.signedUp();
        MenuActivity activity = AppHarness.launch();
        NewsFeedFragment feed = AppHarness.waitForFragment(activity, NewsFeedFragment.class);
        File picture = File.createTempFile("picked", ".png");
        // The seed image is copied to a temp file, so the picked file is a different path from the
        // one the stub backend serves.
        Files.copy(new File("stubs/backend/uploads/images/brand_logo.png").toPath(), picture.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        String text = "With a picture " + System.nanoTime();

        click(feed.getView(), R.id.pick_gallery_photo_btn);
        // onActivityResult is called directly with request code 0 and the file's URI, as the
        // picker would return it.
        feed.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Picking shows the preview container above the input before anything is sent.
        assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.comment_pic_container).getVisibility());
        type(feed.getView(), R.id.comment_text, text);
        click(feed.getView(), R.id.send_button);

        toast(R.string.COMMENT_WAS_POSTED);
        View row = firstPost(activity, text);
        assertEquals(View.VISIBLE, row.findViewById(R.id.feed_media_container).getVisibility());
        String imageName = newestOnServer(backend).imageName();
        ResponseBody uploaded = UserSteps.server(c -> backend.requestManager.downloadImage(imageName, c));
        // The image name stored with the newest server post must download as a non-empty body, so
        // the upload reached the server.
        assertTrue(uploaded.bytes().length > 0);
    }

    @Test
    public void aNewPictureAfterARefusedPostIsUploadedAndPosted() throws Exception {
        TestBackend backend = UserSteps.signedUp();
        MenuActivity activity = AppHarness.launch();
        NewsFeedFragment feed = AppHarness.waitForFragment(activity, NewsFeedFragment.class);
        View form = feed.getView();
        // The text is cleared while the first picture uploads, so its post is refused.
        pickPicture(feed, "brand_logo.png");
        type(form, R.id.comment_text, "First try");
        // Send is pressed with performClick and the text emptied right after, before the toast is
        // awaited.
        form.findViewById(R.id.send_button).performClick();
        type(form, R.id.comment_text, "");
        toast(R.string.PLEASE_TYPE_A_COMMENT);

        // The second pick must replace the first. The check at the end compares the uploaded bytes
        // with this file, so an upload of the first picture fails it.
        File second = pickPicture(feed, "cat_hair.png");
        String text = "Second try " + System.nanoTime();
        type(form, R.id.comment_text, text);
        click(form, R.id.send_button);

        toast(R.string.COMMENT_WAS_POSTED);
        FeedModel posted = newestOnServer(backend);
        assertEquals(text, posted.text());
        byte[] uploaded = UserSteps.<ResponseBody>server(c -> backend.requestManager.downloadImage(posted.imageName(), c)).bytes();
        // The images are compared by decoded pixels with Bitmap.sameAs, not by raw bytes.
        assertTrue(BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).sameAs(BitmapFactory.decodeFile(second.getPath())));
    }

    @Test
    public void authorsNameOpensTheirProfileWithTheirPosts() throws Exception {
        UserSteps.signedUp();
        MenuActivity activity = AppHarness.launch();
        NewsFeedFragment feed = AppHarness.waitForFragment(activity, NewsFeedFragment.class);

        // The seeded haircut post is found by its text, and its author name opens that author's
        // profile.
        click(rowWithText(list(feed), R.id.feed_text, "Loved my new haircut!"), R.id.feed_user_name);

        UserProfileFragment profile = AppHarness.waitForFragment(activity, UserProfileFragment.class);
        UserFeedFragment posts = child(profile, R.id.user_feed_fragment, UserFeedFragment.class);
        // The profile's nested feed must show the author's name in its first row and contain the
        // same post.
        assertEquals("Maya Cohen", text(row(list(posts), 0), R.id.header_user_name).toString());
        rowWithText(list(posts), R.id.feed_text, "Loved my new haircut!");
    }

    @Test
    public void emptyPostAndReasonlessReportAreRefused() throws Exception {
        UserSteps.signedUp();
        MenuActivity activity = AppHarness.launch();
        NewsFeedFragment feed = AppHarness.waitForFragment(activity, NewsFeedFragment.class);

        // Text made only of spaces counts as empty and is refused.
        type(feed.getView(), R.id.comment_text, "   ");
        click(feed.getView(), R.id.send_button);
        toast(R.string.PLEASE_TYPE_A_COMMENT);

        click(row(list(feed), 0), R.id.feed_report);
        ReportFeedFragment report = AppHarness.waitForFragment(activity, ReportFeedFragment.class);
        click(report.getView(), R.id.report_button);
        toast(R.string.REPORT_PLEASE_CHOOSE);
        // A report with no reason chosen is refused, and the report screen stays current.
        assertTrue(AppHarness.currentFragment(activity) instanceof ReportFeedFragment);
    }

    /** The newest post, waiting until it is the one with the text. */
    private static View firstPost(MenuActivity activity, String text) throws Exception {
        NewsFeedFragment feed = AppHarness.waitForFragment(activity, NewsFeedFragment.class);
        waitFor(() -> text.contentEquals(text(row(list(feed), 0), R.id.feed_text)));
        // The row is looked up again after the wait instead of being kept from inside the
        // condition.
        return row(list(feed), 0);
    }

    /** Picks the seed image with the name in the gallery picker. */
    private static File pickPicture(NewsFeedFragment feed, String name) {
        File picture = new File("stubs/backend/uploads/images/" + name);
        click(feed.getView(), R.id.pick_gallery_photo_btn);
        feed.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return picture;
    }

    /**
     * Index 0 of the server's feed list is the newest post, the same order the first test checks.
     * An empty list makes get(0) throw.
     */
    private static FeedModel newestOnServer(TestBackend backend) {
        return UserSteps.<List<FeedModel>>server(c -> backend.requestManager.getFeedList(c)).get(0);
    }

    /** The framework keeps no public count of them. */
    private static int globalLayoutListeners(ViewTreeObserver observer) throws Exception {
        // The framework's private field is read through reflection. A null field means no listener
        // was ever added, so it counts as 0.
        Field field = ViewTreeObserver.class.getDeclaredField("mOnGlobalLayoutListeners");
        field.setAccessible(true);
        Object listeners = field.get(observer);
        if (listeners == null) {
            return 0;
        }
        // size is looked up on the listener list's own runtime class and called through reflection
        // as well.
        Method size = listeners.getClass().getDeclaredMethod("size");
        size.setAccessible(true);
        return (int) size.invoke(listeners);
    }

    private static int drawableOf(View row, int id) {
        // The Robolectric shadow reports the resource id the drawable was created from, so icons
        // are compared by id, not by pixels.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void pickFromDialog(int position) {
        // The newest dialog is cast to the support AlertDialog, and the item view at the position
        // is built and clicked with the position as its id.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        // AppHarness.idle runs the work queued by the item click before the test goes on.
        AppHarness.idle();
    }

    private static int indexOf(RecyclerView posts, String text) throws Exception {
        // The adapter position of the row showing the text gives the post's place in the feed.
        View row = rowWithText(posts, R.id.feed_text, text);
        return posts.getChildAdapterPosition(row);
    }
}
