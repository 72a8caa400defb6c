/*
 * Connects TribeLabelActivity's title bar, flow layout and tag text view by ID when constructed,
 * and nulls them again in unbind. A missing ID or a wrong view class throws during binding, and
 * unbind can be called only once.
 */
package com.renvodex.app.tribe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tools.FlowLayout;

public class TribeLabelActivity_ViewBinding implements Unbinder {
  private TribeLabelActivity target;

  @UiThread
  public TribeLabelActivity_ViewBinding(TribeLabelActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TribeLabelActivity_ViewBinding(TribeLabelActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.tribeTagTv = Utils.findRequiredViewAsType(source, R.id.tribe_tag_tv, "field 'tribeTagTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeLabelActivity target = this.target;
    // The second call throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.flowLayout = null;
    target.tribeTagTv = null;
  }
}
