/* Stand-in for the NetEase IM SDK's MsgAttachment (not NetEase's code): the attachment of a message, carried
 * as the JSON text toJson gives (send = true for the copy that leaves the device). */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
