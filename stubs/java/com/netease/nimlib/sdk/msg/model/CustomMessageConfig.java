/* Stand-in for the NetEase IM SDK's CustomMessageConfig (not NetEase's code): whether a message is pushed and
 * counts as unread for its receivers. */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
