/*
 * Wires five child views of a CellUserJoinedTribeListHeaderView into its package-visible fields by
 * id, and clears them again on unbind. The one-argument constructor uses the header view itself as
 * the search root, while the two-argument form searches a given source view. Each lookup throws
 * when the id is absent or the view has another class, so the layout must define all five views.
 */
package com.renvodex.app.drawer.cell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class CellUserJoinedTribeListHeaderView_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks this binding as spent.
   */
  private CellUserJoinedTribeListHeaderView target;

  @UiThread
  public CellUserJoinedTribeListHeaderView_ViewBinding(CellUserJoinedTribeListHeaderView target) {
    this(target, target);
  }

  @UiThread
  public CellUserJoinedTribeListHeaderView_ViewBinding(CellUserJoinedTribeListHeaderView target,
      View source) {
    this.target = target;

    target.privateMessage = Utils.findRequiredViewAsType(source, R.id.private_message, "field 'privateMessage'", ImageView.class);
    // Bound as a plain View, so no class check is made for this one.
    target.markView = Utils.findRequiredView(source, R.id.mark_view, "field 'markView'");
    target.haveNewMessage = Utils.findRequiredViewAsType(source, R.id.have_new_message, "field 'haveNewMessage'", TextView.class);
    target.isChooseInstructionImageView = Utils.findRequiredViewAsType(source, R.id.is_choose_instruction_imageView, "field 'isChooseInstructionImageView'", ImageView.class);
    target.tribeShortcutImageView = Utils.findRequiredViewAsType(source, R.id.tribe_shortcut_imageView, "field 'tribeShortcutImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CellUserJoinedTribeListHeaderView target = this.target;
    // A second unbind call throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privateMessage = null;
    target.markView = null;
    target.haveNewMessage = null;
    target.isChooseInstructionImageView = null;
    target.tribeShortcutImageView = null;
  }
}
