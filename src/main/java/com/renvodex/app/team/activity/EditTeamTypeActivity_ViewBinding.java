/*
 * Finds the view that each EditTeamTypeActivity field asks for by id and assigns it to that field.
 * unbind() sets the same fields back to null and may run only once per binding.
 */
package com.renvodex.app.team.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;

/**
 * ButterKnife.bind(this) in the activity reaches this class, which holds the activity until unbind
 * clears it.
 */
public class EditTeamTypeActivity_ViewBinding implements Unbinder {
  private EditTeamTypeActivity target;

  /**
   * Uses the window's decor view as the root, so ids are searched in all the content the activity
   * has set.
   */
  @UiThread
  public EditTeamTypeActivity_ViewBinding(EditTeamTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTeamTypeActivity_ViewBinding(EditTeamTypeActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // setContentView must run before binding.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.questionEditText = Utils.findRequiredViewAsType(source, R.id.question_editText, "field 'questionEditText'", EditText.class);
    target.freeRadioButton = Utils.findRequiredViewAsType(source, R.id.free_radioButton, "field 'freeRadioButton'", RadioButton.class);
    target.privateRadioButton = Utils.findRequiredViewAsType(source, R.id.private_radioButton, "field 'privateRadioButton'", RadioButton.class);
    target.applyRadioButton = Utils.findRequiredViewAsType(source, R.id.apply_radioButton, "field 'applyRadioButton'", RadioButton.class);
    target.applyVerificationQuestionRadioButton = Utils.findRequiredViewAsType(source, R.id.apply_verification_question_radioButton, "field 'applyVerificationQuestionRadioButton'", RadioButton.class);
    target.verifyTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.verify_type_radioGroup, "field 'verifyTypeRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTeamTypeActivity target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.questionEditText = null;
    target.freeRadioButton = null;
    target.privateRadioButton = null;
    target.applyRadioButton = null;
    target.applyVerificationQuestionRadioButton = null;
    target.verifyTypeRadioGroup = null;
  }
}
