/*
 * Finds each of TaskHeaderView's twenty-four bound child views by id in a source view, checks its
 * type, and stores it in the matching field. unbind clears the same fields to null and can run
 * only once. ButterKnife.bind in TaskHeaderView.initViews is what creates this binding, and it
 * must come after the layout is inflated.
 */
package com.renvodex.app.tasks_announcements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

/**
 * As an Unbinder, this lets callers release the view references without knowing the field list.
 */
public class TaskHeaderView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that is how a second unbind call is caught.
   */
  private TaskHeaderView target;

  /**
   * Uses the target as its own source, because the header layout is inflated directly into the
   * TaskHeaderView.
   */
  @UiThread
  public TaskHeaderView_ViewBinding(TaskHeaderView target) {
    this(target, target);
  }

  @UiThread
  public TaskHeaderView_ViewBinding(TaskHeaderView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.urgentBtn = Utils.findRequiredViewAsType(source, R.id.urgent_btn, "field 'urgentBtn'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'titleTextView'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    target.publishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'publishTime'", TextView.class);
    target.topImageView = Utils.findRequiredViewAsType(source, R.id.top_imageView, "field 'topImageView'", TextView.class);
    target.topUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.top_user_info_layout, "field 'topUserInfoLayout'", RelativeLayout.class);
    target.taskDeadlineTextView = Utils.findRequiredViewAsType(source, R.id.task_deadline_textView, "field 'taskDeadlineTextView'", TextView.class);
    target.completionTextView = Utils.findRequiredViewAsType(source, R.id.completion_textView, "field 'completionTextView'", TextView.class);
    target.taskMembersTextView = Utils.findRequiredViewAsType(source, R.id.task_members_textView, "field 'taskMembersTextView'", TextView.class);
    target.joinNumberTextView = Utils.findRequiredViewAsType(source, R.id.join_number_textView, "field 'joinNumberTextView'", TextView.class);
    target.taskCardButton = Utils.findRequiredViewAsType(source, R.id.task_card_button, "field 'taskCardButton'", TextView.class);
    target.joinMembersIconLayout = Utils.findRequiredViewAsType(source, R.id.join_members_icon_layout, "field 'joinMembersIconLayout'", LinearLayout.class);
    target.rightArrowBtn = Utils.findRequiredViewAsType(source, R.id.right_arrow_btn, "field 'rightArrowBtn'", ImageView.class);
    target.taskInfoLayout = Utils.findRequiredViewAsType(source, R.id.task_info_layout, "field 'taskInfoLayout'", RelativeLayout.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_textView, "field 'contentTextView'", TextView.class);
    target.oneImageView = Utils.findRequiredViewAsType(source, R.id.one_imageView, "field 'oneImageView'", ImageView.class);
    target.moreImageViewLayout = Utils.findRequiredViewAsType(source, R.id.more_imageView_layout, "field 'moreImageViewLayout'", GridLayout.class);
    target.appChatImageView = Utils.findRequiredViewAsType(source, R.id.app_chat_imageView, "field 'appChatImageView'", ImageView.class);
    target.weixinImageView = Utils.findRequiredViewAsType(source, R.id.weixin_imageView, "field 'weixinImageView'", ImageView.class);
    target.qqImageView = Utils.findRequiredViewAsType(source, R.id.qq_imageView, "field 'qqImageView'", ImageView.class);
    target.sinaImageView = Utils.findRequiredViewAsType(source, R.id.sina_imageView, "field 'sinaImageView'", ImageView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", LinearLayout.class);
    target.longImageBtn = Utils.findRequiredViewAsType(source, R.id.long_image_btn, "field 'longImageBtn'", ImageView.class);
  }

  /**
   * The target's views stay reachable until this runs; TaskHeaderView's own unbind only cancels
   * its time request and does not call this.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskHeaderView target = this.target;
    // A second call fails fast rather than clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so the binding itself holds no
    // reference to the view.
    this.target = null;

    target.urgentBtn = null;
    target.titleTextView = null;
    target.userIcon = null;
    target.userNickname = null;
    target.publishTime = null;
    target.topImageView = null;
    target.topUserInfoLayout = null;
    target.taskDeadlineTextView = null;
    target.completionTextView = null;
    target.taskMembersTextView = null;
    target.joinNumberTextView = null;
    target.taskCardButton = null;
    target.joinMembersIconLayout = null;
    target.rightArrowBtn = null;
    target.taskInfoLayout = null;
    target.contentTextView = null;
    target.oneImageView = null;
    target.moreImageViewLayout = null;
    target.appChatImageView = null;
    target.weixinImageView = null;
    target.qqImageView = null;
    target.sinaImageView = null;
    target.shareLayout = null;
    target.longImageBtn = null;
  }
}
