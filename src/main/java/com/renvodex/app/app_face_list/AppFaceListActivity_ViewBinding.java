/*
 * Fills the list activity's title bar, recycler view and main container by id, and nulls them on
 * unbind.
 */
package com.renvodex.app.app_face_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AppFaceListActivity_ViewBinding implements Unbinder {
  private AppFaceListActivity target;

  @UiThread
  public AppFaceListActivity_ViewBinding(AppFaceListActivity target) {
    // The window's decor view is used as the lookup root, so the content set by setContentView
    // must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppFaceListActivity_ViewBinding(AppFaceListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppFaceListActivity target = this.target;
    // Unbind can run only once; after the first call target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.xRecyclerView = null;
    target.mainContainer = null;
  }
}
