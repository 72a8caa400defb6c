/*
 * Binds the broadcast dialog's views into its fields by resource id and clears those fields again
 * on unbind.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SetBroadcastObjectDialogFragment_ViewBinding implements Unbinder {
  private SetBroadcastObjectDialogFragment target;

  @UiThread
  public SetBroadcastObjectDialogFragment_ViewBinding(SetBroadcastObjectDialogFragment target,
      View source) {
    // Each lookup throws if the id is missing from source or the view has a different type; the
    // quoted field name identifies the field in that error.
    this.target = target;

    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
    target.broadcastAllMembersRadioButton = Utils.findRequiredViewAsType(source, R.id.broadcast_all_members_radioButton, "field 'broadcastAllMembersRadioButton'", RadioButton.class);
    target.broadcastTeamMembersRadioButton = Utils.findRequiredViewAsType(source, R.id.broadcast_team_members_radioButton, "field 'broadcastTeamMembersRadioButton'", RadioButton.class);
    target.broadcastRadioGroup = Utils.findRequiredViewAsType(source, R.id.broadcast_radioGroup, "field 'broadcastRadioGroup'", RadioGroup.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.completeButton = Utils.findRequiredViewAsType(source, R.id.complete_button, "field 'completeButton'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetBroadcastObjectDialogFragment target = this.target;
    // target is cleared right after this check, so a second unbind() call fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the destroyed view hierarchy.
    target.closeButton = null;
    target.broadcastAllMembersRadioButton = null;
    target.broadcastTeamMembersRadioButton = null;
    target.broadcastRadioGroup = null;
    target.xRecyclerView = null;
    target.completeButton = null;
    target.contentLayout = null;
    target.rootLayout = null;
  }
}
