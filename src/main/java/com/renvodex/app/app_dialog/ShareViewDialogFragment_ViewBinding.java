/*
 * Fills the share dialog's view fields with views found by id in the inflated layout, then clears
 * them again on unbind. The constructor sets every field from the source view and fails if an id
 * is missing or has the wrong type. unbind nulls the fields and drops the target, so each instance
 * can be unbound only once.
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

public class ShareViewDialogFragment_ViewBinding implements Unbinder {
  private ShareViewDialogFragment target;

  /**
   * Each lookup requires the view to exist and to be of the given class; the quoted field name
   * goes into the error message when it is not.
   */
  @UiThread
  public ShareViewDialogFragment_ViewBinding(ShareViewDialogFragment target, View source) {
    this.target = target;

    target.chatImageView = Utils.findRequiredViewAsType(source, R.id.chat_imageView, "field 'chatImageView'", TextView.class);
    target.weixinShareImageView = Utils.findRequiredViewAsType(source, R.id.weixin_share_imageView, "field 'weixinShareImageView'", TextView.class);
    target.qqSpaceShareImageView = Utils.findRequiredViewAsType(source, R.id.qq_space_share_imageView, "field 'qqSpaceShareImageView'", TextView.class);
    target.sinaShareImageView = Utils.findRequiredViewAsType(source, R.id.sina_share_imageView, "field 'sinaShareImageView'", TextView.class);
    target.qqShareImageView = Utils.findRequiredViewAsType(source, R.id.qq_share_imageView, "field 'qqShareImageView'", TextView.class);
    target.friendsShareImageView = Utils.findRequiredViewAsType(source, R.id.friends_share_imageView, "field 'friendsShareImageView'", TextView.class);
    target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.cancel_textView, "field 'cancelTextView'", TextView.class);
    target.popLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'popLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareViewDialogFragment target = this.target;
    // A second call finds target already null and throws, so a double release is reported rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this binding holds no reference to the
    // fragment afterwards.
    this.target = null;

    target.chatImageView = null;
    target.weixinShareImageView = null;
    target.qqSpaceShareImageView = null;
    target.sinaShareImageView = null;
    target.qqShareImageView = null;
    target.friendsShareImageView = null;
    target.cancelTextView = null;
    target.popLayout = null;
    target.rootLayout = null;
  }
}
