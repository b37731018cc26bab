/*
 * Drives the fullscreen media screens that MenuActivity starts: a feed photo, a feed video and a
 * product gallery. Each test makes the menu start a screen, then nextStarted takes that intent
 * from the application shadow and checks its target. The test checks the intent's extras and
 * builds the activity from the same intent with Robolectric. The photo test uses the backend's
 * feed list, and the two other tests give the menu's callbacks their own models directly.
 */
package com.ralvevex.app350.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.R;
import com.ralvevex.app350.fragments.feed.NewsFeedFragment;
import com.ralvevex.app350.models.feed.FeedModel;
import com.ralvevex.app350.models.files.ArtygeekFile;
import com.ralvevex.app350.testing.AppHarness;
import com.ralvevex.app350.testing.TestBackend;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FullscreenMediaTest {

    private MenuActivity mMenu;


    @Test
    public void tappingAFeedPhotoShowsItFullScreen() throws Exception {
        final TestBackend backend = new TestBackend(RuntimeEnvironment.getApplication());
        // Fetches the same feed the fragment will show, so the test can pick a row whose model it
        // knows.
        List<FeedModel> feeds = TestBackend.success(call -> backend.requestManager.getFeedList(call));
        mMenu = AppHarness.launch();
        int position = 0;
        // Skips rows with no image name and video rows to reach the first plain photo; if row 0
        // has no image and row 1 is a video, position ends at 2. If the feed holds no photo, get
        // throws IndexOutOfBoundsException.
        while (feeds.get(position).imageName() == null || feeds.get(position).isVideo()) {
            position++;
        }
        NewsFeedFragment feed = AppHarness.waitForFragment(mMenu, NewsFeedFragment.class);
        final RecyclerView recycler = (RecyclerView) feed.getView().findViewById(R.id.recycler);
        // Waits for the adapter to fill before scrolling, because an empty adapter has no position
        // to scroll to.
        AppHarness.idleUntil(() -> recycler.getAdapter().getItemCount() > 0);
        recycler.scrollToPosition(position);
        // Idling lets the recycler lay out the scrolled-to row, so
        // findViewHolderForAdapterPosition finds a holder for it.
        AppHarness.idle();
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.feed_photo).performClick();

        Intent image = nextStarted(FullscreenImageActivity.class);
        // The photo is passed by name in the IMAGE_NAME_EXTRA extra, which must match the chosen
        // feed model.
        assertEquals(feeds.get(position).imageName(), image.getStringExtra("IMAGE_NAME_EXTRA"));
        Activity fullscreen = Robolectric.buildActivity(FullscreenImageActivity.class, image).setup().get();
        final ImageView photo = (ImageView) fullscreen.findViewById(R.id.fullscreen_image);
        // Picasso swaps the placeholder for its own drawable once the server's image is loaded.
        AppHarness.idleUntil(() -> photo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }

    @Test
    public void tappingAFeedVideoPlaysItFromTheServersVideos() throws Exception {
        // A model built by hand with a videoName, parsed with Gson from JSON shaped like the
        // server's, so that the menu starts the video player for it.
        FeedModel video = new Gson().fromJson(
                "{\"id\": 90, \"imageName\": \"video_thumbnail.png\", \"videoName\": \"clip.mp4\"}", FeedModel.class);
        mMenu = AppHarness.launch();
        // Calls the menu's feed click callback directly with a throwaway ImageView, so the feed
        // list is not needed.
        mMenu.onFeedPhotoClicked(new ImageView(mMenu), video);

        Intent play = nextStarted(FullscreenVideoPlayerActivity.class);
        ActivityController<FullscreenVideoPlayerActivity> player =
                Robolectric.buildActivity(FullscreenVideoPlayerActivity.class, play).setup();
        VideoView videoView = (VideoView) player.get().findViewById(R.id.videoView);
        // The player's path is SERVER_VIDEO_CATEGORY joined directly to the file name, here
        // SERVER_VIDEO_CATEGORY + "clip.mp4".
        assertEquals(Configuration.SERVER_VIDEO_CATEGORY + "clip.mp4", shadowOf(videoView).getVideoPath());

        // A rotation goes on from where the video was.
        videoView.seekTo(3000);
        Bundle state = new Bundle();
        // The saved bundle goes to a second player built from the same intent, as after a
        // rotation, and that player must come back at 3000 ms.
        player.saveInstanceState(state);
        videoView = (VideoView) Robolectric.buildActivity(FullscreenVideoPlayerActivity.class, play)
                .setup(state).get().findViewById(R.id.videoView);
        assertEquals(3000, videoView.getCurrentPosition());
    }

    @Test
    public void aProductGalleryPagesThroughItsFilesAndReturnsTheLastPage() throws Exception {
        List<ArtygeekFile> files = Arrays.asList(new ArtygeekFile("prod_shampoo.png"),
                new ArtygeekFile("prod_mask.png"), new ArtygeekFile("prod_comb.png"));
        mMenu = AppHarness.launch();
        // Opens the gallery on index 1 of the three files.
        mMenu.onOpenFullscreenPhotoGallery(new ImageView(mMenu), files, 1);

        // A rotation gives no enter transition to wait for: the pager shows at once.
        Activity gallery = Robolectric.buildActivity(FullscreenImageGalleryActivity.class,
                nextStarted(FullscreenImageGalleryActivity.class)).setup(new Bundle()).get();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.view_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The indicators show, with one dot per file, so three here.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.indicators_container).getVisibility());
        assertEquals(3, ((ViewGroup) gallery.findViewById(R.id.indicator)).getChildCount());

        pager.setCurrentItem(2);
        // Back must return RESULT_OK with the page last shown in POSITION_EXTRA; the default of -1
        // makes the check fail if the extra is missing.
        gallery.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(2, shadowOf(gallery).getResultIntent().getIntExtra(FullscreenImageGalleryActivity.POSITION_EXTRA, -1));
    }

    /**
     * Takes the next started intent from the application shadow and asserts its target class. Each
     * call uses up one intent, so the calls must follow the order in which the activities were
     * started.
     */
    private static Intent nextStarted(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
