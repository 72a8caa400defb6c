/*
 * Connects TribeTeamManageCell's five view fields to their views by id, and clears them again in
 * unbind. The single-argument constructor searches the cell itself as the view root, so the layout
 * must already be inflated into it.
 */
package com.renvodex.app.tribe.cell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class TribeTeamManageCell_ViewBinding implements Unbinder {
  private TribeTeamManageCell target;

  @UiThread
  public TribeTeamManageCell_ViewBinding(TribeTeamManageCell target) {
    this(target, target);
  }

  @UiThread
  public TribeTeamManageCell_ViewBinding(TribeTeamManageCell target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.teamIcon = Utils.findRequiredViewAsType(source, R.id.team_icon, "field 'teamIcon'", ImageView.class);
    target.teamNameTextView = Utils.findRequiredViewAsType(source, R.id.team_name_textView, "field 'teamNameTextView'", TextView.class);
    target.teamMemberNumber = Utils.findRequiredViewAsType(source, R.id.team_member_number, "field 'teamMemberNumber'", TextView.class);
    target.onDisableSendMsg = Utils.findRequiredViewAsType(source, R.id.on_disable_sendMsg, "field 'onDisableSendMsg'", TextView.class);
    target.dissolveTeam = Utils.findRequiredViewAsType(source, R.id.dissolve_team, "field 'dissolveTeam'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeTeamManageCell target = this.target;
    // unbind works once per binding. A second call finds target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamIcon = null;
    target.teamNameTextView = null;
    target.teamMemberNumber = null;
    target.onDisableSendMsg = null;
    target.dissolveTeam = null;
  }
}
