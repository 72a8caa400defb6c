/*
 * Binds the seven views TribeTypeSetActivity uses to the activity's fields and nulls them again in
 * unbind: the title bar, four verify-type radio buttons, their radio group and the complete
 * button. The one-argument constructor looks in the window's decor view, so it must run after
 * setContentView has filled it; the two-argument form takes any root view.
 */
package com.renvodex.app.tribe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;

public class TribeTypeSetActivity_ViewBinding implements Unbinder {
	private TribeTypeSetActivity target;

	@UiThread
	public TribeTypeSetActivity_ViewBinding(TribeTypeSetActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public TribeTypeSetActivity_ViewBinding(TribeTypeSetActivity target, View source) {
		this.target = target;

		// Every lookup is required, so the layout must contain each id with a view of the stated
		// type, or binding fails with an error naming the field.
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
		target.freeRadioButton = Utils.findRequiredViewAsType(source, R.id.free_radioButton, "field 'freeRadioButton'", RadioButton.class);
		target.applyRadioButton = Utils.findRequiredViewAsType(source, R.id.apply_radioButton, "field 'applyRadioButton'", RadioButton.class);
		target.privateRadioButton = Utils.findRequiredViewAsType(source, R.id.private_radioButton, "field 'privateRadioButton'", RadioButton.class);
		target.sinaApplyRadioButton = Utils.findRequiredViewAsType(source, R.id.sina_apply_radioButton, "field 'sinaApplyRadioButton'", RadioButton.class);
		target.verifyTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.verify_type_radioGroup, "field 'verifyTypeRadioGroup'", RadioGroup.class);
		target.completeButton = Utils.findRequiredViewAsType(source, R.id.complete_button, "field 'completeButton'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TribeTypeSetActivity target = this.target;
		// A second unbind throws, since target was cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields drops the activity's references to its views.
		target.titleBar = null;
		target.freeRadioButton = null;
		target.applyRadioButton = null;
		target.privateRadioButton = null;
		target.sinaApplyRadioButton = null;
		target.verifyTypeRadioGroup = null;
		target.completeButton = null;
	}
}
