/*
 * Binds the broadcast list fragment's title bar, recycler list, empty-state text, publish image
 * and preloading view into the fragment's fields, and nulls them again on unbind. There is no
 * one-argument constructor, so the caller must pass the fragment's inflated root view as source.
 * Every lookup is required, so any missing ID or any view of the wrong class makes construction
 * throw.
 */
package com.renvodex.app.tasks_announcements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BroadcastListFragment_ViewBinding implements Unbinder {
    private BroadcastListFragment target;

    @UiThread
    public BroadcastListFragment_ViewBinding(BroadcastListFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        // This layout uses the ID xRecyclerView, while the details activity looks up
        // xRecycler_view, so each binding needs its own ID.
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
        target.publishImageView = Utils.findRequiredViewAsType(source, R.id.publish_imageView, "field 'publishImageView'", ImageView.class);
        target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloading_view, "field 'preloadingView'", PreloadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BroadcastListFragment target = this.target;
        // A repeat unbind throws, because the first call already cleared target; after unbind the
        // fragment must not use these fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.xRecyclerView = null;
        target.emptyView = null;
        target.publishImageView = null;
        target.preloadingView = null;
    }
}
