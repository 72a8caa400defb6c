package com.renvodex.app.ElitePosts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

/**
 * Finds the views of DistilledHeaderView by id under source (the inflated layout), and clears them again in unbind.
 */
public class DistilledHeaderView_ViewBinding implements Unbinder {
  private DistilledHeaderView target;

  @UiThread
  public DistilledHeaderView_ViewBinding(DistilledHeaderView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistilledHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
