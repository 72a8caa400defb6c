/*
 * Fixed-text guide dialog saying the profile shows the person's activity in stations and their
 * bound Weibo account.
 */
package com.renvodex.app.app_dialog;

/**
 * 首次打开用户主页时的引导.
 */
public class GuideDialogFragmentNew8 extends DescriptionDialogFragment {

    public static GuideDialogFragmentNew8 newInstance() {
        return new GuideDialogFragmentNew8();
    }

    @Override
    String title() {
        return "个人主页";
    }

    @Override
    String content() {
        return "在这里可以看到 TA 在站子里的足迹, 以及 TA 绑定的微博.";
    }
}
