/*
 * Binds each of the fragment's annotated view fields to its view in the inflated layout, and
 * clears them again on unbind. The constructor looks up each id in the source view and casts it to
 * the field's declared type. findRequiredViewAsType throws if an id is missing or has the wrong
 * type, and the field name in the message identifies which one. unbind sets every field back to
 * null and can run only once per binding.
 */
package com.renvodex.app.app_dialog;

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

public class UserHomeDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. Null afterwards marks the binding as cleared.
   */
  private UserHomeDialogFragment target;

  @UiThread
  public UserHomeDialogFragment_ViewBinding(UserHomeDialogFragment target, View source) {
    this.target = target;

    target.userIconImageView = Utils.findRequiredViewAsType(source, R.id.user_icon_imageView, "field 'userIconImageView'", HeadImageView.class);
    target.userIconLayout = Utils.findRequiredViewAsType(source, R.id.user_icon_layout, "field 'userIconLayout'", LinearLayout.class);
    target.userNicknameTextView = Utils.findRequiredViewAsType(source, R.id.user_nickname_textView, "field 'userNicknameTextView'", TextView.class);
    target.userSexImageView = Utils.findRequiredViewAsType(source, R.id.user_sex_imageView, "field 'userSexImageView'", ImageView.class);
    target.userNicknameLayout = Utils.findRequiredViewAsType(source, R.id.user_nickname_layout, "field 'userNicknameLayout'", LinearLayout.class);
    target.userIdTv = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'userIdTv'", TextView.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", RelativeLayout.class);
    target.footprintImageView = Utils.findRequiredViewAsType(source, R.id.footprint_imageView, "field 'footprintImageView'", ImageView.class);
    target.footprintTextView = Utils.findRequiredViewAsType(source, R.id.footprint_textView, "field 'footprintTextView'", TextView.class);
    target.footprintLayout = Utils.findRequiredViewAsType(source, R.id.footprint_layout, "field 'footprintLayout'", RelativeLayout.class);
    target.weiboImageView = Utils.findRequiredViewAsType(source, R.id.weibo_imageView, "field 'weiboImageView'", ImageView.class);
    target.weiboTextView = Utils.findRequiredViewAsType(source, R.id.weibo_textView, "field 'weiboTextView'", TextView.class);
    target.weiboLayout = Utils.findRequiredViewAsType(source, R.id.weibo_layout, "field 'weiboLayout'", RelativeLayout.class);
    target.weixinImageView = Utils.findRequiredViewAsType(source, R.id.weixin_imageView, "field 'weixinImageView'", ImageView.class);
    target.weixinTextView = Utils.findRequiredViewAsType(source, R.id.weixin_textView, "field 'weixinTextView'", TextView.class);
    target.weixinLayout = Utils.findRequiredViewAsType(source, R.id.weixin_layout, "field 'weixinLayout'", RelativeLayout.class);
    target.qqImageView = Utils.findRequiredViewAsType(source, R.id.qq_imageView, "field 'qqImageView'", ImageView.class);
    target.qqTextview = Utils.findRequiredViewAsType(source, R.id.qq_textview, "field 'qqTextview'", TextView.class);
    target.qqLayout = Utils.findRequiredViewAsType(source, R.id.qq_layout, "field 'qqLayout'", RelativeLayout.class);
    // Cast to TextView to match the field's declared type, so the layout view with this id must be
    // a TextView or a subclass of one.
    target.sixinImageView = Utils.findRequiredViewAsType(source, R.id.sixin_imageView, "field 'sixinImageView'", TextView.class);
    target.popLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'popLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHomeDialogFragment target = this.target;
    // A second unbind call on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding no longer holds the fragment once
    // unbind returns.
    this.target = null;

    // Nulling each field releases the view hierarchy, so the fragment instance won't keep it alive
    // after its view is destroyed.
    target.userIconImageView = null;
    target.userIconLayout = null;
    target.userNicknameTextView = null;
    target.userSexImageView = null;
    target.userNicknameLayout = null;
    target.userIdTv = null;
    target.userInfoLayout = null;
    target.footprintImageView = null;
    target.footprintTextView = null;
    target.footprintLayout = null;
    target.weiboImageView = null;
    target.weiboTextView = null;
    target.weiboLayout = null;
    target.weixinImageView = null;
    target.weixinTextView = null;
    target.weixinLayout = null;
    target.qqImageView = null;
    target.qqTextview = null;
    target.qqLayout = null;
    target.sixinImageView = null;
    target.popLayout = null;
    target.rootLayout = null;
  }
}
