/*
 * Connects CreateTeamActivityNew's ten annotated view fields to views found by ID, and clears them
 * again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any root it is given. Each lookup also gets the field's name, which
 * the library puts in its error when the view is missing or of another type. unbind sets the
 * stored target and every field to null, and calling it a second time throws
 * IllegalStateException.
 */
package com.renvodex.app.team.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;

public class CreateTeamActivityNew_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null afterwards marks the binding as cleared.
     */
    private CreateTeamActivityNew target;

    @UiThread
    public CreateTeamActivityNew_ViewBinding(CreateTeamActivityNew target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateTeamActivityNew_ViewBinding(CreateTeamActivityNew target, View source) {
        // Stored first so that unbind later nulls the fields of this same activity.
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.teamHeaderImageView = Utils.findRequiredViewAsType(source, R.id.team_header_imageView, "field 'teamHeaderImageView'", ImageView.class);
        target.teamTitleEditTextView = Utils.findRequiredViewAsType(source, R.id.team_title_editTextView, "field 'teamTitleEditTextView'", EditText.class);
        target.setTeamTypeMark = Utils.findRequiredViewAsType(source, R.id.set_team_type_mark, "field 'setTeamTypeMark'", TextView.class);
        target.teamTypeLayout = Utils.findRequiredViewAsType(source, R.id.team_type_layout, "field 'teamTypeLayout'", LinearLayout.class);
        target.openTeamRadioButton = Utils.findRequiredViewAsType(source, R.id.open_team_radioButton, "field 'openTeamRadioButton'", RadioButton.class);
        target.needVerifyRadioButton = Utils.findRequiredViewAsType(source, R.id.need_verify_radioButton, "field 'needVerifyRadioButton'", RadioButton.class);
        target.verifyTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.verify_type_radioGroup, "field 'verifyTypeRadioGroup'", RadioGroup.class);
        target.teamBgWatermarkCheckBox = Utils.findRequiredViewAsType(source, R.id.team_bg_watermark_checkBox, "field 'teamBgWatermarkCheckBox'", CheckBox.class);
        target.teamBgWatermarkLayout = Utils.findRequiredViewAsType(source, R.id.team_bg_watermark_layout, "field 'teamBgWatermarkLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateTeamActivityNew target = this.target;
        // Rejects a second unbind, since the target was already released by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.teamHeaderImageView = null;
        target.teamTitleEditTextView = null;
        target.setTeamTypeMark = null;
        target.teamTypeLayout = null;
        target.openTeamRadioButton = null;
        target.needVerifyRadioButton = null;
        target.verifyTypeRadioGroup = null;
        target.teamBgWatermarkCheckBox = null;
        target.teamBgWatermarkLayout = null;
    }
}
