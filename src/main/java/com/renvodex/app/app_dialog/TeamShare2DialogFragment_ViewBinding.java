/*
 * Links the views of the team share layout to the fields of a TeamShare2DialogFragment and
 * releases them again. ButterKnife.bind in the fragment's onCreateView creates this binding, whose
 * constructor looks up fourteen views by id and casts each to its field type. The fragment's
 * onDestroyView calls unbind, which nulls the same fourteen fields and marks the binding cleared
 * so it cannot be reused.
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

public class TeamShare2DialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only until unbind; a null here means the bindings were already cleared.
   */
  private TeamShare2DialogFragment target;

  @UiThread
  public TeamShare2DialogFragment_ViewBinding(TeamShare2DialogFragment target, View source) {
    this.target = target;

    // The share entries are TextViews in the layout despite their field names; a different view
    // class under these ids makes the lookup fail at bind time.
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.lianjieImageView = Utils.findRequiredViewAsType(source, R.id.lianjie_imageView, "field 'lianjieImageView'", TextView.class);
    target.qqImageView = Utils.findRequiredViewAsType(source, R.id.qq_imageView, "field 'qqImageView'", TextView.class);
    target.weixinImageView = Utils.findRequiredViewAsType(source, R.id.weixin_imageView, "field 'weixinImageView'", TextView.class);
    target.weiboImageView = Utils.findRequiredViewAsType(source, R.id.weibo_imageView, "field 'weiboImageView'", TextView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", LinearLayout.class);
    target.teamShare2ImageView = Utils.findRequiredViewAsType(source, R.id.team_share2_imageView, "field 'teamShare2ImageView'", ImageView.class);
    target.lable1TextView = Utils.findRequiredViewAsType(source, R.id.lable_1_textView, "field 'lable1TextView'", TextView.class);
    target.lable2TextView = Utils.findRequiredViewAsType(source, R.id.lable_2_textView, "field 'lable2TextView'", TextView.class);
    target.qrCodeImageView = Utils.findRequiredViewAsType(source, R.id.qr_code_imageView, "field 'qrCodeImageView'", ImageView.class);
    target.downloadButton = Utils.findRequiredViewAsType(source, R.id.download_button, "field 'downloadButton'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    // The fragment screenshots this layout when saving the card, so it has to stay bound as long
    // as the download button can be tapped.
    target.downloadImageLayout = Utils.findRequiredViewAsType(source, R.id.download_image_layout, "field 'downloadImageLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamShare2DialogFragment target = this.target;
    // A second unbind call throws here, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.lianjieImageView = null;
    target.qqImageView = null;
    target.weixinImageView = null;
    target.weiboImageView = null;
    target.shareLayout = null;
    // The fragment already nulls this field just before calling unbind, so this line finds it
    // null.
    target.teamShare2ImageView = null;
    target.lable1TextView = null;
    target.lable2TextView = null;
    target.qrCodeImageView = null;
    target.downloadButton = null;
    target.contentLayout = null;
    target.rootLayout = null;
    target.downloadImageLayout = null;
  }
}
