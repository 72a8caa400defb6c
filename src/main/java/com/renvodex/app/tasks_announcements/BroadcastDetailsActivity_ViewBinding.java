/*
 * Binds the broadcast details activity's title bar, recycler list and preloading view from its
 * layout into the activity's fields, and nulls them again on unbind. All three lookups are
 * required and typed, so a layout that lacks any of these IDs makes construction throw.
 */
package com.renvodex.app.tasks_announcements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BroadcastDetailsActivity_ViewBinding implements Unbinder {
    private BroadcastDetailsActivity target;

    @UiThread
    public BroadcastDetailsActivity_ViewBinding(BroadcastDetailsActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set
        // before this runs, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BroadcastDetailsActivity_ViewBinding(BroadcastDetailsActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecycler_view, "field 'xRecyclerView'", XRecyclerView.class);
        target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloadingView, "field 'preloadingView'", PreloadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BroadcastDetailsActivity target = this.target;
        // Throws if called a second time, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.xRecyclerView = null;
        target.preloadingView = null;
    }
}
