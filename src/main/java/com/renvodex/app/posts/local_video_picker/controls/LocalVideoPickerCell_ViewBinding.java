/*
 * Fills LocalVideoPickerCell's three annotated view fields by looking them up by id under a source
 * view. When only the target is given, the cell itself is the source. unbind clears the fields
 * again.
 */
package com.renvodex.app.posts.local_video_picker.controls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class LocalVideoPickerCell_ViewBinding implements Unbinder {
  private LocalVideoPickerCell target;

  @UiThread
  public LocalVideoPickerCell_ViewBinding(LocalVideoPickerCell target) {
    this(target, target);
  }

  @UiThread
  public LocalVideoPickerCell_ViewBinding(LocalVideoPickerCell target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a layout lacking one of these ids, or using
    // another view type, fails here.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_textView, "field 'timeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoPickerCell target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.deleteButton = null;
    target.timeTextView = null;
  }
}
