/*
 * Connects the three view fields of CellCreateTeamMyTeam to their layout ids and clears them
 * again. The one-argument constructor looks the views up inside the cell itself, while the
 * two-argument form searches a given source view. unbind clears target before nulling the fields,
 * so it may run only once and a second call throws.
 */
package com.renvodex.app.team.cell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class CellCreateTeamMyTeam_ViewBinding implements Unbinder {
    private CellCreateTeamMyTeam target;

    @UiThread
    public CellCreateTeamMyTeam_ViewBinding(CellCreateTeamMyTeam target) {
        this(target, target);
    }

    @UiThread
    public CellCreateTeamMyTeam_ViewBinding(CellCreateTeamMyTeam target, View source) {
        this.target = target;

        // Each lookup must find a view of the stated class under that id, and the quoted field
        // name identifies the field in the error when it does not.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.teamNameTextView = Utils.findRequiredViewAsType(source, R.id.team_name_textView, "field 'teamNameTextView'", TextView.class);
        target.chooseImageView = Utils.findRequiredViewAsType(source, R.id.choose_imageView, "field 'chooseImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CellCreateTeamMyTeam target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.teamNameTextView = null;
        target.chooseImageView = null;
    }
}
