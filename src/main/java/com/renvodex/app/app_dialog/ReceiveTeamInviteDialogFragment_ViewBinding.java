/*
 * Connects each bound view field of ReceiveTeamInviteDialogFragment to the matching view in the
 * inflated layout, and clears them again later. The constructor fills all eleven fields from
 * source by resource id. unbind sets the same fields to null and can run once, after which this
 * instance holds no target.
 */
package com.renvodex.app.app_dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class ReceiveTeamInviteDialogFragment_ViewBinding implements Unbinder {
  private ReceiveTeamInviteDialogFragment target;

  @UiThread
  public ReceiveTeamInviteDialogFragment_ViewBinding(ReceiveTeamInviteDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view has another type,
    // and the quoted field name goes into that error. A layout that drops one of these ids
    // therefore fails here, during binding, instead of leaving a null field.
    target.tribeIconImageView = Utils.findRequiredViewAsType(source, R.id.tribe_icon_imageView, "field 'tribeIconImageView'", ImageView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
    target.activityImageView = Utils.findRequiredViewAsType(source, R.id.activity_imageView, "field 'activityImageView'", ImageView.class);
    target.tribeInfoLayout = Utils.findRequiredViewAsType(source, R.id.tribe_info_layout, "field 'tribeInfoLayout'", RelativeLayout.class);
    target.tribeNameTextView = Utils.findRequiredViewAsType(source, R.id.tribe_name_textView, "field 'tribeNameTextView'", TextView.class);
    target.tribeLordIcon = Utils.findRequiredViewAsType(source, R.id.tribe_Lord_icon, "field 'tribeLordIcon'", HeadImageView.class);
    target.tribeLordName = Utils.findRequiredViewAsType(source, R.id.tribe_Lord_name, "field 'tribeLordName'", TextView.class);
    target.tribeMemberNumber = Utils.findRequiredViewAsType(source, R.id.tribe_member_number, "field 'tribeMemberNumber'", TextView.class);
    target.tribeIntroButton = Utils.findRequiredViewAsType(source, R.id.tribe_intro_button, "field 'tribeIntroButton'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveTeamInviteDialogFragment target = this.target;
    // target is cleared before the fields, so a second call to unbind throws instead of running
    // twice. The fragment calls unbind only once, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the fragment's references to its destroyed view tree, and
    // any later read of these fields sees null.
    target.tribeIconImageView = null;
    target.closeButton = null;
    target.activityImageView = null;
    target.tribeInfoLayout = null;
    target.tribeNameTextView = null;
    target.tribeLordIcon = null;
    target.tribeLordName = null;
    target.tribeMemberNumber = null;
    target.tribeIntroButton = null;
    target.contentLayout = null;
    target.rootLayout = null;
  }
}
