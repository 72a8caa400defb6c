/*
 * Looks up each child view of the footprint header by id in a source view and stores it in the
 * header's matching field, then clears those fields in unbind. The one-argument constructor uses
 * the header itself as the source, which works because the header inflates its layout into itself.
 * findRequiredViewAsType throws if an id is missing or the view has a different type, so a layout
 * change must keep every id listed here.
 */
package com.renvodex.app.footprint_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class FootprintListHeaderView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private FootprintListHeaderView target;

  @UiThread
  public FootprintListHeaderView_ViewBinding(FootprintListHeaderView target) {
    this(target, target);
  }

  @UiThread
  public FootprintListHeaderView_ViewBinding(FootprintListHeaderView target, View source) {
    this.target = target;

    target.topViewBg = Utils.findRequiredViewAsType(source, R.id.top_view_bg, "field 'topViewBg'", ImageView.class);
    target.tribeNameTv = Utils.findRequiredViewAsType(source, R.id.tribe_name_tv, "field 'tribeNameTv'", TextView.class);
    target.clockValue = Utils.findRequiredViewAsType(source, R.id.clock_value, "field 'clockValue'", TextView.class);
    target.yesClockValue = Utils.findRequiredViewAsType(source, R.id.yes_clock_value, "field 'yesClockValue'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.clockNumberOfDays = Utils.findRequiredViewAsType(source, R.id.clock_number_of_days, "field 'clockNumberOfDays'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", HeadImageView.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootprintListHeaderView target = this.target;
    // A second unbind throws, so each binding object can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the header's view fields are null, so bind must not be called on the header
    // again.
    target.topViewBg = null;
    target.tribeNameTv = null;
    target.clockValue = null;
    target.yesClockValue = null;
    target.timeTv = null;
    target.clockNumberOfDays = null;
    target.userIcon = null;
    target.userNickname = null;
  }
}
