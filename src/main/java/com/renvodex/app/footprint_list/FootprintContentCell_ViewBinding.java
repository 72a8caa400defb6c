/*
 * Binding class for the footprint cell. The constructor resolves each of the eight annotated
 * fields from the source view by id and type, and unbind nulls them so the cell no longer holds
 * its views. With only the cell passed, the cell itself is the source view.
 */
package com.renvodex.app.footprint_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class FootprintContentCell_ViewBinding implements Unbinder {
  private FootprintContentCell target;

  @UiThread
  public FootprintContentCell_ViewBinding(FootprintContentCell target) {
    this(target, target);
  }

  @UiThread
  public FootprintContentCell_ViewBinding(FootprintContentCell target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and names the field in the message.
    target.publishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'publishTime'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", HeadImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    // lineView is declared as a plain View, so only its presence is checked, not its class.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.iconTv = Utils.findRequiredViewAsType(source, R.id.icon_tv, "field 'iconTv'", TextView.class);
    target.moreImageViewLayout = Utils.findRequiredViewAsType(source, R.id.more_imageView_layout, "field 'moreImageViewLayout'", GridLayout.class);
  }

  /**
   * A second unbind throws IllegalStateException, because the first one clears target.
   */
  @Override
  @CallSuper
  public void unbind() {
    FootprintContentCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publishTime = null;
    target.userIcon = null;
    target.titleTv = null;
    target.userNickname = null;
    target.contentTv = null;
    target.lineView = null;
    target.iconTv = null;
    target.moreImageViewLayout = null;
  }
}
