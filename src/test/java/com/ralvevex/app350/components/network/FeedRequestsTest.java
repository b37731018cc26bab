package com.ralvevex.app350.components.network;

import com.ralvevex.app350.testing.TestBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.ralvevex.app350.models.feed.FeedModel;
import com.ralvevex.app350.models.feed.NewCommentModel;
import com.ralvevex.app350.models.feed.NewFeedModel;
import com.ralvevex.app350.models.feed.ToggleLikeModel;
import com.ralvevex.app350.models.files.UploadedFileModel;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedRequestsTest {

    private TestBackend mBackend;
    private RequestManager mRequests;

    @Before
    public void setUp() throws Exception {
        mBackend = new TestBackend(RuntimeEnvironment.getApplication());
        mRequests = mBackend.requestManager;
        mBackend.signUp();
    }

    @Test
    public void postWithAPictureComesFirstAndTakesALike() throws Exception {
        File picture = File.createTempFile("picture", ".png");
        Files.copy(new File("stubs/backend/uploads/images/brand_logo.png").toPath(), picture.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        TestBackend.Call<List<UploadedFileModel>> upload = TestBackend.run(c -> mRequests.uploadImage(Uri.fromFile(picture), c));
        String imageName = upload.result.get(0).fileName();
        assertEquals(Integer.valueOf(100), upload.progress.get(upload.progress.size() - 1));

        NewFeedModel post = new NewFeedModel();
        post.setText("Fresh cut " + System.nanoTime());
        post.setImageName(imageName);
        TestBackend.<ResponseBody>success(c -> mRequests.postFeed(post, c));

        List<FeedModel> feed = TestBackend.success(c -> mRequests.getFeedList(c));
        FeedModel first = feed.get(0);
        assertEquals(imageName, first.imageName());
        assertFalse(first.isLiked());

        TestBackend.<ResponseBody>success(c -> mRequests.toggleLike(new ToggleLikeModel(first.id()), c));
        FeedModel afterLike = TestBackend.<List<FeedModel>>success(c -> mRequests.getFeedList(c)).get(0);
        assertTrue(afterLike.isLiked());
        assertEquals(1, afterLike.likesCount());
    }

    @Test
    public void commentIsListedUntilDeleted() {
        FeedModel post = TestBackend.<List<FeedModel>>success(c -> mRequests.getFeedList(c)).get(0);
        NewCommentModel comment = new NewCommentModel();
        comment.setFeedId(post.id());
        comment.setText("Nice");
        TestBackend.<ResponseBody>success(c -> mRequests.postComment(comment, c));

        List<FeedModel> comments = TestBackend.success(c -> mRequests.getFeedComments(post.id(), c));
        FeedModel last = comments.get(comments.size() - 1);
        assertEquals("Nice", last.text());

        TestBackend.<ResponseBody>success(c -> mRequests.deleteComment(last.id(), c));
        List<FeedModel> left = TestBackend.success(c -> mRequests.getFeedComments(post.id(), c));
        assertEquals(comments.size() - 1, left.size());
    }
}
