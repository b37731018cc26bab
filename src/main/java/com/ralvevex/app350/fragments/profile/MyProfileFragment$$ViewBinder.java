/*
 * Binds a MyProfileFragment's layout views, its edit-profile click handler and three string
 * resources, and later undoes the view and click bindings. bind reads the resources from the
 * source's context and passes everything to InnerUnbinder, whose constructor does all the binding
 * in one pass and whose unbind clears it. The target's view fields are usable only between that
 * constructor and unbind, and unbind may run only once per binding.
 */
package com.ralvevex.app350.fragments.profile;

import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyProfileFragment$$ViewBinder<T extends MyProfileFragment> implements ViewBinder<T> {
  /**
   * Resources are looked up here so that the string fields can be filled in the same pass as the
   * views.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  /**
   * Holds the target and the clicked button so that unbind can reverse exactly what the
   * constructor set up.
   */
  protected static class InnerUnbinder<T extends MyProfileFragment> implements Unbinder {
    protected T target;

    private View editProfileButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res) {
      this.target = target;

      // findRequiredViewAsType fails when the id is absent from the layout or the view has another
      // class; the quoted text names the field in that failure.
      target.mContentContainer = finder.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", CoordinatorLayout.class);
      target.mPhotoView = finder.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", CircleImageView.class);
      target.mUserNameView = finder.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameView'", TextView.class);
      target.mBookingCounterContainer = finder.findRequiredViewAsType(source, R.id.booking_counter_container, "field 'mBookingCounterContainer'", FrameLayout.class);
      target.mBookingsCounterView = finder.findRequiredViewAsType(source, R.id.bookings_counter, "field 'mBookingsCounterView'", TextView.class);
      target.mPostsCounterView = finder.findRequiredViewAsType(source, R.id.posts_counter, "field 'mPostsCounterView'", TextView.class);
      target.mPurchasesCounterContainer = finder.findRequiredViewAsType(source, R.id.purchases_counter_container, "field 'mPurchasesCounterContainer'", FrameLayout.class);
      target.mPurchasesCounterView = finder.findRequiredViewAsType(source, R.id.purchases_counter, "field 'mPurchasesCounterView'", TextView.class);
      target.mTabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
      View view;
      view = finder.findRequiredView(source, R.id.edit_profile_button, "method 'onEditProfileClicked'");
      // The button is kept only here, because the fragment has no field for it and unbind must
      // detach its listener.
      editProfileButtonView = view;
      // Clicks go through ButterKnife's debouncing listener to the fragment's
      // onEditProfileClicked, which forwards them to the host activity.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onEditProfileClicked();
        }
      });

      // The strings are read once at bind time and become the tab titles; unbind leaves these
      // three fields set.
      target.mMyPostsStr = res.getString(R.string.MY_POSTS);
      target.mPurchasesStr = res.getString(R.string.PURCHASES);
      target.mBookingsStr = res.getString(R.string.BOOKINGS);
    }

    @Override public void unbind() {
      T target = this.target;
      // this.target is nulled at the end of the first unbind, so a second call lands here and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mContentContainer = null;
      target.mPhotoView = null;
      target.mUserNameView = null;
      target.mBookingCounterContainer = null;
      target.mBookingsCounterView = null;
      target.mPostsCounterView = null;
      target.mPurchasesCounterContainer = null;
      target.mPurchasesCounterView = null;
      target.mTabs = null;
      target.mViewPager = null;

      // Removing the listener drops the anonymous class, and with it the button's reference to the
      // target.
      editProfileButtonView.setOnClickListener(null);
      editProfileButtonView = null;

      this.target = null;
    }
  }
}
