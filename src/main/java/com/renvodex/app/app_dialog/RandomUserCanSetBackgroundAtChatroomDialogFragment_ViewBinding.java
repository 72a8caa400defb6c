/*
 * Binds five views of the random-user chat room background dialog into its fields and clears them
 * again. The constructor looks up each id in the inflated root and checks its class, throwing if
 * either is wrong. unbind may run only once and nulls the target and every field.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class RandomUserCanSetBackgroundAtChatroomDialogFragment_ViewBinding implements Unbinder {
  private RandomUserCanSetBackgroundAtChatroomDialogFragment target;

  @UiThread
  public RandomUserCanSetBackgroundAtChatroomDialogFragment_ViewBinding(RandomUserCanSetBackgroundAtChatroomDialogFragment target, View source) {
    this.target = target;

    // cancelButton is bound as a LinearLayout, so the layout's cancel view must be that class or
    // the lookup throws.
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", LinearLayout.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif_imageView, "field 'gifImageView'", ImageView.class);
    target.gotoButton = Utils.findRequiredViewAsType(source, R.id.goto_button, "field 'gotoButton'", TextView.class);
    target.popLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'popLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RandomUserCanSetBackgroundAtChatroomDialogFragment target = this.target;
    // Calling unbind a second time throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.gifImageView = null;
    target.gotoButton = null;
    target.popLayout = null;
    target.rootLayout = null;
  }
}
