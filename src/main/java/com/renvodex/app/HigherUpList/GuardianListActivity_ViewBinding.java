/*
 * Connects the fields of a GuardianListActivity to views in its layout and later releases them.
 * The constructor looks up each view by resource ID under a source view and stores it in the
 * activity's matching field. unbind drops the activity reference and nulls every field. Each
 * lookup needs the view to exist already, so the binding must be created after the layout is set,
 * and unbind may run only once.
 */
package com.renvodex.app.HigherUpList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class GuardianListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private GuardianListActivity target;

  @UiThread
  public GuardianListActivity_ViewBinding(GuardianListActivity target) {
    // Searches the whole window through its decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuardianListActivity_ViewBinding(GuardianListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another type; the quoted field text
    // is used only in that error message.
    target.topImageView = Utils.findRequiredViewAsType(source, R.id.top_imageView, "field 'topImageView'", ImageView.class);
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.leftItemText = Utils.findRequiredViewAsType(source, R.id.left_item_text, "field 'leftItemText'", TextView.class);
    target.leftItemSlider = Utils.findRequiredViewAsType(source, R.id.left_item_slider, "field 'leftItemSlider'", ImageView.class);
    target.leftItem = Utils.findRequiredViewAsType(source, R.id.left_item, "field 'leftItem'", RelativeLayout.class);
    target.centerItemText = Utils.findRequiredViewAsType(source, R.id.center_item_text, "field 'centerItemText'", TextView.class);
    target.centerItemSlider = Utils.findRequiredViewAsType(source, R.id.center_item_slider, "field 'centerItemSlider'", ImageView.class);
    target.centerItem = Utils.findRequiredViewAsType(source, R.id.center_item, "field 'centerItem'", RelativeLayout.class);
    target.rightItemText = Utils.findRequiredViewAsType(source, R.id.right_item_text, "field 'rightItemText'", TextView.class);
    target.rightItemSlider = Utils.findRequiredViewAsType(source, R.id.right_item_slider, "field 'rightItemSlider'", ImageView.class);
    target.rightItem = Utils.findRequiredViewAsType(source, R.id.right_item, "field 'rightItem'", RelativeLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardianListActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer references the activity.
    this.target = null;

    // Nulling each view lets the view tree be collected while the activity object itself is still
    // alive.
    target.topImageView = null;
    target.leftBtn = null;
    target.leftItemText = null;
    target.leftItemSlider = null;
    target.leftItem = null;
    target.centerItemText = null;
    target.centerItemSlider = null;
    target.centerItem = null;
    target.rightItemText = null;
    target.rightItemSlider = null;
    target.rightItem = null;
    target.pager = null;
  }
}
