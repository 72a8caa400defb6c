/* Replacement of NetEase's IM UIKit class BaseAction (not NetEase's code): one "+" entry of the chat input. It
   travels in the session's arguments; the chat screen gives it its container when it shows it. */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

public abstract class BaseAction implements Serializable {

    private final int iconResId;
    private final int titleId;

    private transient Container container;
    /**
     * Position in the input's action list; it tells whose result an activity result is.
     */
    private transient int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    public abstract void onClick();

    /**
     * Gets back the result of an activity started with makeRequestCode(requestCode).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message);
    }

    /**
     * A request code (0-255) of this action, made unique within the input: the action's index is
     * kept in the upper bits.
     */
    protected int makeRequestCode(int requestCode) {
        return ((index + 1) << 8) + (requestCode & 0xff);
    }
}
