/*
 * ButterKnife view binding for the edit screen. The constructor looks up each annotated view by id
 * in a source view and assigns it to the activity's package-private fields, and unbind sets those
 * fields back to null. ButterKnife.bind(this) in onCreate is what creates it.
 */
package com.renvodex.app.login_register;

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
import com.renvodex.app.controls.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditTribeUserInfoActivity_ViewBinding implements Unbinder {
    private EditTribeUserInfoActivity target;

    @UiThread
    public EditTribeUserInfoActivity_ViewBinding(EditTribeUserInfoActivity target) {
        // With no source given, the whole window is searched through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditTribeUserInfoActivity_ViewBinding(EditTribeUserInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted field name appears in that error message.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
        target.nicknameLable = Utils.findRequiredViewAsType(source, R.id.nickname_lable, "field 'nicknameLable'", TextView.class);
        target.nicknameEditText = Utils.findRequiredViewAsType(source, R.id.nickname_editText, "field 'nicknameEditText'", EditText.class);
        target.nickLayout = Utils.findRequiredViewAsType(source, R.id.nick_layout, "field 'nickLayout'", RelativeLayout.class);
        target.maleRadioButton = Utils.findRequiredViewAsType(source, R.id.male_radioButton, "field 'maleRadioButton'", RadioButton.class);
        target.femaleRadioButton = Utils.findRequiredViewAsType(source, R.id.female_radioButton, "field 'femaleRadioButton'", RadioButton.class);
        target.neutralRadioButton = Utils.findRequiredViewAsType(source, R.id.neutral_radioButton, "field 'neutralRadioButton'", RadioButton.class);
        target.userGenderRadioGroup = Utils.findRequiredViewAsType(source, R.id.user_gender_radioGroup, "field 'userGenderRadioGroup'", RadioGroup.class);
        target.genderLayout = Utils.findRequiredViewAsType(source, R.id.gender_layout, "field 'genderLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditTribeUserInfoActivity target = this.target;
        // A second unbind fails here because target was cleared by the first.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views after unbinding.
        target.titlebar = null;
        target.userHead = null;
        target.nicknameLable = null;
        target.nicknameEditText = null;
        target.nickLayout = null;
        target.maleRadioButton = null;
        target.femaleRadioButton = null;
        target.neutralRadioButton = null;
        target.userGenderRadioGroup = null;
        target.genderLayout = null;
    }
}
