/*
 * Callbacks a tribe list header uses to report taps on its message button and its plus button.
 */
package com.renvodex.app.drawer.cell;

public interface IUserJoinedTribeListHeaderView {
    /**
     * 消息按钮被点击
     */
    void UserJoinedTribeListHeaderView_onMessageBtnClick();

    /**
     * 加号按钮被点击
     */
    void UserJoinedTribeListHeaderView_onPlusSignBtnClick();
}
