/*
 * Fills the face cell's image view, BQMM text view and click area by id, and nulls them again on
 * unbind.
 */
package com.renvodex.app.app_face_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.ixdetec.bqmmsdk.widget.BQMMMessageText;

public class AppFaceCell_ViewBinding implements Unbinder {
  private AppFaceCell target;

  @UiThread
  public AppFaceCell_ViewBinding(AppFaceCell target) {
    // The cell itself is the lookup root, since its constructor inflates the layout directly into
    // the cell.
    this(target, target);
  }

  @UiThread
  public AppFaceCell_ViewBinding(AppFaceCell target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.nimMessageItemTextBodyBqmmtext = Utils.findRequiredViewAsType(source, R.id.nim_message_item_text_body_bqmmtext, "field 'nimMessageItemTextBodyBqmmtext'", BQMMMessageText.class);
    target.cellClickView = Utils.findRequiredView(source, R.id.cell_clickView, "field 'cellClickView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AppFaceCell target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.nimMessageItemTextBodyBqmmtext = null;
    target.cellClickView = null;
  }
}
