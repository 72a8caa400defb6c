/*
 * Binds the fragment's list, preloading and empty views to their fields by layout id, and clears
 * them again on unbind.
 */
package com.renvodex.app.tribe.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class FindTribeFragmentNew_ViewBinding implements Unbinder {
  private FindTribeFragmentNew target;

  @UiThread
  public FindTribeFragmentNew_ViewBinding(FindTribeFragmentNew target, View source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks any of the three ids fails when it is bound.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloadingView, "field 'preloadingView'", PreloadingView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTribeFragmentNew target = this.target;
    // The first call nulls target, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.preloadingView = null;
    target.emptyView = null;
  }
}
