/*
 * Binds the title bar and XRecyclerView of CustomNotificationActivity by id for ButterKnife.bind
 * and clears them again on unbind. The one-argument constructor searches the activity window's
 * decor view, and the two-argument one searches any given view. findRequiredViewAsType looks up
 * each id and casts the view to the field type.
 */
package com.netease.nim.app.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CustomNotificationActivity_ViewBinding implements Unbinder {
  private CustomNotificationActivity target;

  @UiThread
  public CustomNotificationActivity_ViewBinding(CustomNotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomNotificationActivity_ViewBinding(CustomNotificationActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecycler_view, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomNotificationActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.xRecyclerView = null;
  }
}
