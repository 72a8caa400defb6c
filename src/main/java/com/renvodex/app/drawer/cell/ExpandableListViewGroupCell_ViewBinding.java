/*
 * Binds the title text and the arrow image of an ExpandableListViewGroupCell by id and nulls both
 * fields on unbind. It searches the cell itself unless a source view is passed. A missing or
 * mistyped view throws during construction.
 */
package com.renvodex.app.drawer.cell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class ExpandableListViewGroupCell_ViewBinding implements Unbinder {
  private ExpandableListViewGroupCell target;

  @UiThread
  public ExpandableListViewGroupCell_ViewBinding(ExpandableListViewGroupCell target) {
    this(target, target);
  }

  @UiThread
  public ExpandableListViewGroupCell_ViewBinding(ExpandableListViewGroupCell target, View source) {
    this.target = target;

    target.nameTextVeiw = Utils.findRequiredViewAsType(source, R.id.name_textVeiw, "field 'nameTextVeiw'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrow_imageView, "field 'arrowImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableListViewGroupCell target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextVeiw = null;
    target.arrowImageView = null;
  }
}
