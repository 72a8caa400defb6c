/* Stand-in for the NetEase IM SDK's MsgAttachmentParser (not NetEase's code): turns a custom message's
 * attachment JSON back into an attachment (registered with MsgService.registerCustomAttachmentParser). */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
