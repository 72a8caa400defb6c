/*
 * Connects Share3DialogFragment's fields to the views of its inflated layout and clears them
 * again. The constructor looks up eighteen views by id, checks each against a class and stores it
 * directly in the target's field, so those fields are at least package-visible. unbind nulls the
 * same eighteen fields and lets go of the target.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.tools.CharPortraitView;

public class Share3DialogFragment_ViewBinding implements Unbinder {
  private Share3DialogFragment target;

  @UiThread
  public Share3DialogFragment_ViewBinding(Share3DialogFragment target, View source) {
    this.target = target;

    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.background_imageView, "field 'backgroundImageView'", ImageView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
    // Looked up as CharPortraitView, so the layout must use that class or a subclass at
    // placeholder_icon.
    target.placeholderIcon = Utils.findRequiredViewAsType(source, R.id.placeholder_icon, "field 'placeholderIcon'", CharPortraitView.class);
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayout'", FrameLayout.class);
    target.lable1TextView = Utils.findRequiredViewAsType(source, R.id.lable_1_textView, "field 'lable1TextView'", TextView.class);
    target.lable2TextView = Utils.findRequiredViewAsType(source, R.id.lable_2_textView, "field 'lable2TextView'", TextView.class);
    target.qrCodeImageView = Utils.findRequiredViewAsType(source, R.id.qr_code_imageView, "field 'qrCodeImageView'", ImageView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.count_textView, "field 'countTextView'", TextView.class);
    target.downloadImageLayout = Utils.findRequiredViewAsType(source, R.id.download_image_layout, "field 'downloadImageLayout'", RelativeLayout.class);
    target.downloadButton = Utils.findRequiredViewAsType(source, R.id.download_button, "field 'downloadButton'", TextView.class);
    // lianjieImageView, qqImageView, weixinImageView, weiboImageView and appImageView are bound as
    // TextView despite their names. The layout must hold TextView-compatible views at those ids,
    // and code using these fields gets TextView behaviour.
    target.lianjieImageView = Utils.findRequiredViewAsType(source, R.id.lianjie_imageView, "field 'lianjieImageView'", TextView.class);
    target.qqImageView = Utils.findRequiredViewAsType(source, R.id.qq_imageView, "field 'qqImageView'", TextView.class);
    target.weixinImageView = Utils.findRequiredViewAsType(source, R.id.weixin_imageView, "field 'weixinImageView'", TextView.class);
    target.weiboImageView = Utils.findRequiredViewAsType(source, R.id.weibo_imageView, "field 'weiboImageView'", TextView.class);
    // bottmviewLayout is bound as a LinearLayout, while contentLayout and rootLayout below are
    // RelativeLayout; a layout change that swaps these containers fails at bind time.
    target.bottmviewLayout = Utils.findRequiredViewAsType(source, R.id.bottmview_layout, "field 'bottmviewLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.appImageView = Utils.findRequiredViewAsType(source, R.id.app_imageView, "field 'appImageView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Share3DialogFragment target = this.target;
    // The first unbind clears target, so a second call throws here instead of writing into a
    // fragment that no longer belongs to this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the old view tree be collected while the fragment object lives on,
    // for example across view recreation. This list matches the constructor's field for field, so
    // a new binding needs an entry in both.
    target.backgroundImageView = null;
    target.icon1 = null;
    target.placeholderIcon = null;
    target.iconLayout = null;
    target.lable1TextView = null;
    target.lable2TextView = null;
    target.qrCodeImageView = null;
    target.countTextView = null;
    target.downloadImageLayout = null;
    target.downloadButton = null;
    target.lianjieImageView = null;
    target.qqImageView = null;
    target.weixinImageView = null;
    target.weiboImageView = null;
    target.bottmviewLayout = null;
    target.contentLayout = null;
    target.rootLayout = null;
    target.appImageView = null;
  }
}
