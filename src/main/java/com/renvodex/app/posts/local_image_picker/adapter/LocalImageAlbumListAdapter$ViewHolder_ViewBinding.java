/*
 * Binds the views of one album-list row to the fields of LocalImageAlbumListAdapter.ViewHolder and
 * later releases them. The constructor finds each view by id under the row's root and stores it on
 * the holder. unbind nulls those same fields and works only once per binding.
 */
package com.renvodex.app.posts.local_image_picker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class LocalImageAlbumListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocalImageAlbumListAdapter.ViewHolder target;

  @UiThread
  public LocalImageAlbumListAdapter$ViewHolder_ViewBinding(LocalImageAlbumListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the layout lacks the id
    // or the view has another type, so a broken layout fails at bind time.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon_imageView, "field 'iconImageView'", ImageView.class);
    target.hasUserSelectedMark = Utils.findRequiredViewAsType(source, R.id.has_user_selected_mark, "field 'hasUserSelectedMark'", ImageView.class);
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayout'", RelativeLayout.class);
    target.nameTextVeiw = Utils.findRequiredViewAsType(source, R.id.name_textVeiw, "field 'nameTextVeiw'", TextView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.total_textView, "field 'totalTextView'", TextView.class);
    // dividerLine is held as a plain View, so no type check is made for it.
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalImageAlbumListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference before nulling its fields is what makes a second unbind call
    // throw above.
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
