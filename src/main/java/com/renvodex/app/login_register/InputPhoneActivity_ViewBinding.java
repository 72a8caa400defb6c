/*
 * Binds each @BindView field of InputPhoneActivity to its view and clears them all again in
 * unbind(). The one-argument constructor searches the window's decor view; the two-argument form
 * looks every id up under source, and findRequiredViewAsType fails if a view is missing or of
 * another type, naming the field in its message. unbind() can succeed only once: it drops the
 * target reference before nulling the fields, so a second call throws IllegalStateException.
 */
package com.renvodex.app.login_register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;

public class InputPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set while bindings are live; null afterwards marks them as cleared.
   */
  private InputPhoneActivity target;

  @UiThread
  public InputPhoneActivity_ViewBinding(InputPhoneActivity target) {
    // Searches the whole window, so the layout must already be set, as onCreate does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPhoneActivity_ViewBinding(InputPhoneActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", TitleBar.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phone_textView, "field 'phoneTextView'", EditText.class);
    target.cityCodeTextView = Utils.findRequiredViewAsType(source, R.id.city_code_textView, "field 'cityCodeTextView'", TextView.class);
    target.completePhoneButton = Utils.findRequiredViewAsType(source, R.id.complete_phone_button, "field 'completePhoneButton'", TextView.class);
    target.qqLoginBtn = Utils.findRequiredViewAsType(source, R.id.qq_login_btn, "field 'qqLoginBtn'", ImageView.class);
    target.sinaLoginBtn = Utils.findRequiredViewAsType(source, R.id.sina_login_btn, "field 'sinaLoginBtn'", ImageView.class);
    target.wechatLoginBtn = Utils.findRequiredViewAsType(source, R.id.wechat_login_btn, "field 'wechatLoginBtn'", ImageView.class);
    target.helloImageView = Utils.findRequiredViewAsType(source, R.id.hello_imageView, "field 'helloImageView'", ImageView.class);
    target.phoneMarkTextView = Utils.findRequiredViewAsType(source, R.id.phone_mark_textView, "field 'phoneMarkTextView'", TextView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    // lineView is declared as a plain View, so no type check or cast is requested.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.appProtocolInfoTextView = Utils.findRequiredViewAsType(source, R.id.app_protocol_info_textView, "field 'appProtocolInfoTextView'", TextView.class);
    target.appPrivacyPolicyTextView = Utils.findRequiredViewAsType(source, R.id.app_privacy_policy_textView, "field 'appPrivacyPolicyTextView'", TextView.class);
    target.thirdLoginTv = Utils.findRequiredViewAsType(source, R.id.third_login_tv, "field 'thirdLoginTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneActivity target = this.target;
    // Guards against a second unbind after the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views once unbound.
    target.backButton = null;
    target.phoneTextView = null;
    target.cityCodeTextView = null;
    target.completePhoneButton = null;
    target.qqLoginBtn = null;
    target.sinaLoginBtn = null;
    target.wechatLoginBtn = null;
    target.helloImageView = null;
    target.phoneMarkTextView = null;
    target.phoneLayout = null;
    target.lineView = null;
    target.appProtocolInfoTextView = null;
    target.appPrivacyPolicyTextView = null;
    target.thirdLoginTv = null;
  }
}
