/*
 * Binds the seventeen view fields of DetailsShareDialogFragment to views in the inflated layout by
 * ID, and clears them again. The constructor looks up each field with Utils.findRequiredViewAsType
 * and the type given to it: TextView for every share and action entry and for the cancel button,
 * LinearLayout for the content area and RelativeLayout for the root. A view with a missing ID or a
 * different type throws during binding. unbind nulls the same seventeen fields, and a second call
 * throws IllegalStateException.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class DetailsShareDialogFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; after unbind it is null, and that null is
   * the signal for the double-unbind check.
   */
  private DetailsShareDialogFragment target;

  @UiThread
  public DetailsShareDialogFragment_ViewBinding(DetailsShareDialogFragment target, View source) {
    this.target = target;

    // Each lookup casts to the class argument rather than to the field's name, so changing a
    // view's type in the layout requires changing it here and in the fragment together.
    target.chatImageView = Utils.findRequiredViewAsType(source, R.id.chat_imageView, "field 'chatImageView'", TextView.class);
    target.weixinShareImageView = Utils.findRequiredViewAsType(source, R.id.weixin_share_imageView, "field 'weixinShareImageView'", TextView.class);
    target.qqShareImageView = Utils.findRequiredViewAsType(source, R.id.qq_share_imageView, "field 'qqShareImageView'", TextView.class);
    target.sinaShareImageView = Utils.findRequiredViewAsType(source, R.id.sina_share_imageView, "field 'sinaShareImageView'", TextView.class);
    target.qqSpaceShareImageView = Utils.findRequiredViewAsType(source, R.id.qq_space_share_imageView, "field 'qqSpaceShareImageView'", TextView.class);
    target.friendsShareImageView = Utils.findRequiredViewAsType(source, R.id.friends_share_imageView, "field 'friendsShareImageView'", TextView.class);
    target.longImageBtn = Utils.findRequiredViewAsType(source, R.id.long_image_btn, "field 'longImageBtn'", TextView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", TextView.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'editBtn'", TextView.class);
    target.topBtn = Utils.findRequiredViewAsType(source, R.id.top_btn, "field 'topBtn'", TextView.class);
    target.reportBtn = Utils.findRequiredViewAsType(source, R.id.report_btn, "field 'reportBtn'", TextView.class);
    target.copylinkBtn = Utils.findRequiredViewAsType(source, R.id.copylink_btn, "field 'copylinkBtn'", TextView.class);
    target.browserBtn = Utils.findRequiredViewAsType(source, R.id.browser_btn, "field 'browserBtn'", TextView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", TextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    // The content and root containers are bound like the entries, and they fail the same way if
    // the layout renames them.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsShareDialogFragment target = this.target;
    // The target is copied to a local and the field cleared before the view fields are nulled, so
    // a failure part way through still leaves this binding marked as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is set to null here; a field added to one list must be
    // added to the other.
    target.chatImageView = null;
    target.weixinShareImageView = null;
    target.qqShareImageView = null;
    target.sinaShareImageView = null;
    target.qqSpaceShareImageView = null;
    target.friendsShareImageView = null;
    target.longImageBtn = null;
    target.deleteBtn = null;
    target.editBtn = null;
    target.topBtn = null;
    target.reportBtn = null;
    target.copylinkBtn = null;
    target.browserBtn = null;
    target.moreBtn = null;
    target.cancelButton = null;
    target.contentLayout = null;
    target.rootLayout = null;
  }
}
