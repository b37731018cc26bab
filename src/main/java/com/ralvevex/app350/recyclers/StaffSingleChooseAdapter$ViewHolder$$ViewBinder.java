/*
 * Fills and clears the photo, name and profession fields of the staff ViewHolder. The
 * InnerUnbinder constructor finds each id in source and assigns the view to the target. unbind
 * sets the fields back to null and drops the target, so a second unbind throws.
 */
package com.ralvevex.app350.recyclers;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app350.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Assigns the photo, name and profession. Each one is required.
 */
public class StaffSingleChooseAdapter$ViewHolder$$ViewBinder<T extends StaffSingleChooseAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends StaffSingleChooseAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The photo must be a CircleImageView, since the adapter sets its border colour. Another
      // view type at this id fails here.
      target.mPhotoView = finder.findRequiredViewAsType(source, R.id.staff_photo, "field 'mPhotoView'", CircleImageView.class);
      target.mNameView = finder.findRequiredViewAsType(source, R.id.staff_item_name, "field 'mNameView'", TextView.class);
      target.mProfessionView = finder.findRequiredViewAsType(source, R.id.staff_profession, "field 'mProfessionView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Stops a second unbind from running on the same unbinder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhotoView = null;
      target.mNameView = null;
      target.mProfessionView = null;

      this.target = null;
    }
  }
}
