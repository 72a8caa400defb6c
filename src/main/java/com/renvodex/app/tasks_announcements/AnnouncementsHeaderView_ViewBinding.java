/*
 * Connects an AnnouncementsHeaderView to its layout. The constructor looks up each bound view by
 * ID under a source view, checks its type and stores it in the matching field; unbind drops those
 * references. Construction must happen after the layout is inflated, since every lookup is
 * required and fails when its view is absent. The target reference records whether the bindings
 * are live, so unbind works only once.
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
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class AnnouncementsHeaderView_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null, and a second unbind then throws.
   */
  private AnnouncementsHeaderView target;

  @UiThread
  public AnnouncementsHeaderView_ViewBinding(AnnouncementsHeaderView target) {
    // The view serves as its own lookup root, since the header inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public AnnouncementsHeaderView_ViewBinding(AnnouncementsHeaderView target, View source) {
    this.target = target;

    // Each lookup throws if the ID is not found or the view is not of the given class. The quoted
    // field name goes into that error message.
    target.detailTitleTextView = Utils.findRequiredViewAsType(source, R.id.detail_title_textView, "field 'detailTitleTextView'", TextView.class);
    target.detailUserIcon = Utils.findRequiredViewAsType(source, R.id.detail_user_icon, "field 'detailUserIcon'", HeadImageView.class);
    target.detailUserNickname = Utils.findRequiredViewAsType(source, R.id.detail_user_nickname, "field 'detailUserNickname'", TextView.class);
    target.detailPublishTime = Utils.findRequiredViewAsType(source, R.id.detail_publish_time, "field 'detailPublishTime'", TextView.class);
    target.detailTopImageView = Utils.findRequiredViewAsType(source, R.id.detail_top_imageView, "field 'detailTopImageView'", TextView.class);
    target.detailReadNumberTextView = Utils.findRequiredViewAsType(source, R.id.detail_read_number_textView, "field 'detailReadNumberTextView'", TextView.class);
    target.detailTopUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.detail_top_user_info_layout, "field 'detailTopUserInfoLayout'", RelativeLayout.class);
    target.taskDeadlineTextView = Utils.findRequiredViewAsType(source, R.id.task_deadline_textView, "field 'taskDeadlineTextView'", TextView.class);
    target.taskMembersTextView = Utils.findRequiredViewAsType(source, R.id.task_members_textView, "field 'taskMembersTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_textView, "field 'contentTextView'", TextView.class);
    target.oneImageView = Utils.findRequiredViewAsType(source, R.id.one_imageView, "field 'oneImageView'", ImageView.class);
    target.moreImageViewLayout = Utils.findRequiredViewAsType(source, R.id.more_imageView_layout, "field 'moreImageViewLayout'", GridLayout.class);
    target.joinNumberTextView = Utils.findRequiredViewAsType(source, R.id.join_number_textView, "field 'joinNumberTextView'", TextView.class);
    target.joinMembersIconLayout = Utils.findRequiredViewAsType(source, R.id.join_members_icon_layout, "field 'joinMembersIconLayout'", LinearLayout.class);
    target.joinMembersLayout = Utils.findRequiredViewAsType(source, R.id.join_members_layout, "field 'joinMembersLayout'", LinearLayout.class);
    target.appChatImageView = Utils.findRequiredViewAsType(source, R.id.app_chat_imageView, "field 'appChatImageView'", ImageView.class);
    target.weixinImageView = Utils.findRequiredViewAsType(source, R.id.weixin_imageView, "field 'weixinImageView'", ImageView.class);
    target.qqImageView = Utils.findRequiredViewAsType(source, R.id.qq_imageView, "field 'qqImageView'", ImageView.class);
    target.sinaImageView = Utils.findRequiredViewAsType(source, R.id.sina_imageView, "field 'sinaImageView'", ImageView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", LinearLayout.class);
    target.longImageBtn = Utils.findRequiredViewAsType(source, R.id.long_image_btn, "field 'longImageBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementsHeaderView target = this.target;
    // Rejects a second unbind instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call even if clearing is
    // interrupted.
    this.target = null;

    // Nulling each field releases the target's references to the layout's views.
    target.detailTitleTextView = null;
    target.detailUserIcon = null;
    target.detailUserNickname = null;
    target.detailPublishTime = null;
    target.detailTopImageView = null;
    target.detailReadNumberTextView = null;
    target.detailTopUserInfoLayout = null;
    target.taskDeadlineTextView = null;
    target.taskMembersTextView = null;
    target.contentTextView = null;
    target.oneImageView = null;
    target.moreImageViewLayout = null;
    target.joinNumberTextView = null;
    target.joinMembersIconLayout = null;
    target.joinMembersLayout = null;
    target.appChatImageView = null;
    target.weixinImageView = null;
    target.qqImageView = null;
    target.sinaImageView = null;
    target.shareLayout = null;
    target.longImageBtn = null;
  }
}
