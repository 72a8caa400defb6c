/*
 * Looks up the picker screen's eight views in a given root view and stores them in the activity's
 * fields, then clears those fields again on unbind. The constructor must run after the layout is
 * set, because each lookup needs its view to exist already. Unbind may run only once per binding.
 */
package com.renvodex.app.posts.local_image_picker.activity;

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

public class LocalImagePickerActivity_ViewBinding implements Unbinder {
  private LocalImagePickerActivity target;

  @UiThread
  public LocalImagePickerActivity_ViewBinding(LocalImagePickerActivity target) {
    // With no explicit root, the window's decor view is searched, so every view in the activity's
    // content can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalImagePickerActivity_ViewBinding(LocalImagePickerActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent or the view is
    // not of the stated class. A layout change therefore shows up at bind time rather than later
    // as a null field.
    target.atlasNameCheckBox = Utils.findRequiredViewAsType(source, R.id.atlas_name_checkBox, "field 'atlasNameCheckBox'", CheckBox.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.completeButton = Utils.findRequiredViewAsType(source, R.id.complete_button, "field 'completeButton'", TextView.class);
    target.photoGridView = Utils.findRequiredViewAsType(source, R.id.photo_gridView, "field 'photoGridView'", GridView.class);
    target.photoAlbumListView = Utils.findRequiredViewAsType(source, R.id.photo_album_listView, "field 'photoAlbumListView'", ListView.class);
    target.photoAlbumListLayout = Utils.findRequiredViewAsType(source, R.id.photo_album_list_layout, "field 'photoAlbumListLayout'", RelativeLayout.class);
    target.previewButton = Utils.findRequiredViewAsType(source, R.id.preview_button, "field 'previewButton'", TextView.class);
    target.selectedImageCountTextView = Utils.findRequiredViewAsType(source, R.id.selected_image_count_textView, "field 'selectedImageCountTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalImagePickerActivity target = this.target;
    // The target field doubles as the bound flag: a second unbind finds it null and throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.atlasNameCheckBox = null;
    target.cancelButton = null;
    target.completeButton = null;
    target.photoGridView = null;
    target.photoAlbumListView = null;
    target.photoAlbumListLayout = null;
    target.previewButton = null;
    target.selectedImageCountTextView = null;
  }
}
