/*
 * Connects InputFieldDialog's four annotated view fields to views found by id in the inflated
 * layout, and clears them again on unbind. The constructor fills the fields, and unbind() nulls
 * them and may run only once.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class InputFieldDialog_ViewBinding implements Unbinder {
  private InputFieldDialog target;

  @UiThread
  public InputFieldDialog_ViewBinding(InputFieldDialog target, View source) {
    this.target = target;

    // The lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitButton'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.popLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'popLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputFieldDialog target = this.target;
    // A second unbind() is refused rather than silently repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitButton = null;
    target.editText = null;
    target.scrollView = null;
    target.popLayout = null;
  }
}
