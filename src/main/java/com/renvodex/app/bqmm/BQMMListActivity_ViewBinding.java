/*
 * Binds the six views of the GIF search screen onto BQMMListActivity's fields and clears them on
 * unbind(). The constructor finds each view by id under the source view and checks its type.
 * unbind() nulls the same fields and may run only once.
 */
package com.renvodex.app.bqmm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BQMMListActivity_ViewBinding implements Unbinder {
  private BQMMListActivity target;

  @UiThread
  public BQMMListActivity_ViewBinding(BQMMListActivity target) {
    // Uses the decor view as the search root, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BQMMListActivity_ViewBinding(BQMMListActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is missing from the layout or has
    // a different view class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.searchTextEditText = Utils.findRequiredViewAsType(source, R.id.search_text_editText, "field 'searchTextEditText'", EditText.class);
    target.searchCloseButton = Utils.findRequiredViewAsType(source, R.id.search_close_button, "field 'searchCloseButton'", ImageView.class);
    target.searchInputLayout = Utils.findRequiredViewAsType(source, R.id.search_input_layout, "field 'searchInputLayout'", RelativeLayout.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BQMMListActivity target = this.target;
    // A second unbind() fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.searchTextEditText = null;
    target.searchCloseButton = null;
    target.searchInputLayout = null;
    target.xRecyclerView = null;
    target.mainContainer = null;
  }
}
