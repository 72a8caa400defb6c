/*
 * Looks up each child view of an ElitePostsContentCell by its layout id and stores it in the
 * cell's matching field, then clears those fields again on unbind. The two-argument constructor
 * does every lookup, and the one-argument form uses the cell itself as the search root. Each
 * lookup throws with an exception naming the field when the id is absent from the inflated layout
 * or the view found has another type, so removing or retyping one of these ids in the layout makes
 * binding fail at construction. unbind may succeed only once per binding: it drops the held cell
 * first, so a second call finds null and throws.
 */
package com.renvodex.app.ElitePosts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class ElitePostsContentCell_ViewBinding implements Unbinder {
  /**
   * The cell whose fields are filled; it is set to null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private ElitePostsContentCell target;

  @UiThread
  public ElitePostsContentCell_ViewBinding(ElitePostsContentCell target) {
    // Searches inside the cell itself, so the cell's layout must already be inflated into it
    // before this constructor runs.
    this(target, target);
  }

  @UiThread
  public ElitePostsContentCell_ViewBinding(ElitePostsContentCell target, View source) {
    // Kept so that unbind can later clear the fields of this same cell.
    this.target = target;

    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", HeadImageView.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    target.publishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'publishTime'", TextView.class);
    target.topUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.top_user_info_layout, "field 'topUserInfoLayout'", RelativeLayout.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_textView, "field 'contentTextView'", TextView.class);
    target.oneImageView = Utils.findRequiredViewAsType(source, R.id.one_imageView, "field 'oneImageView'", ImageView.class);
    // Only lineView and bottomLineView are fetched as plain View without a type check, so the
    // elements behind those two ids may be of any view type.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.shareBtnIcon = Utils.findRequiredViewAsType(source, R.id.share_btn_icon, "field 'shareBtnIcon'", ImageView.class);
    target.shareText = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'shareText'", TextView.class);
    target.shareBtnLayout = Utils.findRequiredViewAsType(source, R.id.share_btn_layout, "field 'shareBtnLayout'", LinearLayout.class);
    target.commentTextView = Utils.findRequiredViewAsType(source, R.id.comment_textView, "field 'commentTextView'", TextView.class);
    target.commentBtnLayout = Utils.findRequiredViewAsType(source, R.id.comment_btn_layout, "field 'commentBtnLayout'", LinearLayout.class);
    target.upVoteIcon = Utils.findRequiredViewAsType(source, R.id.up_vote_icon, "field 'upVoteIcon'", ImageView.class);
    target.upVoteText = Utils.findRequiredViewAsType(source, R.id.up_vote_text, "field 'upVoteText'", TextView.class);
    target.upVoteButtonLayout = Utils.findRequiredViewAsType(source, R.id.up_vote_button_layout, "field 'upVoteButtonLayout'", LinearLayout.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", LinearLayout.class);
    target.appChatImageView = Utils.findRequiredViewAsType(source, R.id.app_chat_imageView, "field 'appChatImageView'", ImageView.class);
    target.weixinImageView = Utils.findRequiredViewAsType(source, R.id.weixin_imageView, "field 'weixinImageView'", ImageView.class);
    target.qqImageView = Utils.findRequiredViewAsType(source, R.id.qq_imageView, "field 'qqImageView'", ImageView.class);
    target.sinaImageView = Utils.findRequiredViewAsType(source, R.id.sina_imageView, "field 'sinaImageView'", ImageView.class);
    target.longImageBtn = Utils.findRequiredViewAsType(source, R.id.long_image_btn, "field 'longImageBtn'", ImageView.class);
    target.shareLayoutDetails = Utils.findRequiredViewAsType(source, R.id.share_layout_details, "field 'shareLayoutDetails'", LinearLayout.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottom_line_view, "field 'bottomLineView'");
    target.cellBgLayout = Utils.findRequiredViewAsType(source, R.id.cell_bg_layout, "field 'cellBgLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The stored reference is moved to a local and nulled before the fields are cleared, so the
    // binding no longer holds the cell, while the local still lets the lines below reach its
    // fields.
    ElitePostsContentCell target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the cell keeps no view references
    // after unbinding; a field added to the constructor needs a matching line in this list.
    target.userIcon = null;
    target.userNickname = null;
    target.publishTime = null;
    target.topUserInfoLayout = null;
    target.contentTextView = null;
    target.oneImageView = null;
    target.lineView = null;
    target.shareBtnIcon = null;
    target.shareText = null;
    target.shareBtnLayout = null;
    target.commentTextView = null;
    target.commentBtnLayout = null;
    target.upVoteIcon = null;
    target.upVoteText = null;
    target.upVoteButtonLayout = null;
    target.shareLayout = null;
    target.appChatImageView = null;
    target.weixinImageView = null;
    target.qqImageView = null;
    target.sinaImageView = null;
    target.longImageBtn = null;
    target.shareLayoutDetails = null;
    target.bottomLineView = null;
    target.cellBgLayout = null;
  }
}
