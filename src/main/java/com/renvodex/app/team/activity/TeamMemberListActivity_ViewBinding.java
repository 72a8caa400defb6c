package com.renvodex.app.team.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds seven view fields of a TeamMemberListActivity to views found by id under a source view,
 * and nulls them again on unbind. The one-argument constructor searches the activity window's
 * decor view. Each lookup throws if its id is missing or the view has another class. unbind works
 * once only, because target is nulled and a second call throws IllegalStateException.
 */
public class TeamMemberListActivity_ViewBinding implements Unbinder {
  private TeamMemberListActivity target;

  @UiThread
  public TeamMemberListActivity_ViewBinding(TeamMemberListActivity target) {
    // The decor view holds the views only after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamMemberListActivity_ViewBinding(TeamMemberListActivity target, View source) {
    this.target = target;

    // Every id here must exist in the layout with the given class, or the constructor throws with
    // the field name in its message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_editText, "field 'searchEditText'", EditText.class);
    target.ivClearSearchTextField = Utils.findRequiredViewAsType(source, R.id.iv_clear_search_text_field, "field 'ivClearSearchTextField'", ImageView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecycler_view, "field 'xRecyclerView'", XRecyclerView.class);
    target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloadingView, "field 'preloadingView'", PreloadingView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamMemberListActivity target = this.target;
    // A second unbind gets a null target and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the view fields, so the check above stops any repeat call.
    this.target = null;

    // The activity's view fields become null, so they must not be used after unbind.
    target.titleBar = null;
    target.searchEditText = null;
    target.ivClearSearchTextField = null;
    target.searchLayout = null;
    target.xRecyclerView = null;
    target.preloadingView = null;
    target.emptyView = null;
  }
}
