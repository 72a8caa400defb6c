/*
 * Binds the views of TeamManageActivity's layout into the activity's package-visible fields, and
 * releases them again. The constructor looks up each view by id in a source view and assigns it to
 * the matching field. unbind() runs once afterwards and nulls the same fields, so the activity no
 * longer holds the views. The target reference doubles as the bound/unbound state: it is set in
 * the constructor and cleared by the first unbind().
 */
package com.renvodex.app.team.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;

public class TeamManageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); unbind() uses a null value to detect that
   * bindings were already cleared.
   */
  private TeamManageActivity target;

  @UiThread
  public TeamManageActivity_ViewBinding(TeamManageActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content view
    // can be found; the activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamManageActivity_ViewBinding(TeamManageActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception when the id is absent or the view has the wrong
    // type; the "field '...'" text names the field in that error.
    target.teamHeaderImageView = Utils.findRequiredViewAsType(source, R.id.team_header_imageView, "field 'teamHeaderImageView'", ImageView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.teamHeaderClickView = Utils.findRequiredView(source, R.id.team_header_click_view, "field 'teamHeaderClickView'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_textView, "field 'nameTextView'", TextView.class);
    target.editTeamNameIcon = Utils.findRequiredViewAsType(source, R.id.edit_team_name_icon, "field 'editTeamNameIcon'", ImageView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc_textView, "field 'descTextView'", TextView.class);
    target.teamDescLayout = Utils.findRequiredViewAsType(source, R.id.team_desc_layout, "field 'teamDescLayout'", RelativeLayout.class);
    target.teamUserCountTextView = Utils.findRequiredViewAsType(source, R.id.team_user_count_textView, "field 'teamUserCountTextView'", TextView.class);
    target.adminListLayout = Utils.findRequiredViewAsType(source, R.id.admin_list_layout, "field 'adminListLayout'", LinearLayout.class);
    target.teamAdminLayout = Utils.findRequiredViewAsType(source, R.id.team_admin_layout, "field 'teamAdminLayout'", RelativeLayout.class);
    target.teamFileTextView = Utils.findRequiredViewAsType(source, R.id.team_file_textView, "field 'teamFileTextView'", TextView.class);
    target.teamImageViewTextView = Utils.findRequiredViewAsType(source, R.id.team_imageView_textView, "field 'teamImageViewTextView'", TextView.class);
    target.teamTypeTextView = Utils.findRequiredViewAsType(source, R.id.team_type_textView, "field 'teamTypeTextView'", TextView.class);
    target.teamTypeSetLayout = Utils.findRequiredViewAsType(source, R.id.team_type_set_layout, "field 'teamTypeSetLayout'", RelativeLayout.class);
    target.chatBgLayout = Utils.findRequiredViewAsType(source, R.id.chat_bg_layout, "field 'chatBgLayout'", RelativeLayout.class);
    // Both the field and the id are named CheckBox, and the value is checked against the android
    // CheckBox widget class.
    target.CheckBox = Utils.findRequiredViewAsType(source, R.id.CheckBox, "field 'CheckBox'", CheckBox.class);
    target.teamBannedCheckBox = Utils.findRequiredViewAsType(source, R.id.team_banned_checkBox, "field 'teamBannedCheckBox'", CheckBox.class);
    target.bannedLayout = Utils.findRequiredViewAsType(source, R.id.banned_layout, "field 'bannedLayout'", RelativeLayout.class);
    target.emptyTeamChatLayout = Utils.findRequiredViewAsType(source, R.id.empty_team_chat_layout, "field 'emptyTeamChatLayout'", RelativeLayout.class);
    target.removeTeamLayout = Utils.findRequiredViewAsType(source, R.id.remove_team_layout, "field 'removeTeamLayout'", RelativeLayout.class);
    target.outTeamLayout = Utils.findRequiredViewAsType(source, R.id.out_team_layout, "field 'outTeamLayout'", RelativeLayout.class);
    target.teamBgWatermarkCheckBox = Utils.findRequiredViewAsType(source, R.id.team_bg_watermark_checkBox, "field 'teamBgWatermarkCheckBox'", CheckBox.class);
    target.teamBgWatermarkLayout = Utils.findRequiredViewAsType(source, R.id.team_bg_watermark_layout, "field 'teamBgWatermarkLayout'", RelativeLayout.class);
    target.chatBgTextView = Utils.findRequiredViewAsType(source, R.id.chat_bg_textView, "field 'chatBgTextView'", TextView.class);
    target.inviteLayout = Utils.findRequiredViewAsType(source, R.id.invite_layout, "field 'inviteLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local, and the field is nulled before the views are cleared, so a
    // second unbind() hits the throw instead of clearing twice.
    TeamManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field on the activity reads null, so code that runs after
    // unbind() must not touch these views.
    target.teamHeaderImageView = null;
    target.teamHeaderClickView = null;
    target.titleBar = null;
    target.nameTextView = null;
    target.editTeamNameIcon = null;
    target.descTextView = null;
    target.teamDescLayout = null;
    target.teamUserCountTextView = null;
    target.adminListLayout = null;
    target.teamAdminLayout = null;
    target.teamFileTextView = null;
    target.teamImageViewTextView = null;
    target.teamTypeTextView = null;
    target.teamTypeSetLayout = null;
    target.chatBgLayout = null;
    target.CheckBox = null;
    target.teamBannedCheckBox = null;
    target.bannedLayout = null;
    target.emptyTeamChatLayout = null;
    target.removeTeamLayout = null;
    target.outTeamLayout = null;
    target.teamBgWatermarkCheckBox = null;
    target.teamBgWatermarkLayout = null;
    target.chatBgTextView = null;
    target.inviteLayout = null;
  }
}
