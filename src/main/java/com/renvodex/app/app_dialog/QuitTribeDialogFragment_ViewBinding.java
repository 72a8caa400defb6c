/*
 * Copies the views of a QuitTribeDialogFragment layout into that fragment's package-visible fields
 * and later clears them. The constructor looks up each required id in the given root view and
 * casts it to the field's type; ButterKnife's Utils.findRequiredViewAsType throws if an id is
 * missing or the view has a different class. unbind is meant to run once, when the fragment's view
 * goes away, and leaves both the target reference and all nine bound fields null.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class QuitTribeDialogFragment_ViewBinding implements Unbinder {
  private QuitTribeDialogFragment target;

  @UiThread
  public QuitTribeDialogFragment_ViewBinding(QuitTribeDialogFragment target, View source) {
    // The target is kept only so that unbind can find the fields it must clear.
    this.target = target;

    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
    target.groupNumbersInTribe = Utils.findRequiredViewAsType(source, R.id.group_numbers_in_tribe, "field 'groupNumbersInTribe'", TextView.class);
    target.createTeamNumber = Utils.findRequiredViewAsType(source, R.id.create_team_number, "field 'createTeamNumber'", TextView.class);
    target.joinTribeNumber = Utils.findRequiredViewAsType(source, R.id.join_tribe_number, "field 'joinTribeNumber'", TextView.class);
    target.manageTeamNumber = Utils.findRequiredViewAsType(source, R.id.manage_team_number, "field 'manageTeamNumber'", TextView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuitTribeDialogFragment target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call takes the
    // exception path above.
    this.target = null;

    target.closeButton = null;
    target.groupNumbersInTribe = null;
    target.createTeamNumber = null;
    target.joinTribeNumber = null;
    target.manageTeamNumber = null;
    target.confirmButton = null;
    target.cancelButton = null;
    target.contentLayout = null;
    target.rootLayout = null;
  }
}
