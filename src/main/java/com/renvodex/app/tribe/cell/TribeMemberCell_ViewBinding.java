/*
 * Fills and clears the four @BindView fields of TribeMemberCell. The cell's initViews calls
 * ButterKnife.bind, which reaches the two-argument constructor with the cell as both target and
 * source. The cell installs listeners on cvEdittingMark and userIconImageView right after that
 * call, so those fields must already be set here.
 */
package com.renvodex.app.tribe.cell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class TribeMemberCell_ViewBinding implements Unbinder {
  private TribeMemberCell target;

  @UiThread
  public TribeMemberCell_ViewBinding(TribeMemberCell target) {
    this(target, target);
  }

  @UiThread
  public TribeMemberCell_ViewBinding(TribeMemberCell target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws, with the field name in the message.
    target.cvEdittingMark = Utils.findRequiredViewAsType(source, R.id.cv_editting_mark, "field 'cvEdittingMark'", CheckBox.class);
    target.tvAdminTitle = Utils.findRequiredViewAsType(source, R.id.tv_admin_title, "field 'tvAdminTitle'", TextView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.userIconImageView = Utils.findRequiredViewAsType(source, R.id.user_icon_imageView, "field 'userIconImageView'", HeadImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeMemberCell target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvEdittingMark = null;
    target.tvAdminTitle = null;
    target.tvMemberName = null;
    target.userIconImageView = null;
  }
}
