/*
 * Assigns the fifteen @BindView fields of FindTribeListCell from the inflated cell_find_tribe
 * layout and nulls them on unbind. ButterKnife.bind in the cell's constructors ends in the
 * two-argument constructor, with the cell as both target and source, so ids are searched among the
 * cell's own children. The fields are package-private in the cell, which is what lets this class
 * in the same package assign them directly.
 */
package com.renvodex.app.tribe.cell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.tools.CharPortraitView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class FindTribeListCell_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; used to reject a second unbind.
   */
  private FindTribeListCell target;

  @UiThread
  public FindTribeListCell_ViewBinding(FindTribeListCell target) {
    this(target, target);
  }

  @UiThread
  public FindTribeListCell_ViewBinding(FindTribeListCell target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the layout or the view is not
    // of the given type. Binding stops at the first mismatch, and the exception propagates out of
    // the cell's constructor.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon_imageView, "field 'iconImageView'", ImageView.class);
    target.placeholderIcon = Utils.findRequiredViewAsType(source, R.id.placeholder_icon, "field 'placeholderIcon'", CharPortraitView.class);
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayout'", FrameLayout.class);
    target.activityImageView = Utils.findRequiredViewAsType(source, R.id.activity_imageView, "field 'activityImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_textView, "field 'nameTextView'", TextView.class);
    target.userCountTextView = Utils.findRequiredViewAsType(source, R.id.user_count_textView, "field 'userCountTextView'", TextView.class);
    target.iconTribeLockImageView = Utils.findRequiredViewAsType(source, R.id.icon_tribe_lock_imageView, "field 'iconTribeLockImageView'", ImageView.class);
    target.activeValue = Utils.findRequiredViewAsType(source, R.id.active_value, "field 'activeValue'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", HeadImageView.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'desTv'", TextView.class);
    // lineView is declared as a plain View, so the untyped lookup is enough and no type check is
    // made.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.tribeTagTv = Utils.findRequiredViewAsType(source, R.id.tribe_tag_tv, "field 'tribeTagTv'", TextView.class);
    target.tribeId = Utils.findRequiredViewAsType(source, R.id.tribe_id, "field 'tribeId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTribeListCell target = this.target;
    // Throws on a second call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the cell's view fields are null, so calling its bind again would fail on them.
    target.iconImageView = null;
    target.placeholderIcon = null;
    target.iconLayout = null;
    target.activityImageView = null;
    target.nameTextView = null;
    target.userCountTextView = null;
    target.iconTribeLockImageView = null;
    target.activeValue = null;
    target.userIcon = null;
    target.userNickname = null;
    target.userId = null;
    target.desTv = null;
    target.lineView = null;
    target.tribeTagTv = null;
    target.tribeId = null;
  }
}
