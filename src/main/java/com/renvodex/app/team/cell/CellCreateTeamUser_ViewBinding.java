/*
 * Connects the avatar, delete button and nickname fields of CellCreateTeamUser to their layout ids
 * and clears them again. The one-argument constructor searches the cell itself, while the
 * two-argument form searches a given source view.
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
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class CellCreateTeamUser_ViewBinding implements Unbinder {
    private CellCreateTeamUser target;

    @UiThread
    public CellCreateTeamUser_ViewBinding(CellCreateTeamUser target) {
        this(target, target);
    }

    @UiThread
    public CellCreateTeamUser_ViewBinding(CellCreateTeamUser target, View source) {
        this.target = target;

        // Each lookup must find a view of the stated class under that id; the quoted field name
        // identifies the field when one is missing.
        target.userHeadImage = Utils.findRequiredViewAsType(source, R.id.user_head_image, "field 'userHeadImage'", HeadImageView.class);
        target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", ImageView.class);
        target.userNicknameTextView = Utils.findRequiredViewAsType(source, R.id.user_nickname_textView, "field 'userNicknameTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CellCreateTeamUser target = this.target;
        // target is cleared before the fields, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userHeadImage = null;
        target.deleteButton = null;
        target.userNicknameTextView = null;
    }
}
