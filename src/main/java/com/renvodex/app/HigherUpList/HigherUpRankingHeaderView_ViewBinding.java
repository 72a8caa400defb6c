/*
 * Finds each view that HigherUpRankingHeaderView marks with @BindView and stores it in the
 * matching field, then clears all of them on unbind. It must be built after the header layout has
 * been inflated into the view. Every lookup is required, and Utils.findRequiredViewAsType fails
 * when an id is absent or the view has another type. unbind may run only once, because it nulls
 * target first and a second call finds it null.
 */
package com.renvodex.app.HigherUpList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

/**
 * Implementing Unbinder lets the handle returned by ButterKnife.bind release these references
 * later.
 */
public class HigherUpRankingHeaderView_ViewBinding implements Unbinder {
  /**
   * The header being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private HigherUpRankingHeaderView target;

  @UiThread
  public HigherUpRankingHeaderView_ViewBinding(HigherUpRankingHeaderView target) {
    // The one-argument form uses the target itself as the root to search, which fits a view that
    // inflated its layout into itself.
    this(target, target);
  }

  @UiThread
  public HigherUpRankingHeaderView_ViewBinding(HigherUpRankingHeaderView target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts to the declared type. The quoted string only
    // names the field in the error raised when the view is missing or mistyped.
    target.rankingBg = Utils.findRequiredViewAsType(source, R.id.ranking_bg, "field 'rankingBg'", ImageView.class);
    target.rankingTextView = Utils.findRequiredViewAsType(source, R.id.ranking_textView, "field 'rankingTextView'", TextView.class);
    target.higherUpRankingBg = Utils.findRequiredViewAsType(source, R.id.higher_up_ranking_bg, "field 'higherUpRankingBg'", ImageView.class);
    target.iconRanking2 = Utils.findRequiredViewAsType(source, R.id.icon_ranking2, "field 'iconRanking2'", ImageView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", HeadImageView.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    target.activeValue = Utils.findRequiredViewAsType(source, R.id.active_value, "field 'activeValue'", TextView.class);
    target.inviteFriends = Utils.findRequiredViewAsType(source, R.id.invite_friends, "field 'inviteFriends'", TextView.class);
    target.clockNumber = Utils.findRequiredViewAsType(source, R.id.clock_number, "field 'clockNumber'", TextView.class);
    // The slot containers are looked up the same way, and the header's bind switches their
    // visibility per slot.
    target.ranking2Layout = Utils.findRequiredViewAsType(source, R.id.ranking2_layout, "field 'ranking2Layout'", RelativeLayout.class);
    target.iconRanking1 = Utils.findRequiredViewAsType(source, R.id.icon_ranking1, "field 'iconRanking1'", ImageView.class);
    target.userIcon1 = Utils.findRequiredViewAsType(source, R.id.user_icon_1, "field 'userIcon1'", HeadImageView.class);
    target.userNickname1 = Utils.findRequiredViewAsType(source, R.id.user_nickname_1, "field 'userNickname1'", TextView.class);
    target.activeValue1 = Utils.findRequiredViewAsType(source, R.id.active_value_1, "field 'activeValue1'", TextView.class);
    target.inviteFriends1 = Utils.findRequiredViewAsType(source, R.id.invite_friends_1, "field 'inviteFriends1'", TextView.class);
    target.clockNumber1 = Utils.findRequiredViewAsType(source, R.id.clock_number_1, "field 'clockNumber1'", TextView.class);
    target.ranking1Layout = Utils.findRequiredViewAsType(source, R.id.ranking1_layout, "field 'ranking1Layout'", RelativeLayout.class);
    target.iconRanking3 = Utils.findRequiredViewAsType(source, R.id.icon_ranking3, "field 'iconRanking3'", ImageView.class);
    target.userIcon3 = Utils.findRequiredViewAsType(source, R.id.user_icon_3, "field 'userIcon3'", HeadImageView.class);
    target.userNickname3 = Utils.findRequiredViewAsType(source, R.id.user_nickname_3, "field 'userNickname3'", TextView.class);
    target.activeValue3 = Utils.findRequiredViewAsType(source, R.id.active_value_3, "field 'activeValue3'", TextView.class);
    target.inviteFriends3 = Utils.findRequiredViewAsType(source, R.id.invite_friends_3, "field 'inviteFriends3'", TextView.class);
    target.clockNumber3 = Utils.findRequiredViewAsType(source, R.id.clock_number_3, "field 'clockNumber3'", TextView.class);
    target.ranking3Layout = Utils.findRequiredViewAsType(source, R.id.ranking3_layout, "field 'ranking3Layout'", RelativeLayout.class);
    target.computationRule = Utils.findRequiredViewAsType(source, R.id.computation_rule, "field 'computationRule'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The method copies the target to a local before clearing the field, so it can still null the
    // views while the instance already reads as unbound.
    HigherUpRankingHeaderView target = this.target;
    // A repeated call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the header's view fields are all null, so bind must not be called on
    // it again, because bind reads these fields directly.
    target.rankingBg = null;
    target.rankingTextView = null;
    target.higherUpRankingBg = null;
    target.iconRanking2 = null;
    target.userIcon = null;
    target.userNickname = null;
    target.activeValue = null;
    target.inviteFriends = null;
    target.clockNumber = null;
    target.ranking2Layout = null;
    target.iconRanking1 = null;
    target.userIcon1 = null;
    target.userNickname1 = null;
    target.activeValue1 = null;
    target.inviteFriends1 = null;
    target.clockNumber1 = null;
    target.ranking1Layout = null;
    target.iconRanking3 = null;
    target.userIcon3 = null;
    target.userNickname3 = null;
    target.activeValue3 = null;
    target.inviteFriends3 = null;
    target.clockNumber3 = null;
    target.ranking3Layout = null;
    target.computationRule = null;
    target.emptyView = null;
  }
}
