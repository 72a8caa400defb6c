/*
 * Assigns CellFile's six views from the view tree by id: the status label, the icon, the name, the
 * time, the sender and the size. unbind sets them back to null. The one-argument constructor
 * searches the cell itself. Every lookup is required, so a missing id or a view of the wrong class
 * throws during construction, and the inflated layout must define all six.
 */
package com.renvodex.app.file_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class CellFile_ViewBinding implements Unbinder {
  private CellFile target;

  @UiThread
  public CellFile_ViewBinding(CellFile target) {
    this(target, target);
  }

  @UiThread
  public CellFile_ViewBinding(CellFile target, View source) {
    this.target = target;

    target.messageItemFileStatusLabel = Utils.findRequiredViewAsType(source, R.id.message_item_file_status_label, "field 'messageItemFileStatusLabel'", TextView.class);
    target.messageItemFileIconImage = Utils.findRequiredViewAsType(source, R.id.message_item_file_icon_image, "field 'messageItemFileIconImage'", ImageView.class);
    target.messageItemFileNameLabel = Utils.findRequiredViewAsType(source, R.id.message_item_file_name_label, "field 'messageItemFileNameLabel'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeTextView'", TextView.class);
    target.fromAccountTextView = Utils.findRequiredViewAsType(source, R.id.from_account_text_view, "field 'fromAccountTextView'", TextView.class);
    target.sizeTextView = Utils.findRequiredViewAsType(source, R.id.size_text_view, "field 'sizeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CellFile target = this.target;
    // unbind works once; calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageItemFileStatusLabel = null;
    target.messageItemFileIconImage = null;
    target.messageItemFileNameLabel = null;
    target.timeTextView = null;
    target.fromAccountTextView = null;
    target.sizeTextView = null;
  }
}
