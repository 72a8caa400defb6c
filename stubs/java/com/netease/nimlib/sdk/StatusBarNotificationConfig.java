/* Stand-in for the NetEase IM SDK's StatusBarNotificationConfig (not NetEase's code): the sound and vibration
 * switches of message notices, kept by NIMClient.updateStatusBarNotificationConfig. */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public class StatusBarNotificationConfig implements Serializable {
    public boolean ring = true;
    public boolean vibrate = true;
}
