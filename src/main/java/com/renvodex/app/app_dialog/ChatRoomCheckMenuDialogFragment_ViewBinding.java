/*
 * Assigns the ten view fields of a ChatRoomCheckMenuDialogFragment from its inflated layout and
 * resets them on release. The fragment creates it through ButterKnife.bind in onCreateView and
 * calls unbind() in onDestroyView, so the fields are non-null only between those two callbacks. A
 * lookup that finds no view, or a view of the wrong class, fails at construction time.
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

public class ChatRoomCheckMenuDialogFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(), which is how a repeat call is detected.
   */
  private ChatRoomCheckMenuDialogFragment target;

  @UiThread
  public ChatRoomCheckMenuDialogFragment_ViewBinding(ChatRoomCheckMenuDialogFragment target,
      View source) {
    this.target = target;

    // cancelButton is an ImageView here, unlike the TextView options, so the layout must use that
    // view kind for this id.
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", ImageView.class);
    target.setChatroomAdmin = Utils.findRequiredViewAsType(source, R.id.set_chatroom_admin, "field 'setChatroomAdmin'", TextView.class);
    target.setChatroomInfo = Utils.findRequiredViewAsType(source, R.id.set_chatroom_info, "field 'setChatroomInfo'", TextView.class);
    target.setChatroomBackground = Utils.findRequiredViewAsType(source, R.id.set_chatroom_background, "field 'setChatroomBackground'", TextView.class);
    target.createPkTopicButton = Utils.findRequiredViewAsType(source, R.id.create_pk_topic_button, "field 'createPkTopicButton'", TextView.class);
    // These three containers are the views whose visibility the fragment toggles by member type;
    // the TextViews inside them receive the clicks.
    target.setChatroomAdminLayout = Utils.findRequiredViewAsType(source, R.id.set_chatroom_admin_layout, "field 'setChatroomAdminLayout'", RelativeLayout.class);
    target.setChatroomBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.set_chatroom_background_layout, "field 'setChatroomBackgroundLayout'", RelativeLayout.class);
    target.createPkTopicButtonLayout = Utils.findRequiredViewAsType(source, R.id.create_pk_topic_button_layout, "field 'createPkTopicButtonLayout'", RelativeLayout.class);
    target.popLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'popLayout'", LinearLayout.class);
    // rootLayout is the full-window view whose touch listener dismisses on releases outside
    // popLayout.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomCheckMenuDialogFragment target = this.target;
    // Rejects a second unbind() with an exception rather than ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding stops keeping the fragment reachable.
    this.target = null;

    // Every field assigned in the constructor is reset here, so no destroyed view stays
    // referenced.
    target.cancelButton = null;
    target.setChatroomAdmin = null;
    target.setChatroomInfo = null;
    target.setChatroomBackground = null;
    target.createPkTopicButton = null;
    target.setChatroomAdminLayout = null;
    target.setChatroomBackgroundLayout = null;
    target.createPkTopicButtonLayout = null;
    target.popLayout = null;
    target.rootLayout = null;
  }
}
