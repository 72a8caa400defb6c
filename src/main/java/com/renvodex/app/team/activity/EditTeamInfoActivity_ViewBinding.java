/*
 * Looks up each view EditTeamInfoActivity declares with @BindView by its layout id and stores it
 * in the matching field, then clears those fields in unbind(). ButterKnife.bind(activity) in
 * onCreate uses the one-argument constructor after setContentView, so the views must already
 * exist.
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

public class EditTeamInfoActivity_ViewBinding implements Unbinder {
  private EditTeamInfoActivity target;

  @UiThread
  public EditTeamInfoActivity_ViewBinding(EditTeamInfoActivity target) {
    // Searches from the window's decor view, which holds all of the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTeamInfoActivity_ViewBinding(EditTeamInfoActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType fail with the quoted
    // field name in its error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.addTeamIconButton = Utils.findRequiredViewAsType(source, R.id.add_team_icon_button, "field 'addTeamIconButton'", ImageView.class);
    target.teamNameEditText = Utils.findRequiredViewAsType(source, R.id.team_name_editText, "field 'teamNameEditText'", EditText.class);
    target.teamDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.team_description_editText, "field 'teamDescriptionEditText'", EditText.class);
    target.createTeamButton = Utils.findRequiredViewAsType(source, R.id.create_team_button, "field 'createTeamButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTeamInfoActivity target = this.target;
    // Calling unbind() twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.image = null;
    target.addTeamIconButton = null;
    target.teamNameEditText = null;
    target.teamDescriptionEditText = null;
    target.createTeamButton = null;
  }
}
