/*
 * ButterKnife binding for SetChatRoomBackgroundDialogFragment. It is built by ButterKnife.bind in
 * onCreateView, fills webViewContainer and closeButton from the inflated view, and unbind clears
 * both in onDestroyView.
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

public class SetChatRoomBackgroundDialogFragment_ViewBinding implements Unbinder {
  private SetChatRoomBackgroundDialogFragment target;

  @UiThread
  public SetChatRoomBackgroundDialogFragment_ViewBinding(
      SetChatRoomBackgroundDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // class, so the layout must supply both views.
    target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.web_view_container, "field 'webViewContainer'", FrameLayout.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetChatRoomBackgroundDialogFragment target = this.target;
    // target is cleared on the first call, so a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewContainer = null;
    target.closeButton = null;
  }
}
