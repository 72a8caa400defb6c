package com.renvodex.app.message_center.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvodex.app.R;

/**
 * Finds the views of CustomNotificationFragment by id under source (the inflated layout), and clears them again in unbind.
 */
public class CustomNotificationFragment_ViewBinding implements Unbinder {
  private CustomNotificationFragment target;

  @UiThread
  public CustomNotificationFragment_ViewBinding(CustomNotificationFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecycler_view, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomNotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}
