/*
 * Looks up each view EditTeamFunctionActivity declares with @BindView by its layout id and stores
 * it in the matching field, then clears those fields again in unbind(). ButterKnife.bind(activity)
 * in onCreate uses the one-argument constructor, which must run after setContentView so the views
 * exist.
 */
package com.renvodex.app.team.activity;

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
import com.renvodex.app.controls.TitleBar;

public class EditTeamFunctionActivity_ViewBinding implements Unbinder {
  private EditTeamFunctionActivity target;

  @UiThread
  public EditTeamFunctionActivity_ViewBinding(EditTeamFunctionActivity target) {
    // The window's decor view is the root searched, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTeamFunctionActivity_ViewBinding(EditTeamFunctionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type; the
    // quoted field name is only used in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.questionEditText = Utils.findRequiredViewAsType(source, R.id.question_editText, "field 'questionEditText'", EditText.class);
    target.freeRadioButton = Utils.findRequiredViewAsType(source, R.id.free_radioButton, "field 'freeRadioButton'", RadioButton.class);
    target.privateRadioButton = Utils.findRequiredViewAsType(source, R.id.private_radioButton, "field 'privateRadioButton'", RadioButton.class);
    target.applyRadioButton = Utils.findRequiredViewAsType(source, R.id.apply_radioButton, "field 'applyRadioButton'", RadioButton.class);
    target.applyVerificationQuestionRadioButton = Utils.findRequiredViewAsType(source, R.id.apply_verification_question_radioButton, "field 'applyVerificationQuestionRadioButton'", RadioButton.class);
    target.verifyTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.verify_type_radioGroup, "field 'verifyTypeRadioGroup'", RadioGroup.class);
    target.createButton = Utils.findRequiredViewAsType(source, R.id.create_button, "field 'createButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTeamFunctionActivity target = this.target;
    // A second unbind() throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released even if the activity object is still
    // referenced.
    target.titleBar = null;
    target.questionEditText = null;
    target.freeRadioButton = null;
    target.privateRadioButton = null;
    target.applyRadioButton = null;
    target.applyVerificationQuestionRadioButton = null;
    target.verifyTypeRadioGroup = null;
    target.createButton = null;
  }
}
