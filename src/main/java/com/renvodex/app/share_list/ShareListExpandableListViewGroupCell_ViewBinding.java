/*
 * Attaches the group header row's name, arrow and count views to its fields, searching from the
 * row itself by default, and nulls them on unbind so the row no longer holds its child views.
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

public class ShareListExpandableListViewGroupCell_ViewBinding implements Unbinder {
  private ShareListExpandableListViewGroupCell target;

  @UiThread
  public ShareListExpandableListViewGroupCell_ViewBinding(ShareListExpandableListViewGroupCell target) {
    // The row serves as both target and lookup root, so only its own inflated layout is searched.
    this(target, target);
  }

  @UiThread
  public ShareListExpandableListViewGroupCell_ViewBinding(ShareListExpandableListViewGroupCell target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view is of
    // another type.
    target.nameTextVeiw = Utils.findRequiredViewAsType(source, R.id.name_textVeiw, "field 'nameTextVeiw'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrow_imageView, "field 'arrowImageView'", ImageView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.count_textView, "field 'countTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListExpandableListViewGroupCell target = this.target;
    // Guards against a double unbind; after the first call target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All three fields are cleared, matching the three bound above.
    target.nameTextVeiw = null;
    target.arrowImageView = null;
    target.countTextView = null;
  }
}
