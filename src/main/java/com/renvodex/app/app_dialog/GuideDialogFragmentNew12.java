/*
 * Fixed-text guide dialog listing what can be changed here: name, intro, icon, tags, bound star,
 * members and groups.
 */
package com.renvodex.app.app_dialog;

/**
 * 首次打开站子管理页时的引导.
 */
public class GuideDialogFragmentNew12 extends DescriptionDialogFragment {

    public static GuideDialogFragmentNew12 newInstance() {
        return new GuideDialogFragmentNew12();
    }

    @Override
    String title() {
        return "站子管理";
    }

    @Override
    String content() {
        return "在这里修改站子的名称、简介、图标和标签, 绑定明星, 管理成员和群.";
    }
}
