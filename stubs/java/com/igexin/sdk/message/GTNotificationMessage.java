/* Stand-in for the Getui SDK's GTNotificationMessage (not Getui's code): a notification Getui
 * shows itself. The stand-in sends only transparent messages, so none is ever made here. */
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {

    private final String title;
    private final String content;

    private GTNotificationMessage(String appid, String taskId, String messageId, String pkgName, String clientId,
                                  String title, String content) {
        super(appid, taskId, messageId, pkgName, clientId);
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
