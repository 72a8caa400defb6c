/*
 * Binds the views of ChooseUserShareDialogFragment's inflated layout to its fields and clears them
 * again. The constructor looks up seven views by id in the source view and stores each one on the
 * target. Unbind later nulls the same seven fields. Each instance serves one binding: unbind may
 * run only once, and dropping the target reference is what marks it as cleared.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class ChooseUserShareDialogFragment_ViewBinding implements Unbinder {
    /**
     * The constructor sets this and unbind resets it to null, so null means the bindings are
     * already cleared.
     */
    private ChooseUserShareDialogFragment target;

    @UiThread
    public ChooseUserShareDialogFragment_ViewBinding(ChooseUserShareDialogFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class, and the quoted field name appears in that error message.
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
        target.avatarIcon = Utils.findRequiredViewAsType(source, R.id.avatar_icon, "field 'avatarIcon'", HeadImageView.class);
        target.userNicknameTextView = Utils.findRequiredViewAsType(source, R.id.user_nickname_textView, "field 'userNicknameTextView'", TextView.class);
        target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", TextView.class);
        target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", TextView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseUserShareDialogFragment target = this.target;
        // A second unbind call finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeButton = null;
        target.avatarIcon = null;
        target.userNicknameTextView = null;
        target.leftButton = null;
        target.rightButton = null;
        target.contentLayout = null;
        target.rootLayout = null;
    }
}
