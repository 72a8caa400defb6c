/*
 * Binds the setting screen's views onto fields of a SettingActivity and clears them again.
 * Construction looks up every view by resource id, casts it to the field's type and stores it on
 * the target, so every listed id must be in the inflated layout. unbind() is the matching
 * teardown; the two methods share the single target reference, which is non-null only between
 * construction and the first unbind().
 */
package com.renvodex.app.app_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled in; unbind() sets it to null, which also marks the bindings
   * as cleared.
   */
  private SettingActivity target;

  /**
   * Searches for views from the window's decor view, so the activity's content view must already
   * be set before this runs.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root the ids are looked up under; views outside it cannot be bound.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another class, so a layout change shows up here at bind time, not later as a null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.accountAndSecurity = Utils.findRequiredViewAsType(source, R.id.account_and_security, "field 'accountAndSecurity'", RelativeLayout.class);
    target.soundSettingCheckBox = Utils.findRequiredViewAsType(source, R.id.sound_setting_checkBox, "field 'soundSettingCheckBox'", CheckBox.class);
    target.iconSettingShock = Utils.findRequiredViewAsType(source, R.id.icon_setting_shock, "field 'iconSettingShock'", ImageView.class);
    target.shockSettingCheckBox = Utils.findRequiredViewAsType(source, R.id.shock_setting_checkBox, "field 'shockSettingCheckBox'", CheckBox.class);
    target.earphoneSettingCheckBox = Utils.findRequiredViewAsType(source, R.id.earphone_setting_checkBox, "field 'earphoneSettingCheckBox'", CheckBox.class);
    target.feedbackButton = Utils.findRequiredViewAsType(source, R.id.feedback_button, "field 'feedbackButton'", RelativeLayout.class);
    target.appCodeButton = Utils.findRequiredViewAsType(source, R.id.app_code_button, "field 'appCodeButton'", ImageView.class);
    target.localVersionTextView = Utils.findRequiredViewAsType(source, R.id.local_version_textView, "field 'localVersionTextView'", TextView.class);
    // versionStautsTextView and versionStautsLayout are bound separately, and each must exist in
    // the layout.
    target.versionStautsTextView = Utils.findRequiredViewAsType(source, R.id.version_stauts_textView, "field 'versionStautsTextView'", TextView.class);
    target.versionStautsLayout = Utils.findRequiredViewAsType(source, R.id.version_stauts_layout, "field 'versionStautsLayout'", RelativeLayout.class);
    target.termsServiceButton = Utils.findRequiredViewAsType(source, R.id.terms_service_button, "field 'termsServiceButton'", RelativeLayout.class);
    target.shengmingTwoButton = Utils.findRequiredViewAsType(source, R.id.shengming_two_button, "field 'shengmingTwoButton'", RelativeLayout.class);
    target.sdkDirCacheCountTextView = Utils.findRequiredViewAsType(source, R.id.sdk_DirCache_count_textView, "field 'sdkDirCacheCountTextView'", TextView.class);
    target.clearSDKDirCacheButton = Utils.findRequiredViewAsType(source, R.id.clearSDKDirCache_button, "field 'clearSDKDirCacheButton'", RelativeLayout.class);
    target.logoutButton = Utils.findRequiredViewAsType(source, R.id.logout_button, "field 'logoutButton'", TextView.class);
    target.messageAndRemind = Utils.findRequiredViewAsType(source, R.id.message_and_remind, "field 'messageAndRemind'", RelativeLayout.class);
    target.contactUs = Utils.findRequiredViewAsType(source, R.id.contact_us, "field 'contactUs'", RelativeLayout.class);
  }

  /**
   * Calling this a second time throws, because the target is nulled on the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call hits the check above, not the field writes.
    this.target = null;

    // Nulling each view field lets the activity drop its references to the view tree once bindings
    // are released.
    target.titleBar = null;
    target.accountAndSecurity = null;
    target.soundSettingCheckBox = null;
    target.iconSettingShock = null;
    target.shockSettingCheckBox = null;
    target.earphoneSettingCheckBox = null;
    target.feedbackButton = null;
    target.appCodeButton = null;
    target.localVersionTextView = null;
    target.versionStautsTextView = null;
    target.versionStautsLayout = null;
    target.termsServiceButton = null;
    target.shengmingTwoButton = null;
    target.sdkDirCacheCountTextView = null;
    target.clearSDKDirCacheButton = null;
    target.logoutButton = null;
    target.messageAndRemind = null;
    target.contactUs = null;
  }
}
