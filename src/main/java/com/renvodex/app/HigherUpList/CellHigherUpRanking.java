/*
 * Shows one ranking row with a rank number, an avatar, a nickname and a value line, inflated from
 * cell_higher_up_ranking and bound to its fields by ButterKnife. It has two drawing paths: the
 * overridden bind(Object) draws popularity ranking models and ignores every other type, while
 * bind(int, GuardListModel) draws guard rows and takes the shown rank from the list position.
 */
package com.renvodex.app.HigherUpList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.views.BaseControl;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;

import core_lib.domainbean_model.GetGuardList.GuardListModel;
import core_lib.domainbean_model.HigherUpList.HigherUpRankingModel;
import core_lib.project_module.LoginManageSingleton;

/**
 * Row of the guard ranking list, showing rank, avatar, nickname and accumulated guard value. The
 * popularity list (HigherUpListAdapter) uses it too, for its rows from index 3.
 */
public class CellHigherUpRanking extends BaseControl<Object> {


  @BindView(R.id.ranking_textview)
  TextView rankingTextview;
  @BindView(R.id.user_head_layout)
  HeadImageView userHeadLayout;
  @BindView(R.id.user_name)
  TextView userName;
  @BindView(R.id.guard_value_tv)
  TextView guardValueTv;
  @BindView(R.id.bottom_line_view)
  View bottomLineView;

  public CellHigherUpRanking(Context context) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.cell_higher_up_ranking, this);
    // Must come after the inflate call, because binding looks up the row's views among the
    // children that inflation has just added to this control.
    ButterKnife.bind(this);

  }

  /**
   * Draws a popularity row (its rank, avatar, nickname and total value); guard rows are drawn by
   * bind(int, GuardListModel).
   */
  @Override
  public void bind(Object mData) {
    // Any other argument, including a GuardListModel or null, fails this check and leaves the row
    // as it was.
    if (mData instanceof HigherUpRankingModel) {
      HigherUpRankingModel model = (HigherUpRankingModel) mData;
      rankingTextview.setText(model.getSortNum());
      userHeadLayout.loadAvatar(new UserInfoWithNickNameAndAvatar(model.getNickName(), model.getUserIcon(), model.getUserID()));
      userName.setText(model.getNickName());
      guardValueTv.setText("人气值" + model.getSumNum());
    }
  }

  public void bind(int position, GuardListModel mData) {
    LoginManageSingleton.getInstance.isTargetUserLogin(mData.getUserID());

    // The rank is the zero-based position plus one, so position 0 shows 1 and position 9 shows 10.
    rankingTextview.setText((position + 1) + "");
    userHeadLayout.loadAvatar(new UserInfoWithNickNameAndAvatar(mData.getNickName(),
        mData.getUserIcon(), mData.getUserID()));
    userName.setText(mData.getNickName());
    guardValueTv.setText("累计守护值" + mData.getNumbers() + "积分");
    // Positions 0 to 49, that is ranks 1 to 50, get the badge background; from position 50 on the
    // background is cleared with 0, which also resets a recycled row that showed a badge before.
    if (position < 50) {
      rankingTextview.setBackgroundResource(R.mipmap.icon_ranking_bg);
    } else {
      rankingTextview.setBackgroundResource(0);
    }
  }

  @Override
  public void unbind() {

  }
}
