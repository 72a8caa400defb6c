/*
 * Binds TribeMemberListHeaderView's count label, admin container and label row to their views by
 * id, and releases them in unbind.
 */
package com.renvodex.app.tribe.controls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class TribeMemberListHeaderView_ViewBinding implements Unbinder {
  private TribeMemberListHeaderView target;

  @UiThread
  public TribeMemberListHeaderView_ViewBinding(TribeMemberListHeaderView target) {
    this(target, target);
  }

  @UiThread
  public TribeMemberListHeaderView_ViewBinding(TribeMemberListHeaderView target, View source) {
    this.target = target;

    // Each id must exist in the inflated header layout with the stated type; otherwise the call
    // throws and names the field.
    target.tvAdminNumber = Utils.findRequiredViewAsType(source, R.id.tv_admin_number, "field 'tvAdminNumber'", TextView.class);
    target.llAdminList = Utils.findRequiredViewAsType(source, R.id.ll_admin_list, "field 'llAdminList'", LinearLayout.class);
    target.tvAdminNumberLayout = Utils.findRequiredViewAsType(source, R.id.tv_admin_number_layout, "field 'tvAdminNumberLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeMemberListHeaderView target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdminNumber = null;
    target.llAdminList = null;
    target.tvAdminNumberLayout = null;
  }
}
