/*
 * Binds ten view fields of a TeamManagementPageActivity to views found by id under a source view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that source. Each lookup through Utils.findRequiredViewAsType needs a view with that id
 * and class, and the quoted field name is used in the error. unbind may run only once, because it
 * nulls target and a second call then throws IllegalStateException.
 */
package com.renvodex.app.team.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;

public class TeamManagementPageActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, and the null is what marks the
   * bindings as cleared.
   */
  private TeamManagementPageActivity target;

  @UiThread
  public TeamManagementPageActivity_ViewBinding(TeamManagementPageActivity target) {
    // Looking up from the decor view means the activity's content view must already be set, or the
    // lookups that follow fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamManagementPageActivity_ViewBinding(TeamManagementPageActivity target, View source) {
    this.target = target;

    // If any of these ids is missing from the layout, or its view is of another class,
    // construction throws, so every bound id must stay in the layout.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.teamTypeTextView = Utils.findRequiredViewAsType(source, R.id.team_type_textView, "field 'teamTypeTextView'", TextView.class);
    target.editTeamTypeLayout = Utils.findRequiredViewAsType(source, R.id.edit_team_type_layout, "field 'editTeamTypeLayout'", RelativeLayout.class);
    target.adminCountWithUserCount = Utils.findRequiredViewAsType(source, R.id.admin_count_with_user_count, "field 'adminCountWithUserCount'", TextView.class);
    target.teamUserlistLayout = Utils.findRequiredViewAsType(source, R.id.team_userlist_layout, "field 'teamUserlistLayout'", RelativeLayout.class);
    target.teamMessageNotifyTypeCheckbox = Utils.findRequiredViewAsType(source, R.id.team_message_notify_type_checkbox, "field 'teamMessageNotifyTypeCheckbox'", CheckBox.class);
    target.outTeamLayout = Utils.findRequiredViewAsType(source, R.id.out_team_layout, "field 'outTeamLayout'", RelativeLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.teamMessageNotifyText = Utils.findRequiredViewAsType(source, R.id.team_message_notify_text, "field 'teamMessageNotifyText'", TextView.class);
    target.editTeamInfoLayout = Utils.findRequiredViewAsType(source, R.id.edit_team_info_layout, "field 'editTeamInfoLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so its fields can still be nulled after the instance field
    // is cleared.
    TeamManagementPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so that any later call hits the check above and fails at
    // once.
    this.target = null;

    // Nulling each field drops the activity's references to its views once the binding is
    // released.
    target.titleBar = null;
    target.teamTypeTextView = null;
    target.editTeamTypeLayout = null;
    target.adminCountWithUserCount = null;
    target.teamUserlistLayout = null;
    target.teamMessageNotifyTypeCheckbox = null;
    target.outTeamLayout = null;
    target.rootLayout = null;
    target.teamMessageNotifyText = null;
    target.editTeamInfoLayout = null;
  }
}
