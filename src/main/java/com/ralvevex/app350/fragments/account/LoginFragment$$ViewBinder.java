/*
 * Binds LoginFragment's views from a layout source. The constructor looks up each required view by
 * id, stores it in the target's fields and attaches debounced click listeners that call the
 * fragment's handlers. unbind reverses this by clearing the fields and listeners, and it can
 * succeed only once per binder.
 */
package com.ralvevex.app350.fragments.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps its own references to the three clickable views, because unbind nulls the target's
   * fields before it detaches the listeners from these views.
   */
  protected static class InnerUnbinder<T extends LoginFragment> implements Unbinder {
    protected T target;

    private View forgetPasswordView;

    private View mainButtonView;

    private View additionalButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;
      target.mEmailEdit = finder.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
      target.mPasswordEdit = finder.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
      // findRequiredView throws if the id is absent from the source. The description string names
      // both the field and the click method, so that failure message points to what needed the
      // view.
      View view = finder.findRequiredView(source, R.id.forget_password, "field 'mForgetPasswordButton' and method 'onForgetPasswordClicked'");
      target.mForgetPasswordButton = finder.castView(view, R.id.forget_password, "field 'mForgetPasswordButton'");
      forgetPasswordView = view;
      // DebouncingOnClickListener drops clicks on any debounced view until a runnable posted by
      // the first click re-enables them. A quick double tap therefore calls
      // onForgetPasswordClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onForgetPasswordClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.main_button, "field 'mMainButton' and method 'onMainButtonClicked'");
      target.mMainButton = finder.castView(view, R.id.main_button, "field 'mMainButton'");
      mainButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMainButtonClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.additional_button, "field 'mAdditionalButton' and method 'onAdditionalButtonClicked'");
      target.mAdditionalButton = finder.castView(view, R.id.additional_button, "field 'mAdditionalButton'");
      additionalButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAdditionalButtonClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: a second unbind finds it null and throws instead of
      // touching views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mEmailEdit = null;
      target.mPasswordEdit = null;
      target.mForgetPasswordButton = null;
      target.mMainButton = null;
      target.mAdditionalButton = null;

      forgetPasswordView.setOnClickListener(null);
      forgetPasswordView = null;
      mainButtonView.setOnClickListener(null);
      mainButtonView = null;
      additionalButtonView.setOnClickListener(null);
      additionalButtonView = null;

      this.target = null;
    }
  }
}
