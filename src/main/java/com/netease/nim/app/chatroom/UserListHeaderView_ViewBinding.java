/*
 * Sets the three annotated view fields of a UserListHeaderView by looking up their ids in a source
 * view, and clears them again on unbind.
 */
package com.netease.nim.app.chatroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class UserListHeaderView_ViewBinding implements Unbinder {
  private UserListHeaderView target;

  @UiThread
  public UserListHeaderView_ViewBinding(UserListHeaderView target) {
    // With one argument the header itself is the source view, which matches ButterKnife.bind(this)
    // after its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public UserListHeaderView_ViewBinding(UserListHeaderView target, View source) {
    this.target = target;

    // Throws if an id is missing or has another type; the quoted name appears in that error.
    target.tvAdminNumber = Utils.findRequiredViewAsType(source, R.id.tv_admin_number, "field 'tvAdminNumber'", TextView.class);
    target.llAdminList = Utils.findRequiredViewAsType(source, R.id.ll_admin_list, "field 'llAdminList'", LinearLayout.class);
    target.tvAdminNumberLayout = Utils.findRequiredViewAsType(source, R.id.tv_admin_number_layout, "field 'tvAdminNumberLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListHeaderView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdminNumber = null;
    target.llAdminList = null;
    target.tvAdminNumberLayout = null;
  }
}
