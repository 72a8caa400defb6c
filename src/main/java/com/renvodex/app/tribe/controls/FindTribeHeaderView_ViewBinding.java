/*
 * Finds FindTribeHeaderView's three views by id (banner, search layout and create button) and
 * assigns them to its fields. unbind first drops its own target reference, then nulls all three
 * fields.
 */
package com.renvodex.app.tribe.controls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmenix.banner.BannerView;
import com.renvodex.app.R;

public class FindTribeHeaderView_ViewBinding implements Unbinder {
  private FindTribeHeaderView target;

  @UiThread
  public FindTribeHeaderView_ViewBinding(FindTribeHeaderView target) {
    this(target, target);
  }

  @UiThread
  public FindTribeHeaderView_ViewBinding(FindTribeHeaderView target, View source) {
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    // A missing id or a wrong view type raises an error naming the field createTribeBtn.
    target.createTribeBtn = Utils.findRequiredViewAsType(source, R.id.create_tribe_btn, "field 'createTribeBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTribeHeaderView target = this.target;
    // Guards against unbinding twice. Target is checked before it is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.searchLayout = null;
    target.createTribeBtn = null;
  }
}
