/*
 * Connects each annotated view field of ChatRoomCheckUserMenuDialogFragment to its view in the
 * inflated layout, and clears them again. The constructor looks up each id and casts the view to
 * the field's type. unbind sets the same fields to null, and it may run only once per binding.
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
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class ChatRoomCheckUserMenuDialogFragment_ViewBinding implements Unbinder {
  private ChatRoomCheckUserMenuDialogFragment target;

  @UiThread
  public ChatRoomCheckUserMenuDialogFragment_ViewBinding(ChatRoomCheckUserMenuDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has another type, and names
    // the field in its message, so a layout mismatch shows up at binding time.
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", LinearLayout.class);
    target.userIconImageView = Utils.findRequiredViewAsType(source, R.id.user_icon_imageView, "field 'userIconImageView'", HeadImageView.class);
    target.userNicknameTextView = Utils.findRequiredViewAsType(source, R.id.user_nickname_textView, "field 'userNicknameTextView'", TextView.class);
    target.userIdentityTextView = Utils.findRequiredViewAsType(source, R.id.user_identity_textView, "field 'userIdentityTextView'", TextView.class);
    target.gotoP2pChatButton = Utils.findRequiredViewAsType(source, R.id.goto_p2p_chat_button, "field 'gotoP2pChatButton'", TextView.class);
    target.setAdminButton = Utils.findRequiredViewAsType(source, R.id.set_admin_button, "field 'setAdminButton'", TextView.class);
    target.pingbi = Utils.findRequiredViewAsType(source, R.id.pingbi, "field 'pingbi'", TextView.class);
    target.popLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'popLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomCheckUserMenuDialogFragment target = this.target;
    // A second unbind throws instead of passing silently; setting target to null right after the
    // check is what makes that work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, the fragment holds no views of a destroyed layout, and its fetch
    // callback can tell the dialog is gone by a null setAdminButton.
    target.cancelButton = null;
    target.userIconImageView = null;
    target.userNicknameTextView = null;
    target.userIdentityTextView = null;
    target.gotoP2pChatButton = null;
    target.setAdminButton = null;
    target.pingbi = null;
    target.popLayout = null;
    target.rootLayout = null;
  }
}
