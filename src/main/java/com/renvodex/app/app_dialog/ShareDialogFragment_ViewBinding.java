/*
 * Binds ShareDialogFragment's eight view fields from its inflated layout and clears them on
 * unbind.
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

public class ShareDialogFragment_ViewBinding implements Unbinder {
  private ShareDialogFragment target;

  @UiThread
  public ShareDialogFragment_ViewBinding(ShareDialogFragment target, View source) {
    this.target = target;

    // The five share targets and cancel are bound as TextView, even where the field name says
    // imageView.
    target.chatImageView = Utils.findRequiredViewAsType(source, R.id.chat_imageView, "field 'chatImageView'", TextView.class);
    target.weiboImageView = Utils.findRequiredViewAsType(source, R.id.weibo_imageView, "field 'weiboImageView'", TextView.class);
    target.lianjieImageView = Utils.findRequiredViewAsType(source, R.id.lianjie_imageView, "field 'lianjieImageView'", TextView.class);
    target.browserImageView = Utils.findRequiredViewAsType(source, R.id.browser_imageView, "field 'browserImageView'", TextView.class);
    target.moreImageView = Utils.findRequiredViewAsType(source, R.id.more_imageView, "field 'moreImageView'", TextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialogFragment target = this.target;
    // target is cleared before its fields, so a second call throws here instead of reaching the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor: each field set there is nulled here, so a new binding needs an
    // entry in both lists.
    target.chatImageView = null;
    target.weiboImageView = null;
    target.lianjieImageView = null;
    target.browserImageView = null;
    target.moreImageView = null;
    target.cancelButton = null;
    target.contentLayout = null;
    target.rootLayout = null;
  }
}
