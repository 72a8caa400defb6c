/*
 * Binds the three views that TribeUserListActivity marks with BindView to its fields, and clears
 * them again on unbind. The one-argument constructor looks the views up from the activity window's
 * decor view, and each lookup requires the view to exist with the expected type. unbind can run
 * only once: a second call throws IllegalStateException because target is already null.
 */
package com.renvodex.app.tribe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TribeUserListActivity_ViewBinding implements Unbinder {
  private TribeUserListActivity target;

  @UiThread
  public TribeUserListActivity_ViewBinding(TribeUserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TribeUserListActivity_ViewBinding(TribeUserListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecycler_view, "field 'xRecyclerView'", XRecyclerView.class);
    target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloadingView, "field 'preloadingView'", PreloadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeUserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.xRecyclerView = null;
    target.preloadingView = null;
  }
}
