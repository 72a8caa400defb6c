/* Stand-in for the NetEase IM SDK's IMMessage (not NetEase's code): a message as the SDK hands it to the app.
 * Made by MessageBuilder; received ones come from the local server. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {
    String getUuid();

    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    MsgTypeEnum getMsgType();

    String getContent();

    void setContent(String content);

    long getTime();

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    AttachStatusEnum getAttachStatus();

    /**
     * The attachment: a FileAttachment / ImageAttachment, or for custom messages what the registered
     * MsgAttachmentParser made of it; null when there is none.
     */
    MsgAttachment getAttachment();

    Map<String, Object> getRemoteExtension();

    void setRemoteExtension(Map<String, Object> remoteExtension);

    void setConfig(CustomMessageConfig config);
}
