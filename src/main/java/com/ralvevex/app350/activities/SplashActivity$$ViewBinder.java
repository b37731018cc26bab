/*
 * Binds SplashActivity's progress bar and retry button and sends the button's clicks to
 * onRetryClicked. Before the views, the base binder fills the inherited color from the context's
 * resources and theme. unbind clears both fields and the click listener.
 */
package com.ralvevex.app350.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.ralvevex.app350.R;

/**
 * Binds the progress bar and the retry click plus the inherited color.
 */
public class SplashActivity$$ViewBinder<T extends SplashActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        return new InnerUnbinder<>(target, finder, source, res, theme);
    }

    protected static class InnerUnbinder<T extends SplashActivity> implements Unbinder {
        protected T target;

        /**
         * Kept so unbind can detach the click listener from the same view it was set on.
         */
        private View view2131624331;

        protected InnerUnbinder(final T target, Finder finder, Object source, Resources res,
          Resources.Theme theme) {
            this.target = target;

            // res and theme come from the source's context, read in bind.
            BaseActivity$$ViewBinder.bindToTarget(target, res, theme);

            target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressView.class);
            view2131624331 = finder.findRequiredView(source, R.id.retry_button, "field 'mRetryButton' and method 'onRetryClicked'");
            target.mRetryButton = view2131624331;
            // ButterKnife's debouncing listener ignores a second click fired in the same frame, so
            // a double tap calls onRetryClicked once.
            view2131624331.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onRetryClicked();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mProgressBar = null;
            target.mRetryButton = null;

            // Removing the listener drops the anonymous class's hold on target.
            view2131624331.setOnClickListener(null);
            view2131624331 = null;

            this.target = null;
        }
    }
}
