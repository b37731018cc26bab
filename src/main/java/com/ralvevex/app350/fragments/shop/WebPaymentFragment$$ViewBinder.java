/*
 * Finds the web view and progress circle in the fragment's inflated layout and stores them in its
 * fields, then clears them again on unbind. Both lookups are required, so a layout lacking either
 * id fails at bind time.
 */
package com.ralvevex.app350.fragments.shop;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.ralvevex.app350.R;

/**
 * ButterKnife binder for WebPaymentFragment's web view and progress.
 */
public class WebPaymentFragment$$ViewBinder<T extends WebPaymentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each bind makes a new unbinder that holds the target until unbind is called.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WebPaymentFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mWebView = finder.findRequiredViewAsType(source, R.id.payment_web_view, "field 'mWebView'", WebView.class);
      target.mProgressView = finder.findRequiredViewAsType(source, R.id.payment_progress, "field 'mProgressView'", CircularProgressView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Dropping the target at the end of the first unbind is what makes a second call throw here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mWebView = null;
      target.mProgressView = null;

      this.target = null;
    }
  }
}
