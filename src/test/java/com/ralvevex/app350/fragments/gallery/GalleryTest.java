/*
 * A Robolectric test of the photo gallery opened from the drawer. It picks an album with at least
 * two photos and checks that the items list matches the album's title and photo count. It then
 * opens the second photo in the pager and toggles its like twice. Photo counts are read from the
 * leading number of the photos_count text, and the like icon is compared by the resource id its
 * drawable was created from.
 */
package com.ralvevex.app350.fragments.gallery;

import static com.ralvevex.app350.fragments.UserSteps.click;
import static com.ralvevex.app350.fragments.UserSteps.drawer;
import static com.ralvevex.app350.fragments.UserSteps.list;
import static com.ralvevex.app350.fragments.UserSteps.row;
import static com.ralvevex.app350.fragments.UserSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.activities.MenuActivity;
import com.ralvevex.app350.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void albumPhotoOpensInThePagerWhereLikeToggles() throws Exception {
        MenuActivity activity = AppHarness.launch();
        drawer(activity, R.string.PHOTO_GALLERY);
        RecyclerView albums = list(AppHarness.waitForFragment(activity, GalleryAlbumsFragment.class));
        // The stub backend is expected to serve exactly 50 albums.
        assertEquals(50, albums.getAdapter().getItemCount());
        View album = albumWithPhotos(albums);
        String title = text(album, R.id.album_title).toString();
        // The count is the first space-separated word of the label, so "12 photos" gives 12.
        int photos = Integer.parseInt(text(album, R.id.photos_count).toString().split(" ")[0]);

        click(album, R.id.album_preview);
        RecyclerView items = list(AppHarness.waitForFragment(activity, GalleryItemsFragment.class));
        assertEquals(title, activity.getTitle().toString());
        assertEquals(photos, items.getAdapter().getItemCount());

        // Row 1 is clicked, so the pager must open at index 1. This needs at least two photos,
        // hence albumWithPhotos.
        click(row(items, 1), R.id.gallery_item_photo);
        View pager = AppHarness.waitForFragment(activity, GalleryItemPagerFragment.class).getView();
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.view_pager)).getCurrentItem());
        int likes = Integer.parseInt(text(pager, R.id.likes_count).toString());
        int notLiked = likeIcon(pager);

        click(pager, R.id.like_button);
        // A like adds one to the count and switches to the pressed icon, whatever icon was shown
        // before.
        assertEquals(String.valueOf(likes + 1), text(pager, R.id.likes_count).toString());
        assertEquals(R.drawable.ic_gallery_like_pressed, likeIcon(pager));
        assertNotEquals(notLiked, likeIcon(pager));

        // The second click must restore both the original count and the original icon.
        click(pager, R.id.like_button);
        assertEquals(String.valueOf(likes), text(pager, R.id.likes_count).toString());
        assertEquals(notLiked, likeIcon(pager));
    }

    /** An album with at least two photos; the albums are made up at random. */
    private static View albumWithPhotos(RecyclerView albums) throws Exception {
        // Albums are scanned in adapter order, and the first one whose label starts with a number
        // above 1 is returned.
        for (int i = 0; i < albums.getAdapter().getItemCount(); i++) {
            View album = row(albums, i);
            if (Integer.parseInt(text(album, R.id.photos_count).toString().split(" ")[0]) > 1) {
                return album;
            }
        }
        // No such album fails the test with an AssertionError instead of returning null.
        throw new AssertionError("No album with photos");
    }

    private static int likeIcon(View pager) {
        // Reads the same created-from resource id as in the feed test, taken here from the pager's
        // like button.
        return shadowOf(((ImageView) pager.findViewById(R.id.like_button)).getDrawable()).getCreatedFromResId();
    }
}
