/*
 * Connects DrawerFragmentDiscord's fields to the views of its drawer layout. The constructor finds
 * each view by id under the given root, checks it against the class passed with it and stores it
 * in the fragment. unbind sets every one of those fields back to null. A fragment is not itself a
 * View, so the root has to be passed in and the layout must already exist when this is
 * constructed. The fields are usable from construction until unbind, after which they are null.
 */
package com.renvodex.app.drawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinevik.SigninButton;

public class DrawerFragmentDiscord_ViewBinding implements Unbinder {
  private DrawerFragmentDiscord target;

  /**
   * source must be the root of the inflated layout that holds every id below. Each lookup is
   * required, so a single missing id stops the whole binding.
   */
  @UiThread
  public DrawerFragmentDiscord_ViewBinding(DrawerFragmentDiscord target, View source) {
    this.target = target;

    // The class argument must match what the layout declares at that id. The conversation list has
    // to be a RecyclerView and its wrapper a SmartRefreshLayout, or the type check fails.
    target.groupConversationList = Utils.findRequiredViewAsType(source, R.id.group_conversation_list, "field 'groupConversationList'", RecyclerView.class);
    target.userLeftToolsLayout = Utils.findRequiredViewAsType(source, R.id.user_left_tools_layout, "field 'userLeftToolsLayout'", SmartRefreshLayout.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", ImageView.class);
    target.userHeadText = Utils.findRequiredViewAsType(source, R.id.user_head_text, "field 'userHeadText'", TextView.class);
    target.ivUserInfoLayoutSelectedStateMark = Utils.findRequiredViewAsType(source, R.id.iv_user_info_layout_selected_state_mark, "field 'ivUserInfoLayoutSelectedStateMark'", ImageView.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", RelativeLayout.class);
    target.settingButton = Utils.findRequiredViewAsType(source, R.id.setting_button, "field 'settingButton'", ImageView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.tribeNameTextView = Utils.findRequiredViewAsType(source, R.id.tribe_name_textView, "field 'tribeNameTextView'", TextView.class);
    target.activityImageView = Utils.findRequiredViewAsType(source, R.id.activity_imageView, "field 'activityImageView'", ImageView.class);
    target.tribeOwnerNameTextView = Utils.findRequiredViewAsType(source, R.id.tribe_owner_name_textView, "field 'tribeOwnerNameTextView'", TextView.class);
    // tribeOwnerIcon is checked as a HeadImageView, so a plain ImageView at that id would be
    // rejected.
    target.tribeOwnerIcon = Utils.findRequiredViewAsType(source, R.id.tribe_owner_icon, "field 'tribeOwnerIcon'", HeadImageView.class);
    target.tribeUserCountTextView = Utils.findRequiredViewAsType(source, R.id.tribe_user_count_textView, "field 'tribeUserCountTextView'", TextView.class);
    target.activeTv = Utils.findRequiredViewAsType(source, R.id.active_tv, "field 'activeTv'", TextView.class);
    target.drawerHeaderLayout = Utils.findRequiredViewAsType(source, R.id.drawer_header_layout, "field 'drawerHeaderLayout'", RelativeLayout.class);
    target.textVv = Utils.findRequiredViewAsType(source, R.id.text_vv, "field 'textVv'", TextView.class);
    target.inviteLayout = Utils.findRequiredViewAsType(source, R.id.invite_layout, "field 'inviteLayout'", RelativeLayout.class);
    target.tribeLabelTextView = Utils.findRequiredViewAsType(source, R.id.tribe_label_textView, "field 'tribeLabelTextView'", TextView.class);
    target.activeValue = Utils.findRequiredViewAsType(source, R.id.activeValue, "field 'activeValue'", TextView.class);
    // guardianImage is bound as a TextView despite its name. The check follows the field type, so
    // making it an ImageView means changing both the field and this class argument, as well as the
    // layout.
    target.guardianImage = Utils.findRequiredViewAsType(source, R.id.guardian_image, "field 'guardianImage'", TextView.class);
    target.renqizhiLayout = Utils.findRequiredViewAsType(source, R.id.renqizhi_layout, "field 'renqizhiLayout'", RelativeLayout.class);
    target.dakaLayout = Utils.findRequiredViewAsType(source, R.id.daka_layout, "field 'dakaLayout'", RelativeLayout.class);
    // The broadcast, task and distilled groups repeat the same four views: a TextView icon, an
    // unread count, a description and a RelativeLayout container. Adding another group means four
    // more lookups here and four matching nulls in unbind.
    target.broadcastIcon = Utils.findRequiredViewAsType(source, R.id.broadcast_icon, "field 'broadcastIcon'", TextView.class);
    target.announcementUnreadCountTextView = Utils.findRequiredViewAsType(source, R.id.announcement_unread_count_textView, "field 'announcementUnreadCountTextView'", TextView.class);
    target.newBroadcastDescription = Utils.findRequiredViewAsType(source, R.id.new_broadcast_description, "field 'newBroadcastDescription'", TextView.class);
    target.tribeBroadcastLayout = Utils.findRequiredViewAsType(source, R.id.tribe_broadcast_layout, "field 'tribeBroadcastLayout'", RelativeLayout.class);
    target.taskIcon = Utils.findRequiredViewAsType(source, R.id.task_icon, "field 'taskIcon'", TextView.class);
    target.taskUnreadCountTextView = Utils.findRequiredViewAsType(source, R.id.task_unread_count_textView, "field 'taskUnreadCountTextView'", TextView.class);
    target.newTaskDescription = Utils.findRequiredViewAsType(source, R.id.new_task_description, "field 'newTaskDescription'", TextView.class);
    target.tribeTaskLayout = Utils.findRequiredViewAsType(source, R.id.tribe_task_layout, "field 'tribeTaskLayout'", RelativeLayout.class);
    target.distilledIcon = Utils.findRequiredViewAsType(source, R.id.distilled_icon, "field 'distilledIcon'", TextView.class);
    target.distilledUnreadCountTextView = Utils.findRequiredViewAsType(source, R.id.distilled_unread_count_textView, "field 'distilledUnreadCountTextView'", TextView.class);
    target.newDistilledDescription = Utils.findRequiredViewAsType(source, R.id.new_distilled_description, "field 'newDistilledDescription'", TextView.class);
    target.tribeDistilledLayout = Utils.findRequiredViewAsType(source, R.id.tribe_distilled_layout, "field 'tribeDistilledLayout'", RelativeLayout.class);
    // drawerBodyLayout is a LinearLayout, unlike the RelativeLayout header and footer containers
    // around it.
    target.drawerBodyLayout = Utils.findRequiredViewAsType(source, R.id.drawer_body_layout, "field 'drawerBodyLayout'", LinearLayout.class);
    // Footer views follow. createTeamButton and drawCreateTeamBtn are separate fields, so the
    // layout needs a distinct id for each.
    target.drawerFootUserJoinedRoomListCount = Utils.findRequiredViewAsType(source, R.id.drawer_foot_user_joined_room_list_count, "field 'drawerFootUserJoinedRoomListCount'", TextView.class);
    target.createTeamButton = Utils.findRequiredViewAsType(source, R.id.create_team_button, "field 'createTeamButton'", ImageView.class);
    target.drawerFootUserJoinedRoomListLayout = Utils.findRequiredViewAsType(source, R.id.drawer_foot_user_joined_room_list_layout, "field 'drawerFootUserJoinedRoomListLayout'", LinearLayout.class);
    // teamEmptyImageview is also a TextView, like the icons above, despite its name.
    target.teamEmptyImageview = Utils.findRequiredViewAsType(source, R.id.team_empty_imageview, "field 'teamEmptyImageview'", TextView.class);
    target.drawCreateTeamBtn = Utils.findRequiredViewAsType(source, R.id.draw_create_team_btn, "field 'drawCreateTeamBtn'", ImageView.class);
    target.teamEmptyLayout = Utils.findRequiredViewAsType(source, R.id.team_empty_layout, "field 'teamEmptyLayout'", LinearLayout.class);
    target.drawerFootLayout = Utils.findRequiredViewAsType(source, R.id.drawer_foot_layout, "field 'drawerFootLayout'", RelativeLayout.class);
    // signinButton uses a custom view class, so the layout must declare that class or a subclass
    // at this id.
    target.signinButton = Utils.findRequiredViewAsType(source, R.id.signinButton, "field 'signinButton'", SigninButton.class);
    // secondaryScrollview1 and secondaryScrollview2 are RelativeLayouts, so nothing about
    // scrolling follows from their field type.
    target.secondaryScrollview1 = Utils.findRequiredViewAsType(source, R.id.secondary_scrollview1, "field 'secondaryScrollview1'", RelativeLayout.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", HeadImageView.class);
    // markView is bound without a class check, so any View at this id is accepted.
    target.markView = Utils.findRequiredView(source, R.id.mark_view, "field 'markView'");
    target.userGender = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'userGender'", ImageView.class);
    target.userNicknameTextView = Utils.findRequiredViewAsType(source, R.id.user_nickname_textView, "field 'userNicknameTextView'", TextView.class);
    target.editUserInfo = Utils.findRequiredViewAsType(source, R.id.edit_user_info, "field 'editUserInfo'", ImageView.class);
    target.userNicknameLayout = Utils.findRequiredViewAsType(source, R.id.user_nickname_layout, "field 'userNicknameLayout'", LinearLayout.class);
    target.userIdTv = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'userIdTv'", TextView.class);
    target.rightUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.right_user_info_layout, "field 'rightUserInfoLayout'", RelativeLayout.class);
    target.myTaskTv = Utils.findRequiredViewAsType(source, R.id.my_task_tv, "field 'myTaskTv'", TextView.class);
    // Both lists are ExpandableListViews, so whatever adapter they receive must be an
    // ExpandableListAdapter.
    target.tribeExpandableListView = Utils.findRequiredViewAsType(source, R.id.tribe_expandable_listView, "field 'tribeExpandableListView'", ExpandableListView.class);
    target.teamExpandableListView1 = Utils.findRequiredViewAsType(source, R.id.team_expandable_listView1, "field 'teamExpandableListView1'", ExpandableListView.class);
    target.secondaryScrollview2 = Utils.findRequiredViewAsType(source, R.id.secondary_scrollview2, "field 'secondaryScrollview2'", RelativeLayout.class);
    // The last lookup, like every other, searches under source, so this container must live in the
    // same inflated tree.
    target.privateMessageContainer = Utils.findRequiredViewAsType(source, R.id.private_message_container, "field 'privateMessageContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first means a repeated unbind throws instead
    // of clearing twice.
    DrawerFragmentDiscord target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the fragment keeps no reference to the
    // old view tree. Any field added to the constructor needs a matching line in this list.
    target.groupConversationList = null;
    target.userLeftToolsLayout = null;
    target.userHead = null;
    target.userHeadText = null;
    target.ivUserInfoLayoutSelectedStateMark = null;
    target.userInfoLayout = null;
    target.settingButton = null;
    target.bottomLayout = null;
    target.tribeNameTextView = null;
    target.activityImageView = null;
    target.tribeOwnerNameTextView = null;
    target.tribeOwnerIcon = null;
    target.tribeUserCountTextView = null;
    target.activeTv = null;
    target.drawerHeaderLayout = null;
    target.textVv = null;
    target.inviteLayout = null;
    target.tribeLabelTextView = null;
    target.activeValue = null;
    target.guardianImage = null;
    target.renqizhiLayout = null;
    target.dakaLayout = null;
    target.broadcastIcon = null;
    target.announcementUnreadCountTextView = null;
    target.newBroadcastDescription = null;
    target.tribeBroadcastLayout = null;
    target.taskIcon = null;
    target.taskUnreadCountTextView = null;
    target.newTaskDescription = null;
    target.tribeTaskLayout = null;
    target.distilledIcon = null;
    target.distilledUnreadCountTextView = null;
    target.newDistilledDescription = null;
    target.tribeDistilledLayout = null;
    target.drawerBodyLayout = null;
    target.drawerFootUserJoinedRoomListCount = null;
    target.createTeamButton = null;
    target.drawerFootUserJoinedRoomListLayout = null;
    target.teamEmptyImageview = null;
    target.drawCreateTeamBtn = null;
    target.teamEmptyLayout = null;
    target.drawerFootLayout = null;
    target.signinButton = null;
    target.secondaryScrollview1 = null;
    target.userIcon = null;
    target.markView = null;
    target.userGender = null;
    target.userNicknameTextView = null;
    target.editUserInfo = null;
    target.userNicknameLayout = null;
    target.userIdTv = null;
    target.rightUserInfoLayout = null;
    target.myTaskTv = null;
    target.tribeExpandableListView = null;
    target.teamExpandableListView1 = null;
    target.secondaryScrollview2 = null;
    target.privateMessageContainer = null;
  }
}
