/*
 * Connects the views of an inflated dialog layout to the matching fields of a
 * TeamShare1DialogFragment and later clears them again. The constructor fills each field from the
 * source view by id and type. unbind may run only once; it detaches the fragment and nulls the
 * same six fields so the fragment no longer holds the views.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class TeamShare1DialogFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private TeamShare1DialogFragment target;

  @UiThread
  public TeamShare1DialogFragment_ViewBinding(TeamShare1DialogFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id or the view is not of the
    // requested class.
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", ImageView.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", ImageView.class);
    target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", ImageView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamShare1DialogFragment target = this.target;
    // A second unbind call lands here, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
    target.contentLayout = null;
    target.rootLayout = null;
  }
}
