package com.netease.nim.app.main.helper;

/**
 * Texts of the app's custom notifications.
 */
public class MessageHelper {

    /**
     * The outcome of an invitation or application by its CustomMessageStatus: 1 agreed, 2
     * rejected, 3 ignored, 4 expired; "" for the others.
     */
    public static String getVerifyNotificationDealResult(int status) {
        switch (status) {
            case 1:
                return "已同意";
            case 2:
                return "已拒绝";
            case 3:
                return "已忽略";
            case 4:
                return "已过期";
            default:
                return "";
        }
    }
}
