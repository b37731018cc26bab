/*
 * Fills the drawer row holder's icon and text fields from the row layout and nulls them on unbind.
 * Either lookup throws if the row lacks its id, with the quoted text naming the field.
 */
package com.ralvevex.app350.recyclers;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

/**
 * Assigns the row's icon and text. Both are required, in each template's row layout.
 */
public class DefaultDrawerAdapter$ItemViewHolder$$ViewBinder<T extends DefaultDrawerAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DefaultDrawerAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mIcon = finder.findRequiredViewAsType(source, R.id.drawer_item_icon, "field 'mIcon'", ImageView.class);
      target.mText = finder.findRequiredViewAsType(source, R.id.drawer_item_text, "field 'mText'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a second unbind, because the target reference is cleared at the end of the
      // first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIcon = null;
      target.mText = null;

      this.target = null;
    }
  }
}
