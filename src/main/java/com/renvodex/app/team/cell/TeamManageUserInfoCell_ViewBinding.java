/*
 * Connects the avatar and nickname fields of TeamManageUserInfoCell to their layout ids and clears
 * them again. The one-argument constructor searches the cell itself, while the two-argument form
 * searches a given source view.
 */
package com.renvodex.app.team.cell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class TeamManageUserInfoCell_ViewBinding implements Unbinder {
    private TeamManageUserInfoCell target;

    @UiThread
    public TeamManageUserInfoCell_ViewBinding(TeamManageUserInfoCell target) {
        this(target, target);
    }

    @UiThread
    public TeamManageUserInfoCell_ViewBinding(TeamManageUserInfoCell target, View source) {
        this.target = target;

        // Each lookup must find a view of the stated class under that id.
        target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", HeadImageView.class);
        target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamManageUserInfoCell target = this.target;
        // target is nulled before the fields, so unbind may run only once and a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userHead = null;
        target.userNickname = null;
    }
}
