/*
 * Binds DistilledPostsDetailActivity's titleBar, xRecyclerView and preloadingView fields to the
 * views with matching IDs, looking them up under a given root or the window's decor view, and
 * clears them again in unbind.
 */
package com.renvodex.app.ElitePosts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DistilledPostsDetailActivity_ViewBinding implements Unbinder {
  private DistilledPostsDetailActivity target;

  @UiThread
  public DistilledPostsDetailActivity_ViewBinding(DistilledPostsDetailActivity target) {
    // This form searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistilledPostsDetailActivity_ViewBinding(DistilledPostsDetailActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecycler_view, "field 'xRecyclerView'", XRecyclerView.class);
    target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloadingView, "field 'preloadingView'", PreloadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistilledPostsDetailActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.xRecyclerView = null;
    target.preloadingView = null;
  }
}
