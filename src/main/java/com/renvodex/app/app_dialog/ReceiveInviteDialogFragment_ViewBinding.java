/*
 * Binds the twelve views of the receive-invite dialog layout into the matching fields of
 * ReceiveInviteDialogFragment and clears them later. The constructor runs on the UI thread with
 * the inflated root. Each lookup checks that the id exists and that the view has the expected
 * class: ImageView, TextView, LinearLayout, RelativeLayout or the uikit HeadImageView.
 * ButterKnife's helper throws on a mismatch. unbind must follow exactly once, normally from the
 * fragment's onDestroyView. It nulls the target and every field, so the fragment must not touch
 * these views afterwards.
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

public class ReceiveInviteDialogFragment_ViewBinding implements Unbinder {
  private ReceiveInviteDialogFragment target;

  @UiThread
  public ReceiveInviteDialogFragment_ViewBinding(ReceiveInviteDialogFragment target, View source) {
    // The target is stored only for unbind, which needs it to clear the fields.
    this.target = target;

    target.tribeIconImageView = Utils.findRequiredViewAsType(source, R.id.tribe_icon_imageView, "field 'tribeIconImageView'", ImageView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
    target.idTextView = Utils.findRequiredViewAsType(source, R.id.id_textView, "field 'idTextView'", TextView.class);
    target.activityImageView = Utils.findRequiredViewAsType(source, R.id.activity_imageView, "field 'activityImageView'", ImageView.class);
    // tribeInfoLayout is bound even though the fragment never reads it, so the layout must still
    // contain this id as a RelativeLayout.
    target.tribeInfoLayout = Utils.findRequiredViewAsType(source, R.id.tribe_info_layout, "field 'tribeInfoLayout'", RelativeLayout.class);
    target.tribeNameTextView = Utils.findRequiredViewAsType(source, R.id.tribe_name_textView, "field 'tribeNameTextView'", TextView.class);
    // The owner avatar must be the uikit HeadImageView, because the fragment calls its loadAvatar
    // method.
    target.tribeLordIcon = Utils.findRequiredViewAsType(source, R.id.tribe_Lord_icon, "field 'tribeLordIcon'", HeadImageView.class);
    target.tribeLordName = Utils.findRequiredViewAsType(source, R.id.tribe_Lord_name, "field 'tribeLordName'", TextView.class);
    target.tribeMemberNumber = Utils.findRequiredViewAsType(source, R.id.tribe_member_number, "field 'tribeMemberNumber'", TextView.class);
    target.tribeIntroButton = Utils.findRequiredViewAsType(source, R.id.tribe_intro_button, "field 'tribeIntroButton'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveInviteDialogFragment target = this.target;
    // A null target shows the bindings were already cleared, and a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the exception above.
    this.target = null;

    target.tribeIconImageView = null;
    target.closeButton = null;
    target.idTextView = null;
    target.activityImageView = null;
    target.tribeInfoLayout = null;
    target.tribeNameTextView = null;
    target.tribeLordIcon = null;
    target.tribeLordName = null;
    target.tribeMemberNumber = null;
    target.tribeIntroButton = null;
    target.rootLayout = null;
    target.contentLayout = null;
  }
}
