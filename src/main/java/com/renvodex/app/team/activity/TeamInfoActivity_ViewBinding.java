/*
 * Finds the view that each TeamInfoActivity field asks for by id and assigns it to that field.
 * unbind() sets the same fields back to null and may run only once per binding, so the activity's
 * views must not be touched after it.
 */
package com.renvodex.app.team.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tools.CharPortraitView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

/**
 * Reached through ButterKnife.bind(this) in TeamInfoActivity.onCreate, which runs after
 * setContentView; it keeps the activity only until unbind.
 */
public class TeamInfoActivity_ViewBinding implements Unbinder {
  private TeamInfoActivity target;

  /**
   * Searches ids from the window's decor view, the root of everything setContentView installed.
   */
  @UiThread
  public TeamInfoActivity_ViewBinding(TeamInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamInfoActivity_ViewBinding(TeamInfoActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws with the quoted field name; tribeOwnerIcon
    // must be a HeadImageView and placeholderIcon a CharPortraitView for these lookups to pass.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.teamIconImageView = Utils.findRequiredViewAsType(source, R.id.team_icon_imageView, "field 'teamIconImageView'", ImageView.class);
    target.teamNameTextView = Utils.findRequiredViewAsType(source, R.id.team_name_textView, "field 'teamNameTextView'", TextView.class);
    target.userCountTextView = Utils.findRequiredViewAsType(source, R.id.user_count_textView, "field 'userCountTextView'", TextView.class);
    target.tribeOwnerNameTextView = Utils.findRequiredViewAsType(source, R.id.tribe_owner_name_textView, "field 'tribeOwnerNameTextView'", TextView.class);
    target.tribeOwnerIcon = Utils.findRequiredViewAsType(source, R.id.tribe_owner_icon, "field 'tribeOwnerIcon'", HeadImageView.class);
    target.teamInfoLayout = Utils.findRequiredViewAsType(source, R.id.team_info_layout, "field 'teamInfoLayout'", RelativeLayout.class);
    target.teamDescTextView = Utils.findRequiredViewAsType(source, R.id.team_desc_textView, "field 'teamDescTextView'", TextView.class);
    target.intoTeamButton = Utils.findRequiredViewAsType(source, R.id.into_team_button, "field 'intoTeamButton'", TextView.class);
    target.placeholderIcon = Utils.findRequiredViewAsType(source, R.id.placeholder_icon, "field 'placeholderIcon'", CharPortraitView.class);
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamInfoActivity target = this.target;
    // Throws on a second call rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views; any later use of them
    // meets null.
    target.titleBar = null;
    target.teamIconImageView = null;
    target.teamNameTextView = null;
    target.userCountTextView = null;
    target.tribeOwnerNameTextView = null;
    target.tribeOwnerIcon = null;
    target.teamInfoLayout = null;
    target.teamDescTextView = null;
    target.intoTeamButton = null;
    target.placeholderIcon = null;
    target.iconLayout = null;
  }
}
