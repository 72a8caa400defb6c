package com.im;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息长按事件 的接口
 */
public interface IIMLongClickMessageItemClickListener {

    /**
     * 长按消息后选择某个选项时回调
     *
     * @param option  点击的选项
     * @param message 被长按的消息
     */
    public void onIMLongClickMessageItemClick(IMLongClickMessageItemOptionEnum option, IMMessage message);

}
