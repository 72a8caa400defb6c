/*
 * Fixed-text guide dialog telling the user that tapping a member's avatar offers private chat,
 * admin rights or removal.
 */
package com.renvodex.app.app_dialog;

/**
 * 首次打开站子成员列表时的引导.
 */
public class GuideDialogFragmentNew13 extends DescriptionDialogFragment {

    public static GuideDialogFragmentNew13 newInstance() {
        return new GuideDialogFragmentNew13();
    }

    @Override
    String title() {
        return "成员";
    }

    @Override
    String content() {
        return "点成员的头像, 可以私聊、设为管理员或移出站子.";
    }
}
