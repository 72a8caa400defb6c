/*
 * Binds the seven view fields of InputVerificationCodeActivity to views found by id under a source
 * view, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as the source, so the activity's layout must already be set when it runs. unbind()
 * clears the stored target before it nulls the fields, so it can run only once; a second call
 * finds null and throws IllegalStateException.
 */
package com.renvodex.app.login_register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.controls.verification_code_view.VerificationCodeEditText;

public class InputVerificationCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(). Null here means the bindings are already
   * cleared.
   */
  private InputVerificationCodeActivity target;

  @UiThread
  public InputVerificationCodeActivity_ViewBinding(InputVerificationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputVerificationCodeActivity_ViewBinding(InputVerificationCodeActivity target,
      View source) {
    this.target = target;

    // Each line writes straight into the activity's field, so these fields cannot be private. The
    // quoted field name is only the text used in the lookup's error message.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", TitleBar.class);
    target.phoneNumberText = Utils.findRequiredViewAsType(source, R.id.phone_number_text, "field 'phoneNumberText'", TextView.class);
    target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.phone_number_textView, "field 'phoneNumberTextView'", TextView.class);
    target.verificationCodeEditText = Utils.findRequiredViewAsType(source, R.id.verification_code_editText, "field 'verificationCodeEditText'", VerificationCodeEditText.class);
    target.promptTextView = Utils.findRequiredViewAsType(source, R.id.prompt_textView, "field 'promptTextView'", TextView.class);
    target.sendVerificationCodeButton = Utils.findRequiredViewAsType(source, R.id.send_verification_code_button, "field 'sendVerificationCodeButton'", TextView.class);
    target.sendVerificationCodeButtonText = Utils.findRequiredViewAsType(source, R.id.send_verification_code_button_text, "field 'sendVerificationCodeButtonText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputVerificationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // released.
    target.backButton = null;
    target.phoneNumberText = null;
    target.phoneNumberTextView = null;
    target.verificationCodeEditText = null;
    target.promptTextView = null;
    target.sendVerificationCodeButton = null;
    target.sendVerificationCodeButtonText = null;
  }
}
