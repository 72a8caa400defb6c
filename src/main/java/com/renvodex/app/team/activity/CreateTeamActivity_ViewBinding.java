/*
 * Does the same binding for CreateTeamActivity's six fields: a title bar, two image views, the
 * name and description text fields and a text view used as the create button. The decor-view
 * constructor hands its work to the root-view one, each lookup fails with the field name when the
 * view is missing or has the wrong class, and unbind nulls every field once, throwing
 * IllegalStateException on a second call.
 */
package com.renvodex.app.team.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;

public class CreateTeamActivity_ViewBinding implements Unbinder {
    private CreateTeamActivity target;

    /**
     * Searches from the activity window's decor view, so setContentView must have run before this
     * is built.
     */
    @UiThread
    public CreateTeamActivity_ViewBinding(CreateTeamActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateTeamActivity_ViewBinding(CreateTeamActivity target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.addImageButton = Utils.findRequiredViewAsType(source, R.id.add_image_button, "field 'addImageButton'", ImageView.class);
        target.teamNameEditText = Utils.findRequiredViewAsType(source, R.id.team_name_editText, "field 'teamNameEditText'", EditText.class);
        target.teamDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.team_description_editText, "field 'teamDescriptionEditText'", EditText.class);
        target.createTeamButton = Utils.findRequiredViewAsType(source, R.id.create_team_button, "field 'createTeamButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateTeamActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a later unbind sees null and throws.
        this.target = null;

        target.titlebar = null;
        target.image = null;
        target.addImageButton = null;
        target.teamNameEditText = null;
        target.teamDescriptionEditText = null;
        target.createTeamButton = null;
    }
}
