/*
 * Binds the rl_cell_container view onto the rlCellContainer field of a LocalImagePickerHorizontal
 * and sets it back to null on unbind, following the butterknife Unbinder contract.
 */
package com.renvodex.app.posts.local_image_picker.controls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class LocalImagePickerHorizontal_ViewBinding implements Unbinder {
  private LocalImagePickerHorizontal target;

  @UiThread
  public LocalImagePickerHorizontal_ViewBinding(LocalImagePickerHorizontal target) {
    // The target itself is passed as the view to search, so LocalImagePickerHorizontal has to be a
    // View for this call to compile.
    this(target, target);
  }

  @UiThread
  public LocalImagePickerHorizontal_ViewBinding(LocalImagePickerHorizontal target, View source) {
    this.target = target;

    // The lookup is required; if the view is absent, the quoted field name labels the error that
    // is raised.
    target.rlCellContainer = Utils.findRequiredViewAsType(source, R.id.rl_cell_container, "field 'rlCellContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalImagePickerHorizontal target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCellContainer = null;
  }
}
