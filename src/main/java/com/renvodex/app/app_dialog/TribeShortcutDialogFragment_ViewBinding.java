/*
 * Finds the four views of TribeShortcutDialogFragment by id in the inflated layout and writes them
 * into its fields. unbind nulls them again, and it may be called only once.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class TribeShortcutDialogFragment_ViewBinding implements Unbinder {
    private TribeShortcutDialogFragment target;

    @UiThread
    public TribeShortcutDialogFragment_ViewBinding(TribeShortcutDialogFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing or the view is not the
        // requested type.
        target.createTribeLayout = Utils.findRequiredViewAsType(source, R.id.create_tribe_layout, "field 'createTribeLayout'", RelativeLayout.class);
        target.joinTribeLayout = Utils.findRequiredViewAsType(source, R.id.join_tribe_layout, "field 'joinTribeLayout'", RelativeLayout.class);
        target.popLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'popLayout'", LinearLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TribeShortcutDialogFragment target = this.target;
        // Guards against a second unbind after the target was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the destroyed views.
        target.createTribeLayout = null;
        target.joinTribeLayout = null;
        target.popLayout = null;
        target.rootLayout = null;
    }
}
