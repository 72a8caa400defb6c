/*
 * Binding class for the footprint list screen. The one-argument constructor uses the window's
 * decor view as the source, so it must run after setContentView. The fields for the title bar,
 * list, empty view and preloading view are then resolved by id and type. unbind nulls them once,
 * and a second call throws.
 */
package com.renvodex.app.footprint_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class FootprintListActivity_ViewBinding implements Unbinder {
  private FootprintListActivity target;

  @UiThread
  public FootprintListActivity_ViewBinding(FootprintListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootprintListActivity_ViewBinding(FootprintListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or the view has another
    // class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloading_view, "field 'preloadingView'", PreloadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootprintListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.xRecyclerView = null;
    target.emptyView = null;
    target.preloadingView = null;
  }
}
