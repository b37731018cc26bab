/*
 * Binds ReportFeedFragment's report button and three radio options, and routes clicks on the
 * button to onReportClicked. The InnerUnbinder constructor looks up every view at once and keeps
 * the button view itself, so unbind can remove the click listener it installed. unbind then nulls
 * the fragment's fields and can run only once.
 */
package com.ralvevex.app350.fragments.feed;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

public class ReportFeedFragment$$ViewBinder<T extends ReportFeedFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ReportFeedFragment> implements Unbinder {
        protected T target;

        private View reportButtonView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            view = finder.findRequiredView(source, R.id.report_button, "field 'mReportButton' and method 'onReportClicked'");
            target.mReportButton = finder.castView(view, R.id.report_button, "field 'mReportButton'");
            reportButtonView = view;
            // The debouncing listener filters rapid repeated clicks, so a quick double tap calls
            // onReportClicked once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onReportClicked();
                }
            });
            // The list order fixes each option's index: report_option_1 is index 0, so the reason
            // that onReportClicked sends depends on this order.
            target.mRadioButtons = Utils.listOf(
                    finder.findRequiredViewAsType(source, R.id.report_option_1, "field 'mRadioButtons'", AppCompatRadioButton.class), 
                    finder.findRequiredViewAsType(source, R.id.report_option_2, "field 'mRadioButtons'", AppCompatRadioButton.class), 
                    finder.findRequiredViewAsType(source, R.id.report_option_3, "field 'mRadioButtons'", AppCompatRadioButton.class));
        }

        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mReportButton = null;
            target.mRadioButtons = null;

            // Clearing the listener drops the button's reference to the fragment, which the
            // anonymous listener holds.
            reportButtonView.setOnClickListener(null);
            reportButtonView = null;

            this.target = null;
        }
    }
}
