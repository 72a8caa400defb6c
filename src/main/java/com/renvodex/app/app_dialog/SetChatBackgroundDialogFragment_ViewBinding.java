/*
 * Binds the background dialog's web view container and close button by id and clears both fields
 * again on unbind.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class SetChatBackgroundDialogFragment_ViewBinding implements Unbinder {
  private SetChatBackgroundDialogFragment target;

  @UiThread
  public SetChatBackgroundDialogFragment_ViewBinding(SetChatBackgroundDialogFragment target,
      View source) {
    this.target = target;

    target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.web_view_container, "field 'webViewContainer'", FrameLayout.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetChatBackgroundDialogFragment target = this.target;
    // target is nulled straight after this check, so a repeated unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewContainer = null;
    target.closeButton = null;
  }
}
