/*
 * Draws one row of the sign-in ranking from layout cell_sing_in_ranking: a rank derived from the
 * list position, an avatar, a nickname and the consecutive sign-in count. Only bind(int,
 * SignInListModel) fills the row; the overridden one-argument bind does nothing, so callers must
 * use the positioned form.
 */
package com.renvodex.app.HigherUpList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.views.BaseControl;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;

import core_lib.domainbean_model.SignInRankList.SignInListModel;
import core_lib.project_module.LoginManageSingleton;

public class CellSignIncRanking extends BaseControl<SignInListModel> {

  @BindView(R.id.ranking_tv)
  TextView rankingTv;
  @BindView(R.id.user_head_layout)
  HeadImageView userHeadLayout;
  @BindView(R.id.user_name)
  TextView userName;
  @BindView(R.id.sign_in_tv)
  TextView signInTv;
  @BindView(R.id.bottom_line_view)
  View bottomLineView;


  Unbinder unbinder;

  public CellSignIncRanking(Context context) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.cell_sing_in_ranking, this);
    // Inflation has to come first so the views exist when they are bound; the returned binder is
    // kept in unbinder.
    unbinder = ButterKnife.bind(this);
  }

  @Override
  public void bind(SignInListModel mData) {


  }

  public void bind(int position, SignInListModel mData) {
    LoginManageSingleton.getInstance.isTargetUserLogin(mData.getUserID());

    // The rank is the zero-based position plus one, so the row at position 2 reads 3.
    rankingTv.setText((position + 1) + "");
    userHeadLayout.loadAvatar(new UserInfoWithNickNameAndAvatar(mData.getNickName(),
        mData.getUserIcon(), mData.getUserID()));
    userName.setText(mData.getNickName());
    // The count sits inside a fixed label, so a count of 7 gives 连续签到7天.
    signInTv.setText("连续签到" + mData.getSigninNum() + "天");
  }

  @Override
  public void unbind() {

  }
}
