/*
 * Checks both ways a video reaches the feed's comment attachment. A picked file longer than 15 s
 * goes through VideoTrimmerActivity first. A camera recording that returns no data is attached
 * from the output file it was given. Each test registers a camera app with the package manager
 * shadow so the capture intent resolves, and sets the file's duration through
 * ShadowMediaMetadataRetriever. Each result is handed back with receiveResult on the intent the
 * menu started.
 */
package com.ralvevex.app350.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.R;
import com.ralvevex.app350.fragments.feed.NewsFeedFragment;
import com.ralvevex.app350.testing.AppHarness;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimmerTest {

    private MenuActivity mMenu;


    @Test
    public void aPickedVideoLongerThan15SecondsIsTrimmedThenAttachedToThePost() throws Exception {
        // A camera app to pick with, and a 20 s video it returns.
        installCamera();
        File video = File.createTempFile("long", ".mp4");
        // Removes the temp file when the JVM exits.
        video.deleteOnExit();
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24});
        // The duration is keyed by file path and given in ms as a string: 20000 is 20 s, over the
        // 15 s limit.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");

        mMenu = AppHarness.launch();
        View feed = AppHarness.waitForFragment(mMenu, NewsFeedFragment.class).getView();
        feed.findViewById(R.id.pick_gallery_video_btn).performClick();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns the file's Uri as the result of the very intent the menu started, so the result
        // reaches that request.
        shadowOf(mMenu).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        Intent trim = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoTrimmerActivity.class.getName(), trim.getComponent().getClassName());
        final Activity trimmer = Robolectric.buildActivity(VideoTrimmerActivity.class, trim).setup().get();
        // The trimmer's bar: Cancel, then OK.
        ViewGroup bar = (ViewGroup) ((ViewGroup) trimmer.findViewById(R.id.videoTrimmer)).getChildAt(1);
        // Child 1 of the trimmer view is its bar, and child 1 of the bar is OK.
        bar.getChildAt(1).performClick();
        // Polls because the trimmer only finishes once the trim is done.
        AppHarness.idleUntil(() -> trimmer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(trimmer).getResultCode());
        Intent trimmed = shadowOf(trimmer).getResultIntent();
        // The trimmed file must be written under PROJECT_VIDEO_DIR.
        assertTrue(trimmed.getData().getPath().startsWith(Configuration.PROJECT_VIDEO_DIR));

        // Passing the trimmer's result back on its own start intent completes the chain, and the
        // attachment container must then show.
        shadowOf(mMenu).receiveResult(trim, Activity.RESULT_OK, trimmed);
        assertEquals(View.VISIBLE, feed.findViewById(R.id.comment_pic_container).getVisibility());
    }

    @Test
    public void aVideoTheCameraRecordsIntoItsFileIsAttachedWithoutData() throws Exception {
        installCamera();
        mMenu = AppHarness.launch();
        View feed = AppHarness.waitForFragment(mMenu, NewsFeedFragment.class).getView();
        feed.findViewById(R.id.pick_gallery_video_btn).performClick();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        // The camera writes a 10 s video to the file it was given and returns no data.
        Intent capture = picker.getParcelableExtra(Intent.EXTRA_INTENT);
        // The picker is a chooser that holds the capture intent in EXTRA_INTENT, and that intent's
        // EXTRA_OUTPUT Uri names the file the camera writes.
        File video = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24});
        // 10000 ms is 10 s, under the limit, so the video is attached without the trimmer.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        // With null data the menu has to find the video through the output file it handed out.
        shadowOf(mMenu).receiveResult(picker, Activity.RESULT_OK, null);
        AppHarness.idle();

        assertEquals(View.VISIBLE, feed.findViewById(R.id.comment_pic_container).getVisibility());
        // The folder goes too: where it is there, the framework scans the next camera file.
        video.delete();
        video.getParentFile().delete();
    }

    /**
     * Registers an activity for ACTION_VIDEO_CAPTURE, so the menu finds a camera app to offer.
     */
    private static void installCamera() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
    }
}
