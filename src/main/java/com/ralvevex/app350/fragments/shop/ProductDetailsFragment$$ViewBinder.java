/*
 * Binds ProductDetailsFragment's pager, images, text views, action container and share button, and
 * routes share clicks to onShareClicked.
 */
package com.ralvevex.app350.fragments.shop;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

/**
 * ButterKnife binder for ProductDetailsFragment's views and its share click.
 */
public class ProductDetailsFragment$$ViewBinder<T extends ProductDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder keeps the target and the share view so unbind can clear both.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProductDetailsFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the share button view so unbind can detach the click listener it sets.
     */
    private View view2131624301;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mPhotosPager = finder.findRequiredViewAsType(source, R.id.product_photos_pager, "field 'mPhotosPager'", ViewPager.class);
      target.mTransitionImage = finder.findRequiredViewAsType(source, R.id.product_transition_image, "field 'mTransitionImage'", ImageView.class);
      target.mNameView = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mNameView'", TextView.class);
      target.mQuantityView = finder.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantityView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
      target.mDescriptionView = finder.findRequiredViewAsType(source, R.id.product_description, "field 'mDescriptionView'", TextView.class);
      target.mActionContainer = finder.findRequiredViewAsType(source, R.id.product_action_container, "field 'mActionContainer'", FrameLayout.class);
      // One required lookup serves both the mShareButton field and the click wiring; a missing
      // share button throws here.
      view2131624301 = finder.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'onShareClicked'");
      // castView gives the same view as the field's type and throws if the type does not match.
      target.mShareButton = finder.castView(view2131624301, R.id.share_button, "field 'mShareButton'");
      // The debouncing listener ignores repeated clicks that arrive in quick succession before
      // passing one on to onShareClicked.
      view2131624301.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShareClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhotosPager = null;
      target.mTransitionImage = null;
      target.mNameView = null;
      target.mQuantityView = null;
      target.mPriceView = null;
      target.mDescriptionView = null;
      target.mActionContainer = null;
      target.mShareButton = null;

      // The listener is removed because it refers to target; without this the view would keep the
      // fragment reachable after unbind.
      view2131624301.setOnClickListener(null);
      view2131624301 = null;

      // Nulling target makes a second unbind throw.
      this.target = null;
    }
  }
}
