/*
 * Binds a MenuActivity's drawer layout, toolbar and drawer container from the source and returns
 * an unbinder that nulls those three fields again. The binding itself runs in the unbinder's
 * constructor, so bind only gathers the context's resources and theme and hands them over together
 * with the finder.
 */
package com.ralvevex.app350.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvevex.app350.R;

/**
 * Binds the drawer, the toolbar and the drawer container plus the inherited color. The returned
 * unbinder clears the views.
 */
public class MenuActivity$$ViewBinder<T extends MenuActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        return new InnerUnbinder<>(target, finder, source, res, theme);
    }

    protected static class InnerUnbinder<T extends MenuActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source, Resources res,
          Resources.Theme theme) {
            this.target = target;

            // Fills what BaseActivity declares before the menu's own views are looked up.
            BaseActivity$$ViewBinder.bindToTarget(target, res, theme);

            // findRequiredViewAsType throws when the id is absent or of another type; the string
            // names the field in that error.
            target.mDrawer = finder.findRequiredViewAsType(source, R.id.menu_activity_root, "field 'mDrawer'", DrawerLayout.class);
            target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
            target.mDrawerContainer = finder.findRequiredViewAsType(source, R.id.drawer_container, "field 'mDrawerContainer'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, since the first one cleared target below.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mDrawer = null;
            target.mToolbar = null;
            target.mDrawerContainer = null;

            // Clearing the reference drops the hold on the activity and arms the check above.
            this.target = null;
        }
    }
}
