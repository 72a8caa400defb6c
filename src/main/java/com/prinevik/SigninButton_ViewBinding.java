/*
 * Fills SigninButton's two view fields for ButterKnife.bind: the constructors look up the required
 * views by ID in the source view, and the lookup throws if a view is missing or of the wrong type;
 * unbind clears both fields again.
 */
package com.prinevik;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class SigninButton_ViewBinding implements Unbinder {
  private SigninButton target;

  @UiThread
  public SigninButton_ViewBinding(SigninButton target) {
    this(target, target);
  }

  @UiThread
  public SigninButton_ViewBinding(SigninButton target, View source) {
    this.target = target;

    target.signinDay = Utils.findRequiredViewAsType(source, R.id.signin_day, "field 'signinDay'", TextView.class);
    target.signinImageView = Utils.findRequiredViewAsType(source, R.id.signin_imageView, "field 'signinImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninButton target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signinDay = null;
    target.signinImageView = null;
  }
}
