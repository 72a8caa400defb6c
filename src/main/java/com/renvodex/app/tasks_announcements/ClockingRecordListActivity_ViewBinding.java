/*
 * Finds the title bar, record list, empty image and preloading view of ClockingRecordListActivity
 * by id and assigns them to its fields, clearing them again on unbind.
 */
package com.renvodex.app.tasks_announcements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ClockingRecordListActivity_ViewBinding implements Unbinder {
  private ClockingRecordListActivity target;

  @UiThread
  public ClockingRecordListActivity_ViewBinding(ClockingRecordListActivity target) {
    // An activity is not a View, so lookups start from its window's decor view, which holds the
    // layout only once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockingRecordListActivity_ViewBinding(ClockingRecordListActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup fail with the quoted field text.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ImageView.class);
    target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloading_view, "field 'preloadingView'", PreloadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockingRecordListActivity target = this.target;
    // A second unbind throws here because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.xRecyclerView = null;
    target.emptyView = null;
    target.preloadingView = null;
  }
}
