/*
 * Connects the four view fields of CellTeamMember to their layout ids and clears them again. The
 * one-argument constructor searches the cell itself, while the two-argument form searches a given
 * source view. unbind nulls target first, so a second call throws IllegalStateException.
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

public class CellTeamMember_ViewBinding implements Unbinder {
    private CellTeamMember target;

    @UiThread
    public CellTeamMember_ViewBinding(CellTeamMember target) {
        this(target, target);
    }

    @UiThread
    public CellTeamMember_ViewBinding(CellTeamMember target, View source) {
        this.target = target;

        // Each lookup must find a view of the stated class under that id, and the quoted field
        // name identifies the field when the view is absent or of another type.
        target.userHeadLayout = Utils.findRequiredViewAsType(source, R.id.user_head_layout, "field 'userHeadLayout'", HeadImageView.class);
        target.userIsOnlineImageView = Utils.findRequiredViewAsType(source, R.id.user_is_online_imageView, "field 'userIsOnlineImageView'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.identityTextView = Utils.findRequiredViewAsType(source, R.id.identity_textView, "field 'identityTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CellTeamMember target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userHeadLayout = null;
        target.userIsOnlineImageView = null;
        target.userName = null;
        target.identityTextView = null;
    }
}
