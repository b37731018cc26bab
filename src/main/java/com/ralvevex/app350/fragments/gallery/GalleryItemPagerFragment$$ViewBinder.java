/*
 * Binds the fragment's layout views to its fields and wires the like and share buttons to the
 * fragment's click handlers, then reverses all of that on unbind. bind does nothing itself: the
 * InnerUnbinder constructor performs every lookup against source through the Finder and returns
 * the handle needed to undo it. Each findRequired call fails when the view is absent, and the
 * quoted description names the field and method in that failure. unbind may run once: it clears
 * the target's fields and listeners, then drops target so a second call throws.
 */
package com.ralvevex.app350.fragments.gallery;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

public class GalleryItemPagerFragment$$ViewBinder<T extends GalleryItemPagerFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Binding happens eagerly in the constructor, so the returned object is both the finished
        // binding and the only handle able to release it.
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends GalleryItemPagerFragment> implements Unbinder {
        protected T target;

        /**
         * Keeps the like button view so unbind can detach the click listener set on it; the next
         * field does the same for the share button.
         */
        private View view2131624118;

        private View view2131624123;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.mRoot = finder.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", FrameLayout.class);
            target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
            target.mGalleryPhoto = finder.findRequiredViewAsType(source, R.id.gallery_photo, "field 'mGalleryPhoto'", ImageView.class);
            target.mGalleryPhotoBackground = finder.findRequiredView(source, R.id.gallery_photo_background, "field 'mGalleryPhotoBackground'");
            target.mAnimatedLike = finder.findRequiredViewAsType(source, R.id.animated_like, "field 'mAnimatedLike'", ImageView.class);
            target.mBottomPane = finder.findRequiredViewAsType(source, R.id.bottom_pane, "field 'mBottomPane'", LinearLayout.class);
            // The like button is fetched as a plain View because it serves as both the mLikeButton
            // field and the click target; castView then converts it to the field's declared type.
            view = finder.findRequiredView(source, R.id.like_button, "field 'mLikeButton' and method 'onLikeClicked'");
            target.mLikeButton = finder.castView(view, R.id.like_button, "field 'mLikeButton'");
            view2131624118 = view;
            // Routes taps to the fragment's onLikeClicked; the anonymous listener captures target,
            // which is why unbind must remove it.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onLikeClicked();
                }
            });
            target.mLikesCount = finder.findRequiredViewAsType(source, R.id.likes_count, "field 'mLikesCount'", TextView.class);
            view = finder.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'onShareClicked'");
            target.mShareButton = finder.castView(view, R.id.share_button, "field 'mShareButton'");
            view2131624123 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onShareClicked();
                }
            });
        }

        @Override
        public void unbind() {
            // target is cleared at the end of this method, so a repeated unbind fails here instead
            // of writing into a fragment that is no longer bound.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            

            this.target.mRoot = null;
            this.target.mViewPager = null;
            this.target.mGalleryPhoto = null;
            this.target.mGalleryPhotoBackground = null;
            this.target.mAnimatedLike = null;
            this.target.mBottomPane = null;
            this.target.mLikeButton = null;
            this.target.mLikesCount = null;
            this.target.mShareButton = null;

            // Listeners are removed before the stored views are dropped, so the views stop holding
            // the captured fragment through their click listeners.
            view2131624118.setOnClickListener(null);
            view2131624118 = null;
            view2131624123.setOnClickListener(null);
            view2131624123 = null;

            this.target = null;
        }
    }
}
