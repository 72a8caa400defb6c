/*
 * Wires seven view fields of DissolveTeamDialogFragment to views of an inflated layout. Each found
 * view goes straight into the target's field, so those fields are usable as soon as the
 * constructor returns. unbind nulls the same seven fields and drops the target reference. The
 * constructor must run on the UI thread after the layout is inflated, and unbind can succeed only
 * once.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

/**
 * Finds the views of DissolveTeamDialogFragment by id under source (the inflated layout), and clears them again in unbind.
 */
public class DissolveTeamDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings are already gone.
   */
  private DissolveTeamDialogFragment target;

  @UiThread
  public DissolveTeamDialogFragment_ViewBinding(DissolveTeamDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.dissolveTeamTextVeiw = Utils.findRequiredViewAsType(source, R.id.dissolve_team_textVeiw, "field 'dissolveTeamTextVeiw'", TextView.class);
    target.hintTextVewi = Utils.findRequiredViewAsType(source, R.id.hint_textVewi, "field 'hintTextVewi'", TextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DissolveTeamDialogFragment target = this.target;
    // A second unbind ends here and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dissolveTeamTextVeiw = null;
    target.hintTextVewi = null;
    target.cancelButton = null;
    target.confirmButton = null;
    target.contentLayout = null;
    target.rootLayout = null;
    target.closeButton = null;
  }
}
