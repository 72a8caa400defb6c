/*
 * Fills the five view fields of a CellHigherUpRanking from its inflated layout by id, and nulls
 * them again on unbind. The one-argument constructor searches inside the row itself, so the row
 * must already hold its layout. Each lookup throws, naming the field, when its id is absent or the
 * view has another type. unbind works only once: it clears the stored row first, so a second call
 * throws.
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

public class CellHigherUpRanking_ViewBinding implements Unbinder {
  private CellHigherUpRanking target;

  @UiThread
  public CellHigherUpRanking_ViewBinding(CellHigherUpRanking target) {
    this(target, target);
  }

  @UiThread
  public CellHigherUpRanking_ViewBinding(CellHigherUpRanking target, View source) {
    this.target = target;

    target.rankingTextview = Utils.findRequiredViewAsType(source, R.id.ranking_textview, "field 'rankingTextview'", TextView.class);
    target.userHeadLayout = Utils.findRequiredViewAsType(source, R.id.user_head_layout, "field 'userHeadLayout'", HeadImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.guardValueTv = Utils.findRequiredViewAsType(source, R.id.guard_value_tv, "field 'guardValueTv'", TextView.class);
    // bottomLineView is fetched without a type check, so any view type fits that id.
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottom_line_view, "field 'bottomLineView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    // The row reference is taken into a local and nulled before its fields are cleared, and a null
    // here means unbind has already run.
    CellHigherUpRanking target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rankingTextview = null;
    target.userHeadLayout = null;
    target.userName = null;
    target.guardValueTv = null;
    target.bottomLineView = null;
  }
}
