/*
 * Header for a footprint list that shows a user's avatar and nickname, a tribe name, today's date
 * and three activity check-in counts with a completion rate. The constructor stores the user's
 * icon URL, nickname and id, then inflates the layout into this control and binds its child views.
 * Each bind call reads the counts and tribe from the response bean and the user details from the
 * stored fields. The labels are built as styled text, with dark label colors and a bright color
 * for each value. unbind does nothing.
 */
package com.renvodex.app.footprint_list;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleSpannableStringBuilder;
import cn.dranovel.other.views.BaseControl;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;

import core_lib.domainbean_model.FootPrintList.FootprintListNetRespondBean;

import java.util.Date;

public class FootprintListHeaderView extends BaseControl<FootprintListNetRespondBean> {

    @BindView(R.id.top_view_bg)
    ImageView topViewBg;
    @BindView(R.id.tribe_name_tv)
    TextView tribeNameTv;
    @BindView(R.id.clock_value)
    TextView clockValue;
    @BindView(R.id.yes_clock_value)
    TextView yesClockValue;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.clock_number_of_days)
    TextView clockNumberOfDays;
    @BindView(R.id.user_icon)
    HeadImageView userIcon;
    @BindView(R.id.user_nickname)
    TextView userNickname;

    /**
     * These three strings are fixed at construction and reused on every bind call; bind never
     * takes user details from the bean.
     */
    private String userIconUrl;
    private String userNickNameTv;
    private String userId;

    public FootprintListHeaderView(Context context,
                                   String userIconUrl, String userNickNameTv, String userId) {
        super(context);
        this.userIconUrl = userIconUrl;
        this.userNickNameTv = userNickNameTv;
        this.userId = userId;
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as root makes the layout's views children of this control, which
        // ButterKnife.bind needs in order to find them by id; binding first would fail on the
        // required views.
        LayoutInflater.from(context).inflate(R.layout.header_footprint_list, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(FootprintListNetRespondBean bean) {

        userIcon.loadAvatar(new UserInfoWithNickNameAndAvatar(userNickNameTv, userIconUrl, userId));
        userNickname.setText(userNickNameTv);

        SimpleSpannableStringBuilder tribeBuilder = new SimpleSpannableStringBuilder();
        tribeBuilder.append("在 ", Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new AbsoluteSizeSpan(12, true), new ForegroundColorSpan(Color.parseColor("#0F182C")));
        // getTribeOwner() is dereferenced without a check, so a bean without a tribe owner throws
        // a NullPointerException here.
        tribeBuilder.append(bean.getTribeOwner().getTribeName(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new AbsoluteSizeSpan(15, true), new ForegroundColorSpan(Color.parseColor("#FDD41D")));
        tribeNameTv.setText(tribeBuilder.build());

        // The date shown is the device's current time, not a value from the bean.
        Date date = new Date(System.currentTimeMillis());

        timeTv.setText(DateFormat.format("yyyy.MM.dd", date));

        // The rate is treated as a fraction and scaled to a percentage: 0.8567 becomes 85.67,
        // which %.1f below prints as 85.7%.
        double rate = Double.valueOf(bean.getFinishingRate()) * 100;
        SimpleSpannableStringBuilder clockValueBuilder = new SimpleSpannableStringBuilder();
        clockValueBuilder.append(Color.parseColor("#201F37"), "累计参与活动打卡数 ");
        clockValueBuilder.append(Color.parseColor("#21FBBE"), bean.getTotalClockNumber() + "个");
        // Two line breaks leave a blank line between the count and the rate inside the one
        // TextView.
        clockValueBuilder.append("\n" + "\n");
        clockValueBuilder.append(Color.parseColor("#201F37"), "完成率 ");
        clockValueBuilder.append(Color.parseColor("#21FBBE"), String.format("%.1f", rate) + "%");
        clockValue.setText(clockValueBuilder.build());

        SimpleSpannableStringBuilder clockBuilder = new SimpleSpannableStringBuilder();
        clockBuilder.append(Color.parseColor("#201F37"), "累计参与活动打卡天数 ");
        clockBuilder.append(Color.parseColor("#21FBBE"), bean.getClockNumberOfDays() + "天");
        clockNumberOfDays.setText(clockBuilder.build());

        SimpleSpannableStringBuilder yesClockBuilder = new SimpleSpannableStringBuilder();
        yesClockBuilder.append(Color.parseColor("#201F37"), "昨日参与活动打卡数 ");
        yesClockBuilder.append(Color.parseColor("#21FBBE"), bean.getYesterdayClockNumber() + "个");
        yesClockValue.setText(yesClockBuilder.build());

    }

    /**
     * Nothing is released here; the views keep their last text.
     */
    @Override
    public void unbind() {

    }
}
