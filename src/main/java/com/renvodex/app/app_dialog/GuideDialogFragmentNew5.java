/*
 * Fixed-text guide dialog saying the owner and admins can post notices, events and posts from the
 * bottom-right button.
 */
package com.renvodex.app.app_dialog;

/**
 * 首次进入自己管理的站子首页时的引导.
 */
public class GuideDialogFragmentNew5 extends DescriptionDialogFragment {

    public static GuideDialogFragmentNew5 newInstance() {
        return new GuideDialogFragmentNew5();
    }

    @Override
    String title() {
        return "发布";
    }

    @Override
    String content() {
        return "站长和管理员可以点右下角的按钮, 发布公告、活动和帖子.";
    }
}
