/*
 * Connects a SignInFragment to its inflated layout. bind creates an InnerUnbinder, and its
 * constructor at once looks up seven views in the source through the Finder and stores them in the
 * fragment's fields. It also attaches click listeners to the two buttons, and these call the
 * fragment's handler methods. The returned Unbinder later reverses all of this, and can do so only
 * once.
 */
package com.ralvevex.app350.fragments.account;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

public class SignInFragment$$ViewBinder<T extends com.ralvevex.app350.fragments.account.SignInFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The target, finder and source are passed on unchanged, and all lookup work happens in the
    // InnerUnbinder constructor, so a missing or wrongly typed view fails right here at bind time.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.ralvevex.app350.fragments.account.SignInFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the main button view so unbind can detach its click listener; view2131624270 does the
     * same for the additional button.
     */
    private View view2131624268;

    private View view2131624270;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mTermsCheckbox = finder.findRequiredViewAsType(source, R.id.terms_check, "field 'mTermsCheckbox'", AppCompatCheckBox.class);
      target.mEmailEdit = finder.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
      target.mPasswordEdit = finder.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
      target.mConfirmPasswordEdit = finder.findRequiredViewAsType(source, R.id.confirm_password_edit, "field 'mConfirmPasswordEdit'", EditText.class);
      target.mShowTerms = finder.findRequiredViewAsType(source, R.id.show_terms_button, "field 'mShowTerms'", TextView.class);
      // The main button is looked up once as a plain View, so the same reference feeds both the
      // mMainButton field, after castView, and the listener set below.
      view = finder.findRequiredView(source, R.id.main_button, "field 'mMainButton' and method 'onMainButtonClicked'");
      target.mMainButton = (TextView) finder.castView(view, R.id.main_button, "field 'mMainButton'");
      view2131624268 = view;
      // Debouncing listener: taps repeated in quick succession are dropped before they reach
      // onMainButtonClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMainButtonClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.additional_button, "field 'mAdditionalButton' and method 'onAdditionalButtonClicked'");
      target.mAdditionalButton = (TextView) finder.castView(view, R.id.additional_button, "field 'mAdditionalButton'");
      view2131624270 = view;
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
      // A null target marks an Unbinder that has already run, so a second unbind call throws
      // instead of silently repeating.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTermsCheckbox = null;
      target.mEmailEdit = null;
      target.mPasswordEdit = null;
      target.mConfirmPasswordEdit = null;
      target.mShowTerms = null;
      target.mMainButton = null;
      target.mAdditionalButton = null;

      // Listeners are removed before the references are dropped, so the button views no longer
      // hold callbacks into the fragment.
      view2131624268.setOnClickListener(null);
      view2131624268 = null;
      view2131624270.setOnClickListener(null);
      view2131624270 = null;

      this.target = null;
    }
  }
}
