/*
 * Binds the preview activity's title bar, video view and check icon by id, then clears them on
 * unbind. The one-argument constructor uses the window's decor view as the search root, and the
 * two-argument one does the lookups. Each lookup is required and must match the declared type.
 * unbind drops the target first, so it can run only once.
 */
package com.renvodex.app.posts.local_video_picker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;

public class LocalVideoPreviewActivity_ViewBinding implements Unbinder {
  private LocalVideoPreviewActivity target;

  @UiThread
  public LocalVideoPreviewActivity_ViewBinding(LocalVideoPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalVideoPreviewActivity_ViewBinding(LocalVideoPreviewActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing view can be traced to the field it
    // was meant for.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.iconCheck = Utils.findRequiredViewAsType(source, R.id.icon_check, "field 'iconCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoPreviewActivity target = this.target;
    // A second call finds the target already nulled by the first, and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.videoView = null;
    target.iconCheck = null;
  }
}
