/*
 * Fills the five view fields of a CellSignIncRanking from its inflated layout by id, and nulls
 * them again on unbind. The one-argument constructor searches inside the row itself, so the layout
 * must already be inflated into it. Each lookup throws, naming the field, if its id is missing or
 * the view has another type. unbind works only once: the stored row is cleared first, so a second
 * call throws.
 */
package com.renvodex.app.HigherUpList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class CellSignIncRanking_ViewBinding implements Unbinder {
  private CellSignIncRanking target;

  @UiThread
  public CellSignIncRanking_ViewBinding(CellSignIncRanking target) {
    this(target, target);
  }

  @UiThread
  public CellSignIncRanking_ViewBinding(CellSignIncRanking target, View source) {
    this.target = target;

    target.rankingTv = Utils.findRequiredViewAsType(source, R.id.ranking_tv, "field 'rankingTv'", TextView.class);
    target.userHeadLayout = Utils.findRequiredViewAsType(source, R.id.user_head_layout, "field 'userHeadLayout'", HeadImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.signInTv = Utils.findRequiredViewAsType(source, R.id.sign_in_tv, "field 'signInTv'", TextView.class);
    // bottomLineView is taken as a plain View without a type check, so any view type fits that id.
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottom_line_view, "field 'bottomLineView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    // A null reference here means the fields were already cleared by an earlier unbind.
    CellSignIncRanking target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rankingTv = null;
    target.userHeadLayout = null;
    target.userName = null;
    target.signInTv = null;
    target.bottomLineView = null;
  }
}
