/*
 * Connects FindTribeActivity's annotated view fields to the views in its layout, and releases them
 * again. The one-argument constructor searches the activity's decor view, and the two-argument one
 * searches any given root. Each of the seven fields is looked up by id and cast to its declared
 * type, and unbind nulls the same seven fields.
 */
package com.renvodex.app.tribe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tribe.controls.FindTribeHeaderView;

public class FindTribeActivity_ViewBinding implements Unbinder {
    private FindTribeActivity target;

    @UiThread
    public FindTribeActivity_ViewBinding(FindTribeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindTribeActivity_ViewBinding(FindTribeActivity target, View source) {
        this.target = target;

        // A missing view, or one of the wrong type, makes the lookup throw with the quoted field
        // name in the message, so the layout ids and the field types must stay in step.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", FindTribeHeaderView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source,R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.pagerTabStrip = Utils.findRequiredViewAsType(source, R.id.pagerTabStrip, "field 'pagerTabStrip'", PagerSlidingTabStrip.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloadingView, "field 'preloadingView'", PreloadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindTribeActivity target = this.target;
        // A second unbind throws, because the first call already cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views.
        target.headerView = null;
        target.titleBar = null;
        target.collapsingToolbarLayout = null;
        target.pagerTabStrip = null;
        target.appbar = null;
        target.viewPager = null;
        target.preloadingView = null;

    }
}
