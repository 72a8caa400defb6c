/*
 * Header above the guard list that shows the description text of the guard list response. Both
 * constructors inflate header_guard_list into this view and then bind its single field, so the
 * header works whether it is built in code or from an XML layout.
 */
package com.renvodex.app.HigherUpList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.views.BaseControl;

import com.renvodex.app.R;

import core_lib.domainbean_model.GetGuardList.GetGuardListNetRespondBean;

public class GuardListHeaderView extends BaseControl<GetGuardListNetRespondBean> {

  @BindView(R.id.ranking_time_tv)
  TextView rankingTimeTv;

  public GuardListHeaderView(Context context) {
    super(context);
    initViews(context);
  }

  public GuardListHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  private void initViews(Context context) {
    LayoutInflater.from(context).inflate(R.layout.header_guard_list, this);
    ButterKnife.bind(this);
  }

  @Override
  public void bind(GetGuardListNetRespondBean mData) {
    // Expects a non-null response, since a null argument throws on this call.
    rankingTimeTv.setText(mData.getDesc());

  }

  @Override
  public void unbind() {

  }
}
