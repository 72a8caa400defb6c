/*
 * Connects HigherUpListActivity's title bar, recycler view and preloading view to the views found
 * under its window, and clears them on unbind, which may succeed once per binding object.
 */
package com.renvodex.app.HigherUpList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class HigherUpListActivity_ViewBinding implements Unbinder {
    private HigherUpListActivity target;

    @UiThread
    public HigherUpListActivity_ViewBinding(HigherUpListActivity target) {
        // For an activity the lookup root is the window's decor view, which holds the layout set
        // by setContentView, so this must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HigherUpListActivity_ViewBinding(HigherUpListActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecycler_view, "field 'xRecyclerView'", XRecyclerView.class);
        target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloadingView, "field 'preloadingView'", PreloadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HigherUpListActivity target = this.target;
        // A second unbind throws; the target is dropped before its fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.xRecyclerView = null;
        target.preloadingView = null;
    }
}
