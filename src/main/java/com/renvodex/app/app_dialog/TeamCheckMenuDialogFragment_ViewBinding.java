/*
 * Binds the fifteen views of the team menu layout into TeamCheckMenuDialogFragment's @BindView
 * fields, and clears them on unbind. The fragment gets this binding from ButterKnife.bind in
 * onCreateView and releases it in onDestroyView, so the fields hold views only between those two
 * calls.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class TeamCheckMenuDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private TeamCheckMenuDialogFragment target;

  /**
   * If an id is missing from source, or its view has another class, this throws with the quoted
   * field name in the message. The fragment's onCreateView then fails before any listener is
   * attached.
   */
  @UiThread
  public TeamCheckMenuDialogFragment_ViewBinding(TeamCheckMenuDialogFragment target, View source) {
    this.target = target;

    target.teamInfoButton = Utils.findRequiredViewAsType(source, R.id.team_info_button, "field 'teamInfoButton'", TextView.class);
    target.teamInfoLayout = Utils.findRequiredViewAsType(source, R.id.team_info_layout, "field 'teamInfoLayout'", RelativeLayout.class);
    target.editTeamInfoButton = Utils.findRequiredViewAsType(source, R.id.edit_team_info_button, "field 'editTeamInfoButton'", TextView.class);
    target.editTeamInfoLayout = Utils.findRequiredViewAsType(source, R.id.edit_team_info_layout, "field 'editTeamInfoLayout'", RelativeLayout.class);
    target.teamMuteButton = Utils.findRequiredViewAsType(source, R.id.team_mute_button, "field 'teamMuteButton'", TextView.class);
    // The fragment's mute logic both reads and sets this view, so the layout must give this id a
    // CheckBox.
    target.teamMuteCheckbox = Utils.findRequiredViewAsType(source, R.id.team_mute_checkbox, "field 'teamMuteCheckbox'", CheckBox.class);
    target.teamMuteLayout = Utils.findRequiredViewAsType(source, R.id.team_mute_layout, "field 'teamMuteLayout'", RelativeLayout.class);
    target.outTeamButton = Utils.findRequiredViewAsType(source, R.id.out_team_button, "field 'outTeamButton'", TextView.class);
    target.outTeamLayout = Utils.findRequiredViewAsType(source, R.id.out_team_layout, "field 'outTeamLayout'", RelativeLayout.class);
    target.inviteButton = Utils.findRequiredViewAsType(source, R.id.invite_button, "field 'inviteButton'", TextView.class);
    target.popLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'popLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.clearChatLogsLayout = Utils.findRequiredViewAsType(source, R.id.clear_chat_logs_layout, "field 'clearChatLogsLayout'", RelativeLayout.class);
    target.editTeamBackgroundButton = Utils.findRequiredViewAsType(source, R.id.edit_team_background_button, "field 'editTeamBackgroundButton'", TextView.class);
    target.editTeamBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.edit_team_background_layout, "field 'editTeamBackgroundLayout'", RelativeLayout.class);
  }

  /**
   * Nulling the fields here is what lets a late network failure in the fragment see
   * teamMuteCheckbox as null and skip the rollback.
   */
  @Override
  @CallSuper
  public void unbind() {
    TeamCheckMenuDialogFragment target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Matches the constructor field for field, so both lists must change together.
    target.teamInfoButton = null;
    target.teamInfoLayout = null;
    target.editTeamInfoButton = null;
    target.editTeamInfoLayout = null;
    target.teamMuteButton = null;
    target.teamMuteCheckbox = null;
    target.teamMuteLayout = null;
    target.outTeamButton = null;
    target.outTeamLayout = null;
    target.inviteButton = null;
    target.popLayout = null;
    target.rootLayout = null;
    target.clearChatLogsLayout = null;
    target.editTeamBackgroundButton = null;
    target.editTeamBackgroundLayout = null;
  }
}
