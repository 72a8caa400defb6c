/*
 * Fixed-text dialog stating that popularity builds up from members' sign-ins, speech, events,
 * check-ins and guarding, and is re-ranked daily.
 */
package com.renvodex.app.app_dialog;

/**
 * 人气榜的计算规则.
 */
public class HigherUpRankingDialogFragment extends DescriptionDialogFragment {

    public static HigherUpRankingDialogFragment newIntent() {
        return new HigherUpRankingDialogFragment();
    }

    @Override
    String title() {
        return "人气值计算规则";
    }

    @Override
    String content() {
        return "站子的人气值由成员的签到、发言、参加活动、打卡和守护累计而来, 每天更新一次排名.";
    }
}
