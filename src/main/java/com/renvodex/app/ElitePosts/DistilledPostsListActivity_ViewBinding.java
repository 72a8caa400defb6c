/*
 * Binds the activity's view fields by finding each one by id in a source view and casting it to
 * the expected class, and clears them again on unbind. The one-argument constructor uses the
 * window's decor view as the source, so it must run after the activity's content view is set.
 * unbind nulls the same eight fields and may be called only once.
 */
package com.renvodex.app.ElitePosts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DistilledPostsListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private DistilledPostsListActivity target;

  @UiThread
  public DistilledPostsListActivity_ViewBinding(DistilledPostsListActivity target) {
    // Uses the decor view so the lookups search the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistilledPostsListActivity_ViewBinding(DistilledPostsListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is not of the given
    // class, and the quoted field name appears in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.preloadingView = Utils.findRequiredViewAsType(source, R.id.preloadingView, "field 'preloadingView'", PreloadingView.class);
    target.newRadioButton = Utils.findRequiredViewAsType(source, R.id.new_radioButton, "field 'newRadioButton'", RadioButton.class);
    target.hotRadioButton = Utils.findRequiredViewAsType(source, R.id.hot_radioButton, "field 'hotRadioButton'", RadioButton.class);
    target.queryTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.query_type_radioGroup, "field 'queryTypeRadioGroup'", RadioGroup.class);
    target.iconDistilledImage = Utils.findRequiredViewAsType(source, R.id.icon_distilled_image, "field 'iconDistilledImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistilledPostsListActivity target = this.target;
    // A second call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.xRecyclerView = null;
    target.emptyView = null;
    target.preloadingView = null;
    target.newRadioButton = null;
    target.hotRadioButton = null;
    target.queryTypeRadioGroup = null;
    // Clearing the fields drops the activity's references to the views.
    target.iconDistilledImage = null;
  }
}
