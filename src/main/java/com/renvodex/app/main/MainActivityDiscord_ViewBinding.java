/*
 * Wires eight view fields of a MainActivityDiscord to views found by resource ID, and later clears
 * them. A constructor performs all lookups at once, against either a given root view or the
 * activity window's decor view. unbind nulls the same fields and may run only once per binding.
 */
package com.renvodex.app.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class MainActivityDiscord_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, and is null after it.
   */
  private MainActivityDiscord target;

  @UiThread
  public MainActivityDiscord_ViewBinding(MainActivityDiscord target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivityDiscord_ViewBinding(MainActivityDiscord target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.tabcontainer = Utils.findRequiredViewAsType(source, R.id.tabcontainer, "field 'tabcontainer'", FrameLayout.class);
    target.containerMain = Utils.findRequiredViewAsType(source, R.id.container_main, "field 'containerMain'", RelativeLayout.class);
    target.drawerMenuButton = Utils.findRequiredViewAsType(source, R.id.drawer_menu_button, "field 'drawerMenuButton'", ImageView.class);
    target.contentMainLayout = Utils.findRequiredViewAsType(source, R.id.content_main_layout, "field 'contentMainLayout'", CoordinatorLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.defaultImage = Utils.findRequiredViewAsType(source, R.id.default_image, "field 'defaultImage'", ImageView.class);
    target.findTribeBtn = Utils.findRequiredViewAsType(source, R.id.find_tribe_btn, "field 'findTribeBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivityDiscord target = this.target;
    // The target reference doubles as the bound flag: a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabcontainer = null;
    target.containerMain = null;
    target.drawerMenuButton = null;
    target.contentMainLayout = null;
    target.container = null;
    target.drawerLayout = null;
    target.defaultImage = null;
    target.findTribeBtn = null;
  }
}
