/*
 * Binds MySettingsFragment's view fields to views in the inflated layout and wires the save
 * button's click to onSaveAccountClicked. The returned Unbinder undoes all of it. Binding happens
 * once, in the InnerUnbinder constructor. unbind may run only once, because it nulls target and
 * throws if called again.
 */
package com.ralvevex.app350.fragments.account;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

public class MySettingsFragment$$ViewBinder<T extends MySettingsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MySettingsFragment> implements Unbinder {
    protected T target;

    private View saveAccountView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws if the id is missing from source or the view has another type,
      // so a layout change fails at bind time rather than later.
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mContentContainer = finder.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", LinearLayout.class);
      target.mNotificationSwitcher = finder.findRequiredViewAsType(source, R.id.notification_switcher, "field 'mNotificationSwitcher'", SwitchCompat.class);
      target.mIntervalSpinner = finder.findRequiredViewAsType(source, R.id.interval_spinner, "field 'mIntervalSpinner'", Spinner.class);
      target.mLanguageSpinner = finder.findRequiredViewAsType(source, R.id.language_spinner, "field 'mLanguageSpinner'", Spinner.class);
      target.mCurrencySpinner = finder.findRequiredViewAsType(source, R.id.currency_spinner, "field 'mCurrencySpinner'", Spinner.class);
      // The save view is kept in saveAccountView so that unbind can still detach its listener
      // after the target's field has been cleared.
      View view = finder.findRequiredView(source, R.id.save_account, "field 'mSaveAccountButton' and method 'onSaveAccountClicked'");
      target.mSaveAccountButton = (TextView) finder.castView(view, R.id.save_account, "field 'mSaveAccountButton'");
      saveAccountView = view;
      // The debouncing listener ignores further clicks until its posted reset runs, so a quick
      // double tap calls onSaveAccountClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onSaveAccountClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Target is null only after an earlier unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRefreshLayout = null;
      target.mContentContainer = null;
      target.mNotificationSwitcher = null;
      target.mIntervalSpinner = null;
      target.mLanguageSpinner = null;
      target.mCurrencySpinner = null;
      target.mSaveAccountButton = null;

      saveAccountView.setOnClickListener(null);
      saveAccountView = null;

      this.target = null;
    }
  }
}
