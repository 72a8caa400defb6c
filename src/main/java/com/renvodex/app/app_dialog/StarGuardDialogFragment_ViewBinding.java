/*
 * Copies seventeen views from a StarGuardDialogFragment's inflated layout into that fragment's
 * fields, and clears them again on unbind. The constructor looks up each view by id in the given
 * source view. unbind nulls the same fields, so the fragment stops holding views once its layout
 * is gone.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class StarGuardDialogFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets this to null, which marks the binding as
   * spent.
   */
  private StarGuardDialogFragment target;

  /**
   * Must run on the UI thread after source has been inflated. Each lookup throws if its id is
   * missing from source or the view has another class, and the message names the quoted field. A
   * layout change that drops or retypes one of these ids therefore breaks the dialog at bind time.
   */
  @UiThread
  public StarGuardDialogFragment_ViewBinding(StarGuardDialogFragment target, View source) {
    this.target = target;

    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
    target.tribeOwnerIcon = Utils.findRequiredViewAsType(source, R.id.tribe_owner_icon, "field 'tribeOwnerIcon'", HeadImageView.class);
    target.tribeNameTv = Utils.findRequiredViewAsType(source, R.id.tribe_name_tv, "field 'tribeNameTv'", TextView.class);
    target.tribeTagTv = Utils.findRequiredViewAsType(source, R.id.tribe_tag_tv, "field 'tribeTagTv'", TextView.class);
    target.tribePopularValueTv = Utils.findRequiredViewAsType(source, R.id.tribe_popular_value_tv, "field 'tribePopularValueTv'", TextView.class);
    target.tribeGuardValueTv = Utils.findRequiredViewAsType(source, R.id.tribe_guard_value_tv, "field 'tribeGuardValueTv'", TextView.class);
    target.differGuardValueTv = Utils.findRequiredViewAsType(source, R.id.differ_guard_value_tv, "field 'differGuardValueTv'", TextView.class);
    target.myGuardValueTv = Utils.findRequiredViewAsType(source, R.id.my_guard_value_tv, "field 'myGuardValueTv'", TextView.class);
    // The three radio buttons are bound one by one, as well as through the group that holds them.
    target.guardValue10 = Utils.findRequiredViewAsType(source, R.id.guard_value_10, "field 'guardValue10'", RadioButton.class);
    target.guardValue66 = Utils.findRequiredViewAsType(source, R.id.guard_value_66, "field 'guardValue66'", RadioButton.class);
    target.guardValueAll = Utils.findRequiredViewAsType(source, R.id.guard_value_all, "field 'guardValueAll'", RadioButton.class);
    target.guardValueRadioGroup = Utils.findRequiredViewAsType(source, R.id.guard_value_radio_group, "field 'guardValueRadioGroup'", RadioGroup.class);
    target.sendBtnTv = Utils.findRequiredViewAsType(source, R.id.send_btn_tv, "field 'sendBtnTv'", TextView.class);
    target.popLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'popLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.myIntegralTv = Utils.findRequiredViewAsType(source, R.id.my_integral_tv, "field 'myIntegralTv'", TextView.class);
    target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloading_view, "field 'preloadingView'", PreloadingView.class);
  }

  /**
   * Can be called only once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    StarGuardDialogFragment target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its own reference to the fragment while the
    // fragment itself lives on.
    this.target = null;

    // Every field set in the constructor is reset here. A field added there must also be added to
    // this list, or the fragment keeps a view after unbind.
    target.closeBtn = null;
    target.tribeOwnerIcon = null;
    target.tribeNameTv = null;
    target.tribeTagTv = null;
    target.tribePopularValueTv = null;
    target.tribeGuardValueTv = null;
    target.differGuardValueTv = null;
    target.myGuardValueTv = null;
    target.guardValue10 = null;
    target.guardValue66 = null;
    target.guardValueAll = null;
    target.guardValueRadioGroup = null;
    target.sendBtnTv = null;
    target.popLayout = null;
    target.rootLayout = null;
    target.myIntegralTv = null;
    target.preloadingView = null;
  }
}
