/*
 * Links JiepingDialogFragment's three annotated view fields to views found by id in its inflated
 * layout. unbind() clears them and works only once per binding.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class JiepingDialogFragment_ViewBinding implements Unbinder {
  private JiepingDialogFragment target;

  @UiThread
  public JiepingDialogFragment_ViewBinding(JiepingDialogFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, and the quoted string names
    // the field in the message.
    target.jiepingImageview = Utils.findRequiredViewAsType(source, R.id.jieping_imageview, "field 'jiepingImageview'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.jiepingLayout = Utils.findRequiredViewAsType(source, R.id.jieping_layout, "field 'jiepingLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiepingDialogFragment target = this.target;
    // Guards against unbinding the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jiepingImageview = null;
    target.textView = null;
    target.jiepingLayout = null;
  }
}
