/*
 * Attaches the child row's image and name views to its fields, using the row itself as the lookup
 * root, and clears both fields again on unbind.
 */
package com.renvodex.app.share_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class ShareListExpandableListViewChildCell_ViewBinding implements Unbinder {
  private ShareListExpandableListViewChildCell target;

  @UiThread
  public ShareListExpandableListViewChildCell_ViewBinding(ShareListExpandableListViewChildCell target) {
    // The row is both target and source, so lookups only search the row's own inflated children.
    this(target, target);
  }

  @UiThread
  public ShareListExpandableListViewChildCell_ViewBinding(ShareListExpandableListViewChildCell target, View source) {
    this.target = target;

    // Throws if the id is missing or the found view is not an ImageView; likewise a TextView for
    // the name.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.nameTextVeiw = Utils.findRequiredViewAsType(source, R.id.name_textVeiw, "field 'nameTextVeiw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListExpandableListViewChildCell target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.nameTextVeiw = null;
  }
}
