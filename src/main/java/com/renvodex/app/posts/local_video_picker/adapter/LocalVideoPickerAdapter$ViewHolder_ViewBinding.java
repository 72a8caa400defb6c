/*
 * Attaches a video-picker cell's thumbnail, cover, check icon and duration text to its ViewHolder
 * fields, and clears them on unbind. Each view is a required lookup by id in the given cell view,
 * checked against the field type. unbind drops the holder reference before nulling the fields, so
 * calling it twice throws IllegalStateException.
 */
package com.renvodex.app.posts.local_video_picker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class LocalVideoPickerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocalVideoPickerAdapter.ViewHolder target;

  @UiThread
  public LocalVideoPickerAdapter$ViewHolder_ViewBinding(LocalVideoPickerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.iconCheck = Utils.findRequiredViewAsType(source, R.id.icon_check, "field 'iconCheck'", ImageView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_textView, "field 'timeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoPickerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Any later unbind call sees null here and throws.
    this.target = null;

    target.image = null;
    target.cover = null;
    target.iconCheck = null;
    target.timeTextView = null;
  }
}
