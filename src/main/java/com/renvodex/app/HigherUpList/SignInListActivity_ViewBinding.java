/*
 * Wires the sign-in list screen's views into the fields of a SignInListActivity and later clears
 * them. The constructor looks up each view by id and assigns it straight into the activity's
 * fields. unbind() reverses this once, so construction must come before unbind().
 */
package com.renvodex.app.HigherUpList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SignInListActivity_ViewBinding implements Unbinder {
  private SignInListActivity target;

  @UiThread
  public SignInListActivity_ViewBinding(SignInListActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInListActivity_ViewBinding(SignInListActivity target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is absent from the view tree, naming the field in
    // the message, so a layout missing any of these views fails here at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.inviteTv = Utils.findRequiredViewAsType(source, R.id.invite_tv, "field 'inviteTv'", TextView.class);
    target.inviteBtn = Utils.findRequiredViewAsType(source, R.id.invite_btn, "field 'inviteBtn'", TextView.class);
    target.signInTitleLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_title_layout, "field 'signInTitleLayout'", RelativeLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ImageView.class);
    target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloadingView, "field 'preloadingView'", PreloadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInListActivity target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped first, so it stops holding the activity even though
    // the fields below are still being cleared.
    this.target = null;

    target.titleBar = null;
    target.topLine = null;
    target.inviteTv = null;
    target.inviteBtn = null;
    target.signInTitleLayout = null;
    target.viewLine = null;
    target.xRecyclerView = null;
    target.emptyView = null;
    target.preloadingView = null;
  }
}
