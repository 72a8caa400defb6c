/*
 * Connects the four bound view fields of SubmitPostActivity to views found by id, and clears them
 * on unbind. The one-argument constructor uses the activity window's decor view as the root.
 * findRequiredViewAsType throws if a view is missing or has the wrong type, naming the field in
 * its message. unbind works only once, because target is cleared on the first call.
 */
package com.renvodex.app.posts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.posts.submit_rich_media.controls.RichMediaControlOfText;

public class SubmitPostActivity_ViewBinding implements Unbinder {
  private SubmitPostActivity target;

  @UiThread
  public SubmitPostActivity_ViewBinding(SubmitPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitPostActivity_ViewBinding(SubmitPostActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.writeEditText = Utils.findRequiredViewAsType(source, R.id.write_editText, "field 'writeEditText'", RichMediaControlOfText.class);
    target.localResourceSelectorPickerView = Utils.findRequiredViewAsType(source, R.id.local_resource_selector_picker_view, "field 'localResourceSelectorPickerView'", PostsResourcesChooseView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitPostActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.writeEditText = null;
    target.localResourceSelectorPickerView = null;
    target.scrollView = null;
  }
}
