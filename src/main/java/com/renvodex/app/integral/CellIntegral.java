/*
 * Renders one row of a points history. The constructor inflates the cell layout into this control
 * and binds four text views. bind fills them from one IntegralModel: the content from the tribe
 * name, a signed point amount and its color, a display time from TimeUtil, and a title chosen by
 * the record's type code. Type 10 is the only code that gets a minus sign and the integral1 color.
 * unbind does nothing.
 */
package com.renvodex.app.integral;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.views.BaseControl;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import core_lib.domainbean_model.IntegralList.IntegralModel;

public class CellIntegral extends BaseControl<IntegralModel> {


    @BindView(R.id.title_textView)
    TextView titleTextView;
    @BindView(R.id.content_textView)
    TextView contentTextView;
    @BindView(R.id.data_textview)
    TextView dataTextview;
    @BindView(R.id.integral_textview)
    TextView integralTextview;

    public CellIntegral(Context context) {
        super(context);
        // The layout is inflated into this control before ButterKnife.bind so the bound ids can be
        // found.
        LayoutInflater.from(context).inflate(R.layout.cell_integral, this);
        ButterKnife.bind(this);

    }

    @Override
    public void bind(IntegralModel p_Object) {
        // With a null or empty tribe name the content text is cleared.
        if (!TextUtils.isEmpty(p_Object.getTribeName())) {
            contentTextView.setText("" + p_Object.getTribeName());
        } else {
            contentTextView.setText("");
        }
        // type 10 means points sent out, shown as a deduction
        integralTextview.setText((p_Object.getType() != 10) ? ("+" + p_Object.getJf()) : ("-" + p_Object.getJf()));
        // The same type test picks the color: integral1 for type 10, integral2 for every other
        // type.
        integralTextview.setTextColor(ContextCompat.getColor(getContext(), (p_Object.getType() != 10) ? R.color.integral2 : R.color.integral1));
        // addTime is turned into display text by TimeUtil, which decides the format.
        dataTextview.setText(TimeUtil.getTimeShowString(p_Object.getAddTime(), false));
        // Codes outside 1 to 12 match no case and leave this empty.
        String titleStr="";
        // The switch has no default, so an unknown code leaves the empty starting value in place.
        switch (p_Object.getType()){
            case 1:
                titleStr="登录奖励";
                break;
            case 2:
                titleStr="站内签到";
                break;
            case 3:
                titleStr="互动发言";
                break;
            case 4:
                titleStr="参与活动";
                break;
            case 5:
                titleStr="发布精华内容";
                break;
            case 6:
                titleStr="点赞活动 公告 精华";
                break;
            case 7:
                titleStr="转发活动 公告 精华到站内";
                break;
            case 8:
                titleStr="全部完成";
                break;
            case 9:
                titleStr="精华获赞";
                break;
            case 10:
                titleStr="送出的积分";
                break;
            case 11:
                titleStr="微博分享";
                break;
            case 12:
                titleStr="观看视频";
                break;
        }

        // An empty title clears the current title text.
        if (!TextUtils.isEmpty(titleStr)){
            titleTextView.setText(titleStr);
        } else {
            titleTextView.setText("");
        }

    }

    @Override
    public void unbind() {

    }


}
