/*
 * Connects the dialog's annotated view fields to the inflated layout and clears them again: the
 * constructor looks up each field by its view ID, and unbind sets every field back to null.
 * ButterKnife.bind in the dialog creates this object, and the dialog's onDestroyView calls unbind.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class TeamVerificationOptionDialogFragment_ViewBinding implements Unbinder {
  private TeamVerificationOptionDialogFragment target;

  @UiThread
  public TeamVerificationOptionDialogFragment_ViewBinding(
      TeamVerificationOptionDialogFragment target, View source) {
    // Kept so that unbind knows which fragment to clear and can detect a second call.
    this.target = target;

    // The required lookups throw if the layout lacks the ID or the view has the wrong type, and
    // the message names the field.
    target.bottmview = Utils.findRequiredView(source, R.id.bottmview, "field 'bottmview'");
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.questionEditText = Utils.findRequiredViewAsType(source, R.id.question_editText, "field 'questionEditText'", EditText.class);
    target.freeRadioButton = Utils.findRequiredViewAsType(source, R.id.free_radioButton, "field 'freeRadioButton'", RadioButton.class);
    target.privateRadioButton = Utils.findRequiredViewAsType(source, R.id.private_radioButton, "field 'privateRadioButton'", RadioButton.class);
    target.applyRadioButton = Utils.findRequiredViewAsType(source, R.id.apply_radioButton, "field 'applyRadioButton'", RadioButton.class);
    target.applyVerificationQuestionRadioButton = Utils.findRequiredViewAsType(source, R.id.apply_verification_question_radioButton, "field 'applyVerificationQuestionRadioButton'", RadioButton.class);
    target.verifyTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.verify_type_radioGroup, "field 'verifyTypeRadioGroup'", RadioGroup.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind sees null and throws instead of
    // clearing twice.
    TeamVerificationOptionDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment outlive its views without holding on to them.
    target.bottmview = null;
    target.cancelButton = null;
    target.questionEditText = null;
    target.freeRadioButton = null;
    target.privateRadioButton = null;
    target.applyRadioButton = null;
    target.applyVerificationQuestionRadioButton = null;
    target.verifyTypeRadioGroup = null;
    target.menuLayout = null;
  }
}
