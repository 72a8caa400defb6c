/*
 * Binds LoginRegisterEntryActivity's two TextView fields, the enter button and the protocol text,
 * to the views with matching ids. The views are found under the given source view, or under the
 * activity's decor view by default. unbind() clears the stored target before nulling the fields,
 * so it can run once; a second call throws IllegalStateException.
 */
package com.renvodex.app.login_register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class LoginRegisterEntryActivity_ViewBinding implements Unbinder {
  private LoginRegisterEntryActivity target;

  @UiThread
  public LoginRegisterEntryActivity_ViewBinding(LoginRegisterEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginRegisterEntryActivity_ViewBinding(LoginRegisterEntryActivity target, View source) {
    this.target = target;

    // Writes directly into the activity's fields, so they must stay non-private and keep these
    // exact types.
    target.enterAppButton = Utils.findRequiredViewAsType(source, R.id.enter_app_button, "field 'enterAppButton'", TextView.class);
    target.appProtocolInfoTextView = Utils.findRequiredViewAsType(source, R.id.app_protocol_info_textView, "field 'appProtocolInfoTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginRegisterEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterAppButton = null;
    target.appProtocolInfoTextView = null;
  }
}
