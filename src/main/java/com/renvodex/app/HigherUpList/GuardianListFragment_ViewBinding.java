/*
 * Binds the fragment's recycler, empty image and preloading view from its inflated layout, and
 * clears them on unbind. It has only a constructor that takes a source view, which must be the
 * inflated root, as the fragment's onCreateView passes. After unbind the fields are null and the
 * binding can't be reused.
 */
package com.renvodex.app.HigherUpList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class GuardianListFragment_ViewBinding implements Unbinder {
  private GuardianListFragment target;

  @UiThread
  public GuardianListFragment_ViewBinding(GuardianListFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ImageView.class);
    target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloadingView, "field 'preloadingView'", PreloadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardianListFragment target = this.target;
    // A second unbind throws; the fragment's onDestroyView calls it once for each created view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.emptyView = null;
    target.preloadingView = null;
  }
}
