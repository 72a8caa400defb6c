/*
 * Fills the hyperlink dialog's five view fields by looking up their IDs in the inflated layout,
 * and sets them back to null on unbind; this is the Unbinder that ButterKnife.bind hands to the
 * fragment.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class AddHyperlinkDialogFragment_ViewBinding implements Unbinder {
  private AddHyperlinkDialogFragment target;

  /**
   * Supplies binding target and view for bindings.
   */
  @UiThread
  public AddHyperlinkDialogFragment_ViewBinding(AddHyperlinkDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the layout or has another view type;
    // the quoted field name is used in that error message.
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
    target.addHyperlinkEditText = Utils.findRequiredViewAsType(source, R.id.add_hyperlink_editText, "field 'addHyperlinkEditText'", EditText.class);
    target.completeTextView = Utils.findRequiredViewAsType(source, R.id.complete_textView, "field 'completeTextView'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHyperlinkDialogFragment target = this.target;
    if (target == null) {
      // unbind is valid only once: target is nulled first, so a second call fails here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing each field stops the fragment from holding views after its view is destroyed.
    target.closeButton = null;
    target.addHyperlinkEditText = null;
    target.completeTextView = null;
    target.contentLayout = null;
    target.rootLayout = null;
  }
}
