/*
 * Looks up the dialog fragment's ten child views by id inside a given root view and stores them in
 * the fragment's fields, then clears the same fields on unbind. The constructor must run after
 * that root view has been inflated, because each required lookup throws if its id is missing or,
 * for the typed lookups, has the wrong class. Three of the fields are plain View lookups with no
 * cast, and the other seven are cast to TextView, LinearLayout or RelativeLayout. Only one unbind
 * is allowed per binding.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class UserIconCheckDialogFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fragment's fields, and set to null by unbind to mark the bindings
   * as cleared.
   */
  private UserIconCheckDialogFragment target;

  @UiThread
  public UserIconCheckDialogFragment_ViewBinding(UserIconCheckDialogFragment target, View source) {
    this.target = target;

    // A plain View lookup with no type check, used for the view that only needs to be shown,
    // hidden or positioned.
    target.bottmview = Utils.findRequiredView(source, R.id.bottmview, "field 'bottmview'");
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.gotoP2pChatButton = Utils.findRequiredViewAsType(source, R.id.goto_p2p_chat_button, "field 'gotoP2pChatButton'", TextView.class);
    target.pingbi = Utils.findRequiredViewAsType(source, R.id.pingbi, "field 'pingbi'", TextView.class);
    target.removeBuddy = Utils.findRequiredViewAsType(source, R.id.remove_buddy, "field 'removeBuddy'", TextView.class);
    target.setAdminButton = Utils.findRequiredViewAsType(source, R.id.set_admin_button, "field 'setAdminButton'", TextView.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.lineViewSetAdmin = Utils.findRequiredView(source, R.id.line_view_set_admin, "field 'lineViewSetAdmin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and then nulling the field makes a second unbind throw instead of
    // clearing the fields twice.
    UserIconCheckDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottmview = null;
    target.cancelButton = null;
    target.gotoP2pChatButton = null;
    target.pingbi = null;
    target.removeBuddy = null;
    target.setAdminButton = null;
    target.menuLayout = null;
    target.rootLayout = null;
    target.lineView = null;
    target.lineViewSetAdmin = null;
  }
}
