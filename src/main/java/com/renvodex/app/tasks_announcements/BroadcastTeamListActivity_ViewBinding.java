/*
 * Binds the eight view fields of BroadcastTeamListActivity and clears them again. The one-argument
 * constructor looks the views up from the activity's window decor view, and the two-argument one
 * takes any root view. Utils.findRequiredViewAsType throws when an id is missing or the view has a
 * different type. unbind drops the target reference first and then nulls each field, and a second
 * call throws IllegalStateException.
 */
package com.renvodex.app.tasks_announcements;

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

public class BroadcastTeamListActivity_ViewBinding implements Unbinder {
  private BroadcastTeamListActivity target;

  @UiThread
  public BroadcastTeamListActivity_ViewBinding(BroadcastTeamListActivity target) {
    // The decor view is the root, so setContentView must already have run, as onCreate does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BroadcastTeamListActivity_ViewBinding(BroadcastTeamListActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised if this lookup fails.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.searchBtnLayout = Utils.findRequiredViewAsType(source, R.id.search_btn_layout, "field 'searchBtnLayout'", RelativeLayout.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.emptyImageView = Utils.findRequiredViewAsType(source, R.id.empty_imageView, "field 'emptyImageView'", ImageView.class);
    target.searchTextEditText = Utils.findRequiredViewAsType(source, R.id.search_textEditText, "field 'searchTextEditText'", EditText.class);
    target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloadingView, "field 'preloadingView'", PreloadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastTeamListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind stop at the check above.
    this.target = null;

    target.titleBar = null;
    target.searchBtnLayout = null;
    target.cancelButton = null;
    target.searchLayout = null;
    target.xRecyclerView = null;
    target.emptyImageView = null;
    target.searchTextEditText = null;
    target.preloadingView = null;
  }
}
