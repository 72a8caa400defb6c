/*
 * Binds a GuardianMainActivity's title bar, recycler and preloading view from its layout and
 * clears them on unbind. The one-argument constructor searches the window's decor view, so it must
 * run after the content view is set, which the activity's onCreate does before binding. Each
 * lookup throws if its ID is missing or the view has the wrong type.
 */
package com.renvodex.app.HigherUpList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class GuardianMainActivity_ViewBinding implements Unbinder {
  private GuardianMainActivity target;

  @UiThread
  public GuardianMainActivity_ViewBinding(GuardianMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuardianMainActivity_ViewBinding(GuardianMainActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloading_view, "field 'preloadingView'", PreloadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardianMainActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled so the binding stops referencing the activity.
    this.target = null;

    target.titleBar = null;
    target.xRecyclerView = null;
    target.preloadingView = null;
  }
}
