/*
 * Looks up the fifteen views of a TribeOptionDialogFragment by resource id inside the given source
 * view and stores each in the matching fragment field, then clears those fields again in unbind.
 * The constructor does every lookup at once, so it must run after the layout is inflated. unbind
 * must come later and only once. ButterKnife's Utils lookups throw IllegalStateException when an
 * id is absent or the view has another type.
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

/**
 * Pairs one fragment with one view hierarchy; the binding's life runs from this constructor to the
 * single unbind call.
 */
public class TribeOptionDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private TribeOptionDialogFragment target;

    /**
     * Runs on the UI thread because it reads the view tree; lookups go in order, so a missing id
     * throws partway and leaves the fields before it already set.
     */
    @UiThread
    public TribeOptionDialogFragment_ViewBinding(TribeOptionDialogFragment target, View source) {
        this.target = target;

        target.tribeDescLayout = Utils.findRequiredViewAsType(source, R.id.tribe_desc_layout, "field 'tribeDescLayout'", RelativeLayout.class);
        target.tribeUserCountTextView = Utils.findRequiredViewAsType(source, R.id.tribe_user_count_textView, "field 'tribeUserCountTextView'", TextView.class);
        // Plain View with no cast, so any view type at this id is accepted; the same holds for
        // outTribeLine below.
        target.tribeUserListLayoutBottomLineView = Utils.findRequiredView(source, R.id.tribe_user_list_layout_bottom_line_view, "field 'tribeUserListLayoutBottomLineView'");
        target.tribeUserListLayout = Utils.findRequiredViewAsType(source, R.id.tribe_user_list_layout, "field 'tribeUserListLayout'", RelativeLayout.class);
        target.outTribeLine = Utils.findRequiredView(source, R.id.out_tribe_line, "field 'outTribeLine'");
        target.tribeManageLayout = Utils.findRequiredViewAsType(source, R.id.tribe_manage_layout, "field 'tribeManageLayout'", RelativeLayout.class);
        target.outTribeTextView = Utils.findRequiredViewAsType(source, R.id.out_tribe_textView, "field 'outTribeTextView'", TextView.class);
        target.outTribeLayout = Utils.findRequiredViewAsType(source, R.id.out_tribe_layout, "field 'outTribeLayout'", RelativeLayout.class);
        target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
        target.inviteMembersTextView = Utils.findRequiredViewAsType(source, R.id.invite_members_textView, "field 'inviteMembersTextView'", TextView.class);
        target.inviteMembersButton = Utils.findRequiredViewAsType(source, R.id.invite_members_button, "field 'inviteMembersButton'", LinearLayout.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        target.iconGuidePicture = Utils.findRequiredViewAsType(source, R.id.icon_guide_picture, "field 'iconGuidePicture'", ImageView.class);
        target.iconJumpButton = Utils.findRequiredViewAsType(source, R.id.icon_jump_button, "field 'iconJumpButton'", ImageView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TribeOptionDialogFragment target = this.target;
        // A second unbind, or one after the target was cleared, fails here instead of silently
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding drops its own reference even though the fragment's fields
        // are nulled afterwards.
        this.target = null;

        // Nulling each view field lets the destroyed view hierarchy be collected while the
        // fragment instance lives on.
        target.tribeDescLayout = null;
        target.tribeUserCountTextView = null;
        target.tribeUserListLayoutBottomLineView = null;
        target.tribeUserListLayout = null;
        target.outTribeLine = null;
        target.tribeManageLayout = null;
        target.outTribeTextView = null;
        target.outTribeLayout = null;
        target.menuLayout = null;
        target.inviteMembersTextView = null;
        target.inviteMembersButton = null;
        target.contentLayout = null;
        target.iconGuidePicture = null;
        target.iconJumpButton = null;
        target.rootLayout = null;
    }
}
