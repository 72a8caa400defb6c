/*
 * Binds the container fragment's annotated view fields to the views in an inflated layout and
 * clears them again. The constructor looks up each id in the source view with
 * findRequiredViewAsType, which checks the view exists and has the expected type, naming the field
 * in its error otherwise. unbind nulls the stored target first, so a second call throws instead of
 * clearing twice, then sets every bound field back to null so the fragment holds no views.
 */
package com.renvodex.app.tribe.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.tribe.controls.FindTribeHeaderViewNew;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindTribeContainerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses it as its already-cleared
   * flag.
   */
  private FindTribeContainerFragment target;

  @UiThread
  public FindTribeContainerFragment_ViewBinding(FindTribeContainerFragment target, View source) {
    this.target = target;

    // Ids and field names here must match the fragment's annotations and the
    // fragment_find_tribe_new layout, or the lookup fails at bind time.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", FindTribeHeaderViewNew.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.hotTribeButton = Utils.findRequiredViewAsType(source, R.id.hot_tribe_button, "field 'hotTribeButton'", TextView.class);
    target.newTribeButton = Utils.findRequiredViewAsType(source, R.id.new_tribe_button, "field 'newTribeButton'", TextView.class);
    target.createTribeButton = Utils.findRequiredViewAsType(source, R.id.create_tribe_button, "field 'createTribeButton'", TextView.class);
    target.tabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tabContainer'", RelativeLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloadingView, "field 'preloadingView'", PreloadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTribeContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.collapsingToolbarLayout = null;
    target.hotTribeButton = null;
    target.newTribeButton = null;
    target.createTribeButton = null;
    target.tabContainer = null;
    target.appbar = null;
    target.viewPager = null;
    target.refreshLayout = null;
    target.preloadingView = null;
  }
}
