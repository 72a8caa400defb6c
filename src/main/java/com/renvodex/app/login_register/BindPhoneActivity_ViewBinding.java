/*
 * ButterKnife binding for BindPhoneActivity. It looks up the activity's four views by id, stores
 * them in its fields, and clears them again in unbind.
 */
package com.renvodex.app.login_register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as the root, so all ids are searched across the whole content
    // of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    // Finds the view by id and casts it to the given type. The quoted field name appears in the
    // error raised when the view is absent or of another type.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", TitleBar.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phone_textView, "field 'phoneTextView'", EditText.class);
    target.cityCodeTextView = Utils.findRequiredViewAsType(source, R.id.city_code_textView, "field 'cityCodeTextView'", TextView.class);
    target.completePhoneButton = Utils.findRequiredViewAsType(source, R.id.complete_phone_button, "field 'completePhoneButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.phoneTextView = null;
    target.cityCodeTextView = null;
    target.completePhoneButton = null;
  }
}
