package com.renvodex.app.bqmm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

/**
 * Finds the views of BQMMCell by id under source (the inflated layout), and clears them again in unbind.
 */
public class BQMMCell_ViewBinding implements Unbinder {
  private BQMMCell target;

  @UiThread
  public BQMMCell_ViewBinding(BQMMCell target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BQMMCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
