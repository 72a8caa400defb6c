/*
 * Connects the view fields of a BroadcastDetailTopDialogFragment to the views in its inflated
 * layout, and later releases them. The constructor looks up each id under the source view and
 * assigns the result to the matching field on the target. unbind() sets those same eleven fields
 * back to null. The constructor must run before unbind(), and unbind() may succeed only once per
 * binding object.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class BroadcastDetailTopDialogFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(); a null value marks this binding as already cleared.
   */
  private BroadcastDetailTopDialogFragment target;

  @UiThread
  public BroadcastDetailTopDialogFragment_ViewBinding(BroadcastDetailTopDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent under source or the view
    // is not of the given class; the quoted field name appears in that error message.
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'editButton'", TextView.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'editLayout'", RelativeLayout.class);
    target.topOrCancelTopButton = Utils.findRequiredViewAsType(source, R.id.top_or_cancel_top_button, "field 'topOrCancelTopButton'", TextView.class);
    target.topOrCancelTopLayout = Utils.findRequiredViewAsType(source, R.id.top_or_cancel_top_layout, "field 'topOrCancelTopLayout'", RelativeLayout.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", TextView.class);
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'deleteLayout'", RelativeLayout.class);
    target.reportButton = Utils.findRequiredViewAsType(source, R.id.report_button, "field 'reportButton'", TextView.class);
    target.reportLayout = Utils.findRequiredViewAsType(source, R.id.report_layout, "field 'reportLayout'", RelativeLayout.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    // popLayout and rootLayout are typed as LinearLayout and RelativeLayout, so the layout must
    // declare those exact view kinds under these ids.
    target.popLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'popLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastDetailTopDialogFragment target = this.target;
    // A second unbind() throws instead of silently doing nothing, which exposes double-release
    // bugs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer keeps the
    // fragment reachable.
    this.target = null;

    target.editButton = null;
    target.editLayout = null;
    target.topOrCancelTopButton = null;
    target.topOrCancelTopLayout = null;
    target.deleteButton = null;
    target.deleteLayout = null;
    target.reportButton = null;
    target.reportLayout = null;
    target.cancelButton = null;
    target.popLayout = null;
    target.rootLayout = null;
  }
}
