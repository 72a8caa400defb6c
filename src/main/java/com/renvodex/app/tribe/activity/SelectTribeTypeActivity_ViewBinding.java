/*
 * Connects SelectTribeTypeActivity's annotated fields to the views of its layout and releases them
 * in unbind. The one-argument constructor searches the activity's decor view, and the other
 * searches a given root. All seven fields (the title bar, four radio buttons, the radio group and
 * the complete button) are looked up by id and cast to their declared types.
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

public class SelectTribeTypeActivity_ViewBinding implements Unbinder {
    private SelectTribeTypeActivity target;

    @UiThread
    public SelectTribeTypeActivity_ViewBinding(SelectTribeTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectTribeTypeActivity_ViewBinding(SelectTribeTypeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, naming the field in
        // the message.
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
        SelectTribeTypeActivity target = this.target;
        // Calling unbind twice throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views held by the activity.
        target.titleBar = null;
        target.freeRadioButton = null;
        target.applyRadioButton = null;
        target.privateRadioButton = null;
        target.sinaApplyRadioButton = null;
        target.verifyTypeRadioGroup = null;
        target.completeButton = null;
    }
}
