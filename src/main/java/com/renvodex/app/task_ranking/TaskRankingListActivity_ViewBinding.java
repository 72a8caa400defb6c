/*
 * Connects TaskRankingListActivity's title bar, list and loading view fields to the views with
 * matching ids and clears them on unbind; the single-argument constructor searches the window's
 * decor view, so setContentView must already have run.
 */
package com.renvodex.app.task_ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TaskRankingListActivity_ViewBinding implements Unbinder {
    private TaskRankingListActivity target;

    @UiThread
    public TaskRankingListActivity_ViewBinding(TaskRankingListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskRankingListActivity_ViewBinding(TaskRankingListActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has another class, naming the field
        // in the message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecycler_view, "field 'xRecyclerView'", XRecyclerView.class);
        target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloadingView, "field 'preloadingView'", PreloadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskRankingListActivity target = this.target;
        // Unbinding twice throws; the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.xRecyclerView = null;
        target.preloadingView = null;
    }
}
