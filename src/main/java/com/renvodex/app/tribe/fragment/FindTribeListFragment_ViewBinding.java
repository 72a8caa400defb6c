/*
 * Binds the fragment's recycler view, refresh layout and preloading view to views found by id in
 * the inflated layout, failing when any is missing or has the wrong type. ButterKnife.bind in
 * onCreateView creates it, and unbind in onDestroyView nulls the three fields again.
 */
package com.renvodex.app.tribe.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindTribeListFragment_ViewBinding implements Unbinder {
  private FindTribeListFragment target;

  @UiThread
  public FindTribeListFragment_ViewBinding(FindTribeListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloadingView, "field 'preloadingView'", PreloadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTribeListFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.preloadingView = null;
  }
}
