/*
 * ButterKnife binding for CompleteUserInfoActivity. It looks up the nickname field, the three
 * gender radio buttons with their group, and the back and complete buttons, and stores each in the
 * matching field. unbind nulls the same seven fields.
 */
package com.renvodex.app.login_register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class CompleteUserInfoActivity_ViewBinding implements Unbinder {
  private CompleteUserInfoActivity target;

  @UiThread
  public CompleteUserInfoActivity_ViewBinding(CompleteUserInfoActivity target) {
    // Searches from the decor view, so the ids are found anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteUserInfoActivity_ViewBinding(CompleteUserInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or the view has
    // another type. The activity's listeners therefore never see a null view.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", TextView.class);
    target.nicknameEditText = Utils.findRequiredViewAsType(source, R.id.nickname_editText, "field 'nicknameEditText'", EditText.class);
    target.maleRadioButton = Utils.findRequiredViewAsType(source, R.id.male_radioButton, "field 'maleRadioButton'", RadioButton.class);
    target.femaleRadioButton = Utils.findRequiredViewAsType(source, R.id.female_radioButton, "field 'femaleRadioButton'", RadioButton.class);
    target.neutralRadioButton = Utils.findRequiredViewAsType(source, R.id.neutral_radioButton, "field 'neutralRadioButton'", RadioButton.class);
    target.userGenderRadioGroup = Utils.findRequiredViewAsType(source, R.id.user_gender_radioGroup, "field 'userGenderRadioGroup'", RadioGroup.class);
    target.completeUserInfoButton = Utils.findRequiredViewAsType(source, R.id.complete_user_info_button, "field 'completeUserInfoButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteUserInfoActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views once bindings are
    // released.
    target.backButton = null;
    target.nicknameEditText = null;
    target.maleRadioButton = null;
    target.femaleRadioButton = null;
    target.neutralRadioButton = null;
    target.userGenderRadioGroup = null;
    target.completeUserInfoButton = null;
  }
}
