/*
 * Connects each @BindView field of TribeInfoActivity to its view, looked up by ID under a root
 * view, and sets them all back to null in unbind. The one-argument constructor uses the window's
 * decor view as that root. Each lookup is required, so a missing ID or a view of the wrong class
 * throws while binding. Because the fields are assigned directly, they must stay non-private and
 * in this package. unbind works once and then refuses.
 */
package com.renvodex.app.tribe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tools.CharPortraitView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class TribeInfoActivity_ViewBinding implements Unbinder {
  private TribeInfoActivity target;

  @UiThread
  public TribeInfoActivity_ViewBinding(TribeInfoActivity target) {
    // Uses the decor view as the root, so IDs anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TribeInfoActivity_ViewBinding(TribeInfoActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception raised when the ID is absent or the view is
    // not an ImageView.
    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.background_imageView, "field 'backgroundImageView'", ImageView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_textView, "field 'nameTextView'", TextView.class);
    target.idTextView = Utils.findRequiredViewAsType(source, R.id.id_textView, "field 'idTextView'", TextView.class);
    target.activityImageView = Utils.findRequiredViewAsType(source, R.id.activity_imageView, "field 'activityImageView'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The line field is a plain View, so no class check or cast is needed here.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.userCountTextView = Utils.findRequiredViewAsType(source, R.id.user_count_textView, "field 'userCountTextView'", TextView.class);
    target.tribeOwnerNameTextView = Utils.findRequiredViewAsType(source, R.id.tribe_owner_name_textView, "field 'tribeOwnerNameTextView'", TextView.class);
    target.tribeOwnerIcon = Utils.findRequiredViewAsType(source, R.id.tribe_owner_icon, "field 'tribeOwnerIcon'", HeadImageView.class);
    target.tribeCardLayout = Utils.findRequiredViewAsType(source, R.id.tribe_card_layout, "field 'tribeCardLayout'", RelativeLayout.class);
    target.descText = Utils.findRequiredViewAsType(source, R.id.desc_text, "field 'descText'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc_textView, "field 'descTextView'", TextView.class);
    target.tribeDescLayout = Utils.findRequiredViewAsType(source, R.id.tribe_desc_layout, "field 'tribeDescLayout'", LinearLayout.class);
    target.placeholderIcon = Utils.findRequiredViewAsType(source, R.id.placeholder_icon, "field 'placeholderIcon'", CharPortraitView.class);
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeInfoActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. A new binding needs a matching line
    // in both places.
    target.backgroundImageView = null;
    target.titlebar = null;
    target.nameTextView = null;
    target.idTextView = null;
    target.activityImageView = null;
    target.image = null;
    target.line = null;
    target.userCountTextView = null;
    target.tribeOwnerNameTextView = null;
    target.tribeOwnerIcon = null;
    target.tribeCardLayout = null;
    target.descText = null;
    target.descTextView = null;
    target.tribeDescLayout = null;
    target.placeholderIcon = null;
    target.iconLayout = null;
  }
}
