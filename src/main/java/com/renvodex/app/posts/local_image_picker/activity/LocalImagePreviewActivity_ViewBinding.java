/*
 * Finds the preview screen's six views in a root view, assigns them to the activity's fields, and
 * nulls those fields again on unbind. Binding needs the layout to be inflated first, and unbind
 * may run only once.
 */
package com.renvodex.app.posts.local_image_picker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.HackyViewPager;
import com.renvodex.app.controls.ProgressWheel;
import com.renvodex.app.controls.TitleBar;

public class LocalImagePreviewActivity_ViewBinding implements Unbinder {
  private LocalImagePreviewActivity target;

  @UiThread
  public LocalImagePreviewActivity_ViewBinding(LocalImagePreviewActivity target) {
    // Defaults the search root to the window's decor view, which holds the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalImagePreviewActivity_ViewBinding(LocalImagePreviewActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, fails here with an exception naming the field, so
    // a layout mismatch surfaces at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.photoPager = Utils.findRequiredViewAsType(source, R.id.photoPager, "field 'photoPager'", HackyViewPager.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheel.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    target.iconCheck = Utils.findRequiredViewAsType(source, R.id.icon_check, "field 'iconCheck'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalImagePreviewActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.photoPager = null;
    target.progressWheel = null;
    target.progressLayout = null;
    target.iconCheck = null;
    target.rootLayout = null;
  }
}
