/*
 * Fills the six view fields of a SetBroadcastTeamObjectCell from the views with matching ids under
 * a source view, and clears them again in unbind(), which may run only once.
 */
package com.renvodex.app.tasks_announcements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.tools.CharPortraitView;

public class SetBroadcastTeamObjectCell_ViewBinding implements Unbinder {
  private SetBroadcastTeamObjectCell target;

  @UiThread
  public SetBroadcastTeamObjectCell_ViewBinding(SetBroadcastTeamObjectCell target) {
    // The cell is its own search root because its layout was inflated into it.
    this(target, target);
  }

  @UiThread
  public SetBroadcastTeamObjectCell_ViewBinding(SetBroadcastTeamObjectCell target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view is not of the given class;
    // the quoted field name labels that error.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.teamIcon = Utils.findRequiredViewAsType(source, R.id.team_icon, "field 'teamIcon'", ImageView.class);
    target.placeholderIcon = Utils.findRequiredViewAsType(source, R.id.placeholder_icon, "field 'placeholderIcon'", CharPortraitView.class);
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayout'", FrameLayout.class);
    target.teamNameTextView = Utils.findRequiredViewAsType(source, R.id.team_name_textView, "field 'teamNameTextView'", TextView.class);
    target.teamMemberNumber = Utils.findRequiredViewAsType(source, R.id.team_member_number, "field 'teamMemberNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetBroadcastTeamObjectCell target = this.target;
    // this.target is nulled before the fields, so a second unbind() hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the cell's fields are null, and any later use of them from the cell throws
    // NullPointerException.
    target.checkBox = null;
    target.teamIcon = null;
    target.placeholderIcon = null;
    target.iconLayout = null;
    target.teamNameTextView = null;
    target.teamMemberNumber = null;
  }
}
