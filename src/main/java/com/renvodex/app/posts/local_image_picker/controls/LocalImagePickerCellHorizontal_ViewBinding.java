/*
 * Fills the three ImageView fields of a LocalImagePickerCellHorizontal by view id, and clears them
 * again on unbind.
 */
package com.renvodex.app.posts.local_image_picker.controls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class LocalImagePickerCellHorizontal_ViewBinding implements Unbinder {
  private LocalImagePickerCellHorizontal target;

  @UiThread
  public LocalImagePickerCellHorizontal_ViewBinding(LocalImagePickerCellHorizontal target) {
    // The cell serves as its own source view, since its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public LocalImagePickerCellHorizontal_ViewBinding(LocalImagePickerCellHorizontal target,
      View source) {
    this.target = target;

    // Throws if the id is missing or is not an ImageView; the quoted text names the field in that
    // error.
    target.ivImageView = Utils.findRequiredViewAsType(source, R.id.iv_imageView, "field 'ivImageView'", ImageView.class);
    target.tvDeleteButton = Utils.findRequiredViewAsType(source, R.id.tv_delete_button, "field 'tvDeleteButton'", ImageView.class);
    target.ivGifMark = Utils.findRequiredViewAsType(source, R.id.iv_gif_mark, "field 'ivGifMark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalImagePickerCellHorizontal target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageView = null;
    target.tvDeleteButton = null;
    target.ivGifMark = null;
  }
}
