/*
 * Gives a description dialog fixed text: messages that admins mark are collected here for all
 * members.
 */
package com.renvodex.app.app_dialog;

/**
 * 精华帖的说明.
 */
public class DistilledPostDialogFragment extends DescriptionDialogFragment {

    @Override
    String title() {
        return "什么是精华";
    }

    @Override
    String content() {
        return "群聊中被管理员设为精华的消息会收录在这里, 方便所有成员查看.";
    }
}
