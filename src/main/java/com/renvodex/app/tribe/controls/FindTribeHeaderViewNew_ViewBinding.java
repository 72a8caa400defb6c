/*
 * Assigns FindTribeHeaderViewNew's banner and search fields from views found by id, and nulls them
 * in unbind. Passing only the target uses the target as the root to search.
 */
package com.renvodex.app.tribe.controls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmenix.banner.BannerView;
import com.renvodex.app.R;

public class FindTribeHeaderViewNew_ViewBinding implements Unbinder {
  private FindTribeHeaderViewNew target;

  @UiThread
  public FindTribeHeaderViewNew_ViewBinding(FindTribeHeaderViewNew target) {
    this(target, target);
  }

  @UiThread
  public FindTribeHeaderViewNew_ViewBinding(FindTribeHeaderViewNew target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not a BannerView.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTribeHeaderViewNew target = this.target;
    // A repeated unbind throws, because target is cleared just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.searchLayout = null;
  }
}
