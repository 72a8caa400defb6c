/*
 * Links the eleven annotated view fields of InviteMembersDialogFragment to views looked up by id
 * in the fragment's inflated layout, and clears them on unbind. The fragment keeps the returned
 * Unbinder and calls unbind() in onDestroyView. After that the fields stay null until the next
 * bind.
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

public class InviteMembersDialogFragment_ViewBinding implements Unbinder {
  private InviteMembersDialogFragment target;

  @UiThread
  public InviteMembersDialogFragment_ViewBinding(InviteMembersDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or holds a view of another type; the
    // quoted string names the field in that message.
    target.tribeIconImageView = Utils.findRequiredViewAsType(source, R.id.tribe_icon_imageView, "field 'tribeIconImageView'", ImageView.class);
    target.tribeNameTextView = Utils.findRequiredViewAsType(source, R.id.tribe_name_textView, "field 'tribeNameTextView'", TextView.class);
    target.idTextView = Utils.findRequiredViewAsType(source, R.id.id_textView, "field 'idTextView'", TextView.class);
    target.activityImageView = Utils.findRequiredViewAsType(source, R.id.activity_imageView, "field 'activityImageView'", ImageView.class);
    target.emojiTextView = Utils.findRequiredViewAsType(source, R.id.emoji_textView, "field 'emojiTextView'", TextView.class);
    // The three share ids are bound as TextView despite their imageView names, so the layout must
    // declare them as TextView or a subclass.
    target.weiboImageView = Utils.findRequiredViewAsType(source, R.id.weibo_imageView, "field 'weiboImageView'", TextView.class);
    target.qqImageView = Utils.findRequiredViewAsType(source, R.id.qq_imageView, "field 'qqImageView'", TextView.class);
    target.weixinImageView = Utils.findRequiredViewAsType(source, R.id.weixin_imageView, "field 'weixinImageView'", TextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteMembersDialogFragment target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field assigned in the constructor, so the fragment holds no views after its
    // view is destroyed.
    target.tribeIconImageView = null;
    target.tribeNameTextView = null;
    target.idTextView = null;
    target.activityImageView = null;
    target.emojiTextView = null;
    target.weiboImageView = null;
    target.qqImageView = null;
    target.weixinImageView = null;
    target.cancelButton = null;
    target.contentLayout = null;
    target.rootLayout = null;
  }
}
