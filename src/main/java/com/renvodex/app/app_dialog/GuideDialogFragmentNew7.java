/*
 * Fixed-text guide dialog saying users join an event by opening it, and then check in each day.
 */
package com.renvodex.app.app_dialog;

/**
 * 首次打开活动列表时的引导.
 */
public class GuideDialogFragmentNew7 extends DescriptionDialogFragment {

    public static GuideDialogFragmentNew7 newInstance() {
        return new GuideDialogFragmentNew7();
    }

    @Override
    String title() {
        return "活动";
    }

    @Override
    String content() {
        return "点进活动即可报名参加, 参加后每天打卡记录完成情况.";
    }
}
