/*
 * Fills BaseActivity's color field from the colorPrimary resource, resolved with the resources and
 * theme of the source's context. No views are bound.
 */
package com.ralvevex.app350.activities;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        bindToTarget(target, res, theme);
        // Only a primitive color is set, so there is nothing to clear on unbind.
        return Unbinder.EMPTY;
    }

    /**
     * Static so that subclass binders can fill the base field before binding their own views.
     */
    protected static void bindToTarget(BaseActivity target, Resources res, Resources.Theme theme) {
        target.mPrimaryColor = Utils.getColor(res, theme, R.color.colorPrimary);
    }
}
