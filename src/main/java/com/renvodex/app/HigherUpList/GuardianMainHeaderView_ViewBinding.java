/*
 * Connects a GuardianMainHeaderView's view fields to the child views inside its inflated layout
 * and clears them again. The constructor looks up each field by resource ID under the source view,
 * and unbind nulls the same fields so the header no longer holds those references; unbind may
 * succeed once per binding object.
 */
package com.renvodex.app.HigherUpList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class GuardianMainHeaderView_ViewBinding implements Unbinder {
    private GuardianMainHeaderView target;

    @UiThread
    public GuardianMainHeaderView_ViewBinding(GuardianMainHeaderView target) {
        // The header is itself the root of its view tree, so it serves as both target and lookup
        // source.
        this(target, target);
    }

    @UiThread
    public GuardianMainHeaderView_ViewBinding(GuardianMainHeaderView target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the ID is absent under the source or the
        // found view is not of the given class, so a layout missing one of these IDs fails at bind
        // time rather than on first use.
        target.guardLabelTv = Utils.findRequiredViewAsType(source, R.id.guard_label_tv, "field 'guardLabelTv'", TextView.class);
        target.guardTitleTv = Utils.findRequiredViewAsType(source, R.id.guard_title_tv, "field 'guardTitleTv'", TextView.class);
        target.guardListLayout = Utils.findRequiredViewAsType(source, R.id.guard_list_layout, "field 'guardListLayout'", RelativeLayout.class);
        target.guardListContainer = Utils.findRequiredViewAsType(source, R.id.guard_list_container, "field 'guardListContainer'", LinearLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
        // Bound as a plain View, so this lookup has no class to check against.
        target.containerBottomView = Utils.findRequiredView(source, R.id.container_bottom_view, "field 'containerBottomView'");
        target.signInLabelTv = Utils.findRequiredViewAsType(source, R.id.sign_in_label_tv, "field 'signInLabelTv'", TextView.class);
        target.signInTitleTv = Utils.findRequiredViewAsType(source, R.id.sign_in_title_tv, "field 'signInTitleTv'", TextView.class);
        target.signInLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_layout, "field 'signInLayout'", RelativeLayout.class);
        target.signInContainer = Utils.findRequiredViewAsType(source, R.id.sign_in_container, "field 'signInContainer'", LinearLayout.class);
        target.signInEmptyView = Utils.findRequiredViewAsType(source, R.id.sign_in_empty_view, "field 'signInEmptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuardianMainHeaderView target = this.target;
        // A second unbind on the same binding throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so any later unbind call
        // hits the check above.
        this.target = null;

        target.guardLabelTv = null;
        target.guardTitleTv = null;
        target.guardListLayout = null;
        target.guardListContainer = null;
        target.emptyView = null;
        target.containerBottomView = null;
        target.signInLabelTv = null;
        target.signInTitleTv = null;
        target.signInLayout = null;
        target.signInContainer = null;
        target.signInEmptyView = null;
    }
}
