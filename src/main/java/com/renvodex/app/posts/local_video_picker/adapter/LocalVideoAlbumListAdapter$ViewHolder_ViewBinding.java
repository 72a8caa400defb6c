/*
 * Attaches the seven views of an album-list row to its ViewHolder fields and clears them again.
 * The constructor searches the given row view by id. Every lookup is required, and all but the
 * divider are also checked against the field's declared type. unbind nulls the holder reference
 * before clearing the fields, so a second call throws IllegalStateException.
 */
package com.renvodex.app.posts.local_video_picker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class LocalVideoAlbumListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocalVideoAlbumListAdapter.ViewHolder target;

  @UiThread
  public LocalVideoAlbumListAdapter$ViewHolder_ViewBinding(LocalVideoAlbumListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon_imageView, "field 'iconImageView'", ImageView.class);
    target.hasUserSelectedMark = Utils.findRequiredViewAsType(source, R.id.has_user_selected_mark, "field 'hasUserSelectedMark'", ImageView.class);
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayout'", RelativeLayout.class);
    target.nameTextVeiw = Utils.findRequiredViewAsType(source, R.id.name_textVeiw, "field 'nameTextVeiw'", TextView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.total_textView, "field 'totalTextView'", TextView.class);
    // The divider is typed as a plain View, so it is looked up without a type check.
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoAlbumListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means a holder is released at most once.
    this.target = null;

    target.iconImageView = null;
    target.hasUserSelectedMark = null;
    target.iconLayout = null;
    target.nameTextVeiw = null;
    target.totalTextView = null;
    target.dividerLine = null;
    target.rootLayout = null;
  }
}
