/*
 * Generated ButterKnife binding for the account fragment. bind creates an InnerUnbinder whose
 * constructor looks up every form view in source, assigns each one to the fragment's
 * package-visible field, and wires the photo, save and change-password views to the matching
 * fragment methods. Every lookup is required, so a layout missing one of these ids fails at bind
 * time with a message naming the field. The three clickable views are also kept in the unbinder so
 * that unbind can detach their listeners. unbind clears every field and can run only once.
 */
package com.ralvevex.app350.fragments.account;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

/**
 * ButterKnife binder for UserAccountFragment's form and its photo, save and password clicks.
 */
public class UserAccountFragment$$ViewBinder<T extends UserAccountFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a new unbinder, so each bind of a fresh view tree holds its own view and
    // listener references.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UserAccountFragment> implements Unbinder {
    /**
     * unbind sets this to null, and a null here marks the bindings as already cleared.
     */
    protected T target;

    /**
     * The photo view is held here so unbind can remove the click listener the constructor gives
     * it; the next two fields do the same for the save and change-password views.
     */
    private View view2131624321;

    private View view2131624322;

    private View view2131624323;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mContentContainer = finder.findRequiredView(source, R.id.content_container, "field 'mContentContainer'");
      // The view is looked up once as a plain View for the listener and then cast for the typed
      // field. The description names both uses, so the error for a missing view points at each of
      // them.
      view2131624321 = finder.findRequiredView(source, R.id.photo, "field 'mPhotoView' and method 'onPhotoClicked'");
      target.mPhotoView = finder.castView(view2131624321, R.id.photo, "field 'mPhotoView'");
      // ButterKnife's debouncing listener ignores a further tap until the main thread has run a
      // posted reset, so a quick double tap reaches the fragment once.
      view2131624321.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPhotoClicked();
        }
      });
      target.mFirstNameEdit = finder.findRequiredViewAsType(source, R.id.first_name_edit, "field 'mFirstNameEdit'", EditText.class);
      target.mLastNameEdit = finder.findRequiredViewAsType(source, R.id.last_name_edit, "field 'mLastNameEdit'", EditText.class);
      target.mEmailView = finder.findRequiredViewAsType(source, R.id.email_text, "field 'mEmailView'", TextView.class);
      target.mPhoneEdit = finder.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
      target.mCountryEdit = finder.findRequiredViewAsType(source, R.id.country_edit, "field 'mCountryEdit'", EditText.class);
      target.mCityEdit = finder.findRequiredViewAsType(source, R.id.city_edit, "field 'mCityEdit'", EditText.class);
      target.mAddressEdit = finder.findRequiredViewAsType(source, R.id.address_edit, "field 'mAddressEdit'", EditText.class);
      target.mZipEdit = finder.findRequiredViewAsType(source, R.id.zip_edit, "field 'mZipEdit'", EditText.class);
      view2131624322 = finder.findRequiredView(source, R.id.save_account, "field 'mSaveButton' and method 'onSaveClicked'");
      target.mSaveButton = finder.castView(view2131624322, R.id.save_account, "field 'mSaveButton'");
      view2131624322.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSaveClicked();
        }
      });
      target.mOldPasswordEdit = finder.findRequiredViewAsType(source, R.id.old_password_edit, "field 'mOldPasswordEdit'", EditText.class);
      target.mNewPasswordEdit = finder.findRequiredViewAsType(source, R.id.new_password_edit, "field 'mNewPasswordEdit'", EditText.class);
      target.mConfirmPasswordEdit = finder.findRequiredViewAsType(source, R.id.confirm_password_edit, "field 'mConfirmPasswordEdit'", EditText.class);
      view2131624323 = finder.findRequiredView(source, R.id.change_password_button, "field 'mChangePasswordButton' and method 'onChangePasswordClicked'");
      target.mChangePasswordButton = finder.castView(view2131624323, R.id.change_password_button, "field 'mChangePasswordButton'");
      view2131624323.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onChangePasswordClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently doing nothing, because the first call set
      // target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRefreshLayout = null;
      target.mContentContainer = null;
      target.mPhotoView = null;
      target.mFirstNameEdit = null;
      target.mLastNameEdit = null;
      target.mEmailView = null;
      target.mPhoneEdit = null;
      target.mCountryEdit = null;
      target.mCityEdit = null;
      target.mAddressEdit = null;
      target.mZipEdit = null;
      target.mSaveButton = null;
      target.mOldPasswordEdit = null;
      target.mNewPasswordEdit = null;
      target.mConfirmPasswordEdit = null;
      target.mChangePasswordButton = null;

      // Listeners are removed so the views stop holding the anonymous listeners, which capture
      // target.
      view2131624321.setOnClickListener(null);
      view2131624321 = null;
      view2131624322.setOnClickListener(null);
      view2131624322 = null;
      view2131624323.setOnClickListener(null);
      view2131624323 = null;

      // This is set last, and it is also the flag that makes a repeated unbind fail.
      this.target = null;
    }
  }
}
