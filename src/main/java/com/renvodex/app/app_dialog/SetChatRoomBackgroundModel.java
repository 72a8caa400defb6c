/*
 * Holds the JSON reply from the background page. Gson fills status, msg and url; the dialog treats
 * status 1 as success and passes url on.
 */
package com.renvodex.app.app_dialog;

public class SetChatRoomBackgroundModel {
    private int status;
    private String msg = "";
    private String url = "";

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "SetChatRoomBackgroundModel{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
