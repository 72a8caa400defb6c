/*
 * Attaches the recent-contact row's five views to its fields, using the row itself as the lookup
 * root by default, and clears them all on unbind. The head image comes from the NIM UI kit and the
 * placeholder is the app's CharPortraitView; both are checked by type just like the plain views.
 */
package com.renvodex.app.share_list;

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
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class ShareListRecentContactsExpandableListViewChildCell_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private ShareListRecentContactsExpandableListViewChildCell target;

  @UiThread
  public ShareListRecentContactsExpandableListViewChildCell_ViewBinding(ShareListRecentContactsExpandableListViewChildCell target) {
    // Target and source are the same row, so the lookups search only the layout it inflated into
    // itself.
    this(target, target);
  }

  @UiThread
  public ShareListRecentContactsExpandableListViewChildCell_ViewBinding(ShareListRecentContactsExpandableListViewChildCell target, View source) {
    this.target = target;

    // Throws if the view under this id is not a HeadImageView, so the layout must declare that
    // exact view class or a subclass of it.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", HeadImageView.class);
    target.nameTextVeiw = Utils.findRequiredViewAsType(source, R.id.name_textVeiw, "field 'nameTextVeiw'", TextView.class);
    target.iconTeamImage = Utils.findRequiredViewAsType(source, R.id.icon_team_image, "field 'iconTeamImage'", ImageView.class);
    // The same type check applies to CharPortraitView; a plain view under this id fails.
    target.placeholderIcon = Utils.findRequiredViewAsType(source, R.id.placeholder_icon, "field 'placeholderIcon'", CharPortraitView.class);
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListRecentContactsExpandableListViewChildCell target = this.target;
    // A second unbind throws because target was already nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field bound above, five in all.
    target.image = null;
    target.nameTextVeiw = null;
    target.iconTeamImage = null;
    target.placeholderIcon = null;
    target.iconLayout = null;
  }
}
