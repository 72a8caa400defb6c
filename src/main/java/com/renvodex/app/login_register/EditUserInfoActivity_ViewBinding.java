/*
 * Fills EditUserInfoActivity's @BindView fields with views from its layout and clears them again.
 * The one-argument constructor looks in the window's decor view. The two-argument one looks each
 * id up under the given root view; every lookup is required, so a missing id or a view of the
 * wrong type throws when binding. unbind nulls the target reference first, so a second call throws
 * IllegalStateException.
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

public class EditUserInfoActivity_ViewBinding implements Unbinder
{
    /**
     * Activity whose fields are filled; unbind sets it to null, which marks the bindings as
     * cleared.
     */
    private EditUserInfoActivity target;

    @UiThread
    public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target)
    {
        // Uses the decor view so the lookups reach all window content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target, View source)
    {
        this.target = target;

        // The quoted field name appears in the exception message when the id is absent or the view
        // has another type.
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
    public void unbind()
    {
        EditUserInfoActivity target = this.target;
        // Stops a second unbind, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field drops the activity's references to its views.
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
