/*
 * Binds the six views of LocalVideoPickerActivity's layout onto its fields by id and type, and
 * sets those fields back to null on unbind.
 */
package com.renvodex.app.posts.local_video_picker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class LocalVideoPickerActivity_ViewBinding implements Unbinder {
  private LocalVideoPickerActivity target;

  @UiThread
  public LocalVideoPickerActivity_ViewBinding(LocalVideoPickerActivity target) {
    // Given only the activity, views are searched under its window's decor view, so the content
    // view must already be set; onCreate calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalVideoPickerActivity_ViewBinding(LocalVideoPickerActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing view fails here, and the quoted field name identifies
    // it in the error.
    target.atlasNameCheckBox = Utils.findRequiredViewAsType(source, R.id.atlas_name_checkBox, "field 'atlasNameCheckBox'", CheckBox.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.completeButton = Utils.findRequiredViewAsType(source, R.id.complete_button, "field 'completeButton'", TextView.class);
    target.videoGridView = Utils.findRequiredViewAsType(source, R.id.video_gridView, "field 'videoGridView'", GridView.class);
    target.videoAlbumListView = Utils.findRequiredViewAsType(source, R.id.video_album_listView, "field 'videoAlbumListView'", ListView.class);
    target.videoAlbumListLayout = Utils.findRequiredViewAsType(source, R.id.video_album_list_layout, "field 'videoAlbumListLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoPickerActivity target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields read as null, so code that runs after unbind sees no
    // views.
    target.atlasNameCheckBox = null;
    target.cancelButton = null;
    target.completeButton = null;
    target.videoGridView = null;
    target.videoAlbumListView = null;
    target.videoAlbumListLayout = null;
  }
}
