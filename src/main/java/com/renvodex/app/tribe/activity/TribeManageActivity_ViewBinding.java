/*
 * Connects every @BindView field of TribeManageActivity to its view under a root, and clears the
 * same fields in unbind. The one-argument constructor uses the window's decor view as the root.
 * Each lookup is required, so a missing ID or a view whose class differs from the field's type
 * throws as soon as the activity binds. Assigning the fields directly requires them to stay
 * non-private and in this package. unbind may run once: it nulls the stored target first, and a
 * second call throws.
 */
package com.renvodex.app.tribe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;

public class TribeManageActivity_ViewBinding implements Unbinder {
  private TribeManageActivity target;

  @UiThread
  public TribeManageActivity_ViewBinding(TribeManageActivity target) {
    // The decor view as root lets IDs from anywhere in the activity's window resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TribeManageActivity_ViewBinding(TribeManageActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception text when this ID is missing or is not an
    // ImageView.
    target.tribeHeaderImageView = Utils.findRequiredViewAsType(source, R.id.tribe_header_imageView, "field 'tribeHeaderImageView'", ImageView.class);
    // These fields are plain Views, so findRequiredView does no class check; any view with the ID
    // is accepted.
    target.tribeHeaderClickView = Utils.findRequiredView(source, R.id.tribe_header_click_view, "field 'tribeHeaderClickView'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_textView, "field 'nameTextView'", TextView.class);
    target.editTirbeNameIcon = Utils.findRequiredViewAsType(source, R.id.edit_tirbe_name_icon, "field 'editTirbeNameIcon'", ImageView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc_textView, "field 'descTextView'", TextView.class);
    target.tribeDescLayout = Utils.findRequiredViewAsType(source, R.id.tribe_desc_layout, "field 'tribeDescLayout'", RelativeLayout.class);
    target.tribeUserCountTextView = Utils.findRequiredViewAsType(source, R.id.tribe_user_count_textView, "field 'tribeUserCountTextView'", TextView.class);
    target.adminListLayout = Utils.findRequiredViewAsType(source, R.id.admin_list_layout, "field 'adminListLayout'", LinearLayout.class);
    target.tribeAdminLayout = Utils.findRequiredViewAsType(source, R.id.tribe_admin_layout, "field 'tribeAdminLayout'", RelativeLayout.class);
    // This resource ID is written in camel case and must match the layout exactly, unlike the
    // snake-case IDs around it.
    target.tribeTypeCheckBox = Utils.findRequiredViewAsType(source, R.id.tribeTypeCheckBox, "field 'tribeTypeCheckBox'", CheckBox.class);
    target.tribeTypeSetLayout = Utils.findRequiredViewAsType(source, R.id.tribe_type_set_layout, "field 'tribeTypeSetLayout'", RelativeLayout.class);
    target.teamManageLayout = Utils.findRequiredViewAsType(source, R.id.team_manage_layout, "field 'teamManageLayout'", RelativeLayout.class);
    target.bindIdoTv = Utils.findRequiredViewAsType(source, R.id.bind_ido_tv, "field 'bindIdoTv'", TextView.class);
    target.startNameTextView = Utils.findRequiredViewAsType(source, R.id.start_name_textView, "field 'startNameTextView'", TextView.class);
    target.bindIdoHintTv = Utils.findRequiredViewAsType(source, R.id.bind_ido_hint_tv, "field 'bindIdoHintTv'", TextView.class);
    target.bindIdoArrow = Utils.findRequiredViewAsType(source, R.id.bind_ido_arrow, "field 'bindIdoArrow'", ImageView.class);
    target.bindStartLayout = Utils.findRequiredViewAsType(source, R.id.bind_start_layout, "field 'bindStartLayout'", RelativeLayout.class);
    target.removeTribeLayout = Utils.findRequiredViewAsType(source, R.id.remove_tribe_layout, "field 'removeTribeLayout'", RelativeLayout.class);
    target.outTribeLayout = Utils.findRequiredViewAsType(source, R.id.out_tribe_layout, "field 'outTribeLayout'", RelativeLayout.class);
    target.iconJumpButton = Utils.findRequiredViewAsType(source, R.id.icon_jump_button, "field 'iconJumpButton'", ImageView.class);
    // Also bound as a plain View despite its name, so the layout may use any view class for
    // top_imageView.
    target.topImageView = Utils.findRequiredView(source, R.id.top_imageView, "field 'topImageView'");
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrow_imageView, "field 'arrowImageView'", ImageView.class);
    // textGuide is typed ImageView, so the layout element with this ID must be an ImageView or the
    // lookup throws.
    target.textGuide = Utils.findRequiredViewAsType(source, R.id.text_guide, "field 'textGuide'", ImageView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.bindTribeLabelTv = Utils.findRequiredViewAsType(source, R.id.bind_tribe_label_tv, "field 'bindTribeLabelTv'", TextView.class);
    target.tribeLabelTextview = Utils.findRequiredViewAsType(source, R.id.tribe_label_textview, "field 'tribeLabelTextview'", TextView.class);
    target.bindTribeLabelArrow = Utils.findRequiredViewAsType(source, R.id.bind_tribe_label_arrow, "field 'bindTribeLabelArrow'", ImageView.class);
    // The field and ID names must match the layout and the activity exactly as written, including
    // the repeated word.
    target.bindBindTribeLabelLayout = Utils.findRequiredViewAsType(source, R.id.bind_bind_tribe_label_layout, "field 'bindBindTribeLabelLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeManageActivity target = this.target;
    // After the first unbind, target is null here, so repeated calls fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is reset here. Adding a binding without adding its reset
    // would keep that view referenced after unbind.
    target.tribeHeaderImageView = null;
    target.tribeHeaderClickView = null;
    target.titleBar = null;
    target.nameTextView = null;
    target.editTirbeNameIcon = null;
    target.descTextView = null;
    target.tribeDescLayout = null;
    target.tribeUserCountTextView = null;
    target.adminListLayout = null;
    target.tribeAdminLayout = null;
    target.tribeTypeCheckBox = null;
    target.tribeTypeSetLayout = null;
    target.teamManageLayout = null;
    target.bindIdoTv = null;
    target.startNameTextView = null;
    target.bindIdoHintTv = null;
    target.bindIdoArrow = null;
    target.bindStartLayout = null;
    target.removeTribeLayout = null;
    target.outTribeLayout = null;
    target.iconJumpButton = null;
    target.topImageView = null;
    target.arrowImageView = null;
    target.textGuide = null;
    target.bottomView = null;
    target.bindTribeLabelTv = null;
    target.tribeLabelTextview = null;
    target.bindTribeLabelArrow = null;
    target.bindBindTribeLabelLayout = null;
  }
}
