/*
 * ButterKnife binder that fills ForgetPasswordFragment's email field and its two buttons from the
 * given source, and routes their clicks to onMainButtonClicked and onAdditionalButtonClicked. The
 * returned unbinder clears these fields and listeners and can run only once.
 */
package com.ralvevex.app350.fragments.account;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

/**
 * ButterKnife binder for ForgetPasswordFragment's email field and its two button clicks.
 */
public class ForgetPasswordFragment$$ViewBinder<T extends ForgetPasswordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ForgetPasswordFragment> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View view2131624311;

    private View view2131624312;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The findRequired calls throw when the id is missing from the layout, and the description
      // string names the field and method in that error.
      target.mEmailEdit = finder.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
      view2131624311 = finder.findRequiredView(source, R.id.main_button, "field 'mMainButton' and method 'onMainButtonClicked'");
      target.mMainButton = finder.castView(view2131624311, R.id.main_button, "field 'mMainButton'");
      // The debouncing listener drops rapid repeat clicks before they reach the fragment's
      // handler.
      view2131624311.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMainButtonClicked();
        }
      });
      view2131624312 = finder.findRequiredView(source, R.id.additional_button, "field 'mAdditionalButton' and method 'onAdditionalButtonClicked'");
      target.mAdditionalButton = finder.castView(view2131624312, R.id.additional_button, "field 'mAdditionalButton'");
      view2131624312.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAdditionalButtonClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mEmailEdit = null;
      target.mMainButton = null;
      target.mAdditionalButton = null;

      // Listeners are removed before the references are dropped, so the views no longer hold the
      // fragment through their anonymous handlers.
      view2131624311.setOnClickListener(null);
      view2131624311 = null;
      view2131624312.setOnClickListener(null);
      view2131624312 = null;

      this.target = null;
    }
  }
}
