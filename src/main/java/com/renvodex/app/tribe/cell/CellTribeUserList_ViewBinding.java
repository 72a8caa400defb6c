/*
 * Fills the four @BindView fields of CellTribeUserList from its inflated layout and nulls them on
 * unbind. ButterKnife.bind in the cell ends in the two-argument constructor, with the cell as both
 * target and source. Each lookup fails with an exception naming the field if its id is missing or
 * of another type.
 */
package com.renvodex.app.tribe.cell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class CellTribeUserList_ViewBinding implements Unbinder {
  /**
   * The cell being bound; it becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private CellTribeUserList target;

  @UiThread
  public CellTribeUserList_ViewBinding(CellTribeUserList target) {
    this(target, target);
  }

  @UiThread
  public CellTribeUserList_ViewBinding(CellTribeUserList target, View source) {
    this.target = target;

    target.userHeadLayout = Utils.findRequiredViewAsType(source, R.id.user_head_layout, "field 'userHeadLayout'", HeadImageView.class);
    target.userIsOnlineImageView = Utils.findRequiredViewAsType(source, R.id.user_is_online_imageView, "field 'userIsOnlineImageView'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.identityTextView = Utils.findRequiredViewAsType(source, R.id.identity_textView, "field 'identityTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CellTribeUserList target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHeadLayout = null;
    target.userIsOnlineImageView = null;
    target.userName = null;
    target.identityTextView = null;
  }
}
