/*
 * Looks up the four child views of an ExpandableListViewChildCell by id and assigns them to its
 * fields, then sets them back to null on unbind. With one argument the cell is its own search
 * root. Each lookup throws when the id is missing or the view has another class, so the inflated
 * layout and the field types must match.
 */
package com.renvodex.app.drawer.cell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.tools.CharPortraitView;

public class ExpandableListViewChildCell_ViewBinding implements Unbinder {
  private ExpandableListViewChildCell target;

  @UiThread
  public ExpandableListViewChildCell_ViewBinding(ExpandableListViewChildCell target) {
    this(target, target);
  }

  @UiThread
  public ExpandableListViewChildCell_ViewBinding(ExpandableListViewChildCell target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.placeholderIcon = Utils.findRequiredViewAsType(source, R.id.placeholder_icon, "field 'placeholderIcon'", CharPortraitView.class);
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayout'", FrameLayout.class);
    target.nameTextVeiw = Utils.findRequiredViewAsType(source, R.id.name_textVeiw, "field 'nameTextVeiw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableListViewChildCell target = this.target;
    // Unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.placeholderIcon = null;
    target.iconLayout = null;
    target.nameTextVeiw = null;
  }
}
