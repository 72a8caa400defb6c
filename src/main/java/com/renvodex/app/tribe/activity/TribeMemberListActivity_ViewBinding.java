/*
 * Fills the seven view fields of TribeMemberListActivity by ID from a root view, which by default
 * is the window's decor view, and nulls them on unbind. findRequiredViewAsType throws if a view is
 * missing or has another type, and the message names the field.
 */
package com.renvodex.app.tribe.activity;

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

public class TribeMemberListActivity_ViewBinding implements Unbinder {
  private TribeMemberListActivity target;

  @UiThread
  public TribeMemberListActivity_ViewBinding(TribeMemberListActivity target) {
    // This constructor searches the whole window, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TribeMemberListActivity_ViewBinding(TribeMemberListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecycler_view, "field 'xRecyclerView'", XRecyclerView.class);
    target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloading_view, "field 'preloadingView'", PreloadingView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_editText, "field 'searchEditText'", EditText.class);
    target.ivClearSearchTextField = Utils.findRequiredViewAsType(source, R.id.iv_clear_search_text_field, "field 'ivClearSearchTextField'", ImageView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeMemberListActivity target = this.target;
    // A second unbind throws, because the first call has nulled target. Nulling the fields lets
    // the activity drop its view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.xRecyclerView = null;
    target.preloadingView = null;
    target.searchEditText = null;
    target.ivClearSearchTextField = null;
    target.searchLayout = null;
    target.emptyView = null;
  }
}
