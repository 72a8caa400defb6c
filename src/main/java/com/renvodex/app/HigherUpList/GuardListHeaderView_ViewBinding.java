/*
 * Binds the single rankingTimeTv field of a GuardListHeaderView and clears it again on unbind. The
 * lookup throws, naming the field, if ranking_time_tv is missing or is not a TextView. unbind
 * clears the stored header first, so a second call finds null and throws.
 */
package com.renvodex.app.HigherUpList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;

public class GuardListHeaderView_ViewBinding implements Unbinder {

  private GuardListHeaderView target;

  @UiThread
  public GuardListHeaderView_ViewBinding(GuardListHeaderView target) {
    this(target, target);
  }

  @UiThread
  public GuardListHeaderView_ViewBinding(GuardListHeaderView target, View source) {
    this.target = target;

    target.rankingTimeTv = Utils.findRequiredViewAsType(source, R.id.ranking_time_tv, "field 'rankingTimeTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GuardListHeaderView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rankingTimeTv = null;
  }
}
