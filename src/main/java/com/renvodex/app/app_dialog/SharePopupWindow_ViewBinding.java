/*
 * Fills SharePopupWindow's six view fields from the popup's inflated layout and nulls them on
 * unbind. The popup's constructor reaches this class through ButterKnife.bind.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class SharePopupWindow_ViewBinding implements Unbinder {
  private SharePopupWindow target;

  @UiThread
  public SharePopupWindow_ViewBinding(SharePopupWindow target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view does not match the stated ImageView or
    // LinearLayout class, so the layout must keep these types.
    target.appChatImageView = Utils.findRequiredViewAsType(source, R.id.app_chat_imageView, "field 'appChatImageView'", ImageView.class);
    target.weixinImageView = Utils.findRequiredViewAsType(source, R.id.weixin_imageView, "field 'weixinImageView'", ImageView.class);
    target.qqImageView = Utils.findRequiredViewAsType(source, R.id.qq_imageView, "field 'qqImageView'", ImageView.class);
    target.sinaImageView = Utils.findRequiredViewAsType(source, R.id.sina_imageView, "field 'sinaImageView'", ImageView.class);
    target.popLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'popLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePopupWindow target = this.target;
    // The first unbind clears target, so a repeat throws here. SharePopupWindow discards the
    // Unbinder it receives, so nothing it holds can reach this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appChatImageView = null;
    target.weixinImageView = null;
    target.qqImageView = null;
    target.sinaImageView = null;
    target.popLayout = null;
    target.rootLayout = null;
  }
}
