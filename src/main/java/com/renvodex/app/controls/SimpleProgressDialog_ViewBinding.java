package com.renvodex.app.controls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

/**
 * Finds the views of SimpleProgressDialog by id under source (the inflated layout), and clears them again in unbind.
 */
public class SimpleProgressDialog_ViewBinding implements Unbinder {
  private SimpleProgressDialog target;

  @UiThread
  public SimpleProgressDialog_ViewBinding(SimpleProgressDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheel.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleProgressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressWheel = null;
    target.rootLayout = null;
  }
}
