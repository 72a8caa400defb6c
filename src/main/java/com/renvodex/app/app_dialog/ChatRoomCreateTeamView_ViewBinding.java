/*
 * Wires the ChatRoomCreateTeamView fields to views in its inflated layout: the constructor looks
 * up each ID in the source view, checks its type and assigns it, and unbind clears the fields
 * again. The one-argument constructor uses the view itself as the source, which is the form
 * ButterKnife.bind(this) in the view's constructor goes through.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class ChatRoomCreateTeamView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses it to detect a second call.
   */
  private ChatRoomCreateTeamView target;

  @UiThread
  public ChatRoomCreateTeamView_ViewBinding(ChatRoomCreateTeamView target) {
    this(target, target);
  }

  @UiThread
  public ChatRoomCreateTeamView_ViewBinding(ChatRoomCreateTeamView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an ID is missing or the
    // view has another type, so the layout and the fields must stay in step.
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.title_label, "field 'titleLabel'", TextView.class);
    target.closeCreateTeamButton = Utils.findRequiredViewAsType(source, R.id.close_create_team_button, "field 'closeCreateTeamButton'", ImageView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", RelativeLayout.class);
    target.chooseUserCountTextView = Utils.findRequiredViewAsType(source, R.id.choose_user_count_textView, "field 'chooseUserCountTextView'", TextView.class);
    target.chooseUserListLayout = Utils.findRequiredViewAsType(source, R.id.choose_user_list_layout, "field 'chooseUserListLayout'", LinearLayout.class);
    target.chooseUserListScrollView = Utils.findRequiredViewAsType(source, R.id.choose_user_list_scrollView, "field 'chooseUserListScrollView'", ScrollView.class);
    target.chooseTeamListLayout = Utils.findRequiredViewAsType(source, R.id.choose_team_list_layout, "field 'chooseTeamListLayout'", LinearLayout.class);
    target.chooseTeamListScrollView = Utils.findRequiredViewAsType(source, R.id.choose_team_list_scrollView, "field 'chooseTeamListScrollView'", ScrollView.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomCreateTeamView target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference; the view must not use these fields after unbind.
    target.titleLabel = null;
    target.closeCreateTeamButton = null;
    target.cancelButton = null;
    target.chooseUserCountTextView = null;
    target.chooseUserListLayout = null;
    target.chooseUserListScrollView = null;
    target.chooseTeamListLayout = null;
    target.chooseTeamListScrollView = null;
    target.nextButton = null;
    target.rootLayout = null;
  }
}
