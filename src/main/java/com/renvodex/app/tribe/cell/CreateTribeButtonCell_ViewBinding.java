/*
 * Sets and clears the single creteTribeButton field of CreateTribeButtonCell. The one-argument
 * constructor uses the cell as its own lookup source. The lookup throws, naming the field, if the
 * id is missing or is not a RelativeLayout.
 */
package com.renvodex.app.tribe.cell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class CreateTribeButtonCell_ViewBinding implements Unbinder {
  private CreateTribeButtonCell target;

  @UiThread
  public CreateTribeButtonCell_ViewBinding(CreateTribeButtonCell target) {
    this(target, target);
  }

  @UiThread
  public CreateTribeButtonCell_ViewBinding(CreateTribeButtonCell target, View source) {
    this.target = target;

    target.creteTribeButton = Utils.findRequiredViewAsType(source, R.id.crete_tribe_button, "field 'creteTribeButton'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTribeButtonCell target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creteTribeButton = null;
  }
}
