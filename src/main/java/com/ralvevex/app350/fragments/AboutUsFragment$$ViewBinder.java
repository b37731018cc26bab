/*
 * Fills the AboutUsFragment's view and color fields from a root view and wires its email click.
 * bind only resolves the context's resources and theme and hands them to InnerUnbinder, whose
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * target. The email view also gets a click listener that calls the fragment's onEmailClicked.
 * unbind reverses this once: it nulls every view field, detaches the email listener and marks
 * itself spent, so a second call throws.
 */
package com.ralvevex.app350.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

public class AboutUsFragment$$ViewBinder<T extends AboutUsFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The context's resources and theme are needed so the two color fields resolve against the
        // current theme.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        return new InnerUnbinder<>(target, finder, source, res, theme);
    }

    protected static class InnerUnbinder<T extends AboutUsFragment> implements Unbinder {
        protected T target;

        /**
         * Held separately so unbind can detach the click listener without going through the
         * target's field.
         */
        private View emailView;

        protected InnerUnbinder(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
            this.target = target;

            // The quoted description is used in the error raised when a required view is missing
            // or has the wrong type.
            target.mScrollView = finder.findRequiredViewAsType(source, R.id.about_us_scroll, "field 'mScrollView'", ScrollView.class);
            target.mLogoView = finder.findRequiredViewAsType(source, R.id.brand_logo, "field 'mLogoView'", ImageView.class);
            target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
            target.mOpenStatus = finder.findRequiredViewAsType(source, R.id.open_status, "field 'mOpenStatus'", TextView.class);
            target.mDescriptionView = finder.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionView'", TextView.class);
            target.mScheduleTableView = finder.findRequiredViewAsType(source, R.id.time_table, "field 'mScheduleTableView'", TableLayout.class);
            target.mLunchTimeHeader = finder.findRequiredViewAsType(source, R.id.lunch_time_header, "field 'mLunchTimeHeader'", TextView.class);
            View view;
            // One lookup serves both the field and the click binding, so its description names
            // both.
            view = finder.findRequiredView(source, R.id.email, "field 'mEmailText' and method 'onEmailClicked'");
            target.mEmailText = finder.castView(view, R.id.email, "field 'mEmailText'");
            emailView = view;
            // Butter Knife's debouncing listener drops rapid repeat clicks, so a double tap sends
            // one onEmailClicked.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onEmailClicked();
                }
            });
            target.mPhonesRecycler = finder.findRequiredViewAsType(source, R.id.phones_recycler, "field 'mPhonesRecycler'", RecyclerView.class);
            target.mLocationsRecycler = finder.findRequiredViewAsType(source, R.id.locations_recycler, "field 'mLocationsRecycler'", RecyclerView.class);

            // Colors are plain ints, so unbind leaves them in place.
            target.mNowOpenColor = Utils.getColor(res, theme, R.color.now_open_text_color);
            target.mClosedColor = Utils.getColor(res, theme, R.color.closed_text_color);
        }

        @Override
        public void unbind() {
            // A null target means unbind already ran; a second call throws rather than silently
            // doing nothing.
            T target = this.target;
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            target.mScrollView = null;
            target.mLogoView = null;
            target.mSwipeRefreshLayout = null;
            target.mOpenStatus = null;
            target.mDescriptionView = null;
            target.mScheduleTableView = null;
            target.mLunchTimeHeader = null;
            target.mEmailText = null;
            target.mPhonesRecycler = null;
            target.mLocationsRecycler = null;

            // Removing the listener drops the anonymous class, which holds a reference to the
            // target.
            emailView.setOnClickListener(null);
            emailView = null;

            this.target = null;
        }
    }
}
