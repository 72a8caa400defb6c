/*
 * Connects TribeTeamManageActivity's title bar and recycler view fields to the views of its layout
 * and clears them again in unbind. The one-argument constructor searches the window's decor view;
 * the two-argument one searches the given root.
 */
package com.renvodex.app.tribe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TribeTeamManageActivity_ViewBinding implements Unbinder {
    private TribeTeamManageActivity target;

    @UiThread
    public TribeTeamManageActivity_ViewBinding(TribeTeamManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TribeTeamManageActivity_ViewBinding(TribeTeamManageActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a wrong view type raises an error naming the
        // field in the quoted text.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecycler_view, "field 'xRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TribeTeamManageActivity target = this.target;
        // A second unbind is rejected, because the first one cleared target before nulling the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.xRecyclerView = null;
    }
}
