package com.renvodex.app.browser_activity;

/**
 * Gson target for the JSON that gotoTribeChatRoom receives; fields are filled by matching JSON key
 * names, so renaming a field changes which key it reads.
 */
public class WeChatHelpModel {

    private int status;
    private String msg = "";
    /**
     * gotoTribeChatRoom reads data.tribeID directly, so the page's JSON must carry a data object.
     */
    private HelpModel data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public HelpModel getData() {
        return data;
    }

    @Override
    public String toString() {
        return "WeChatHelpModel{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Only tribeID is read by the activity; chatRoomID and checkinStatusMessage are carried for
     * toString.
     */
    public class HelpModel {
        private int tribeID;
        private int chatRoomID;
        private String checkinStatusMessage;

        public int getTribeID() {
            return tribeID;
        }

        public int getChatRoomID() {
            return chatRoomID;
        }

        public String getCheckinStatusMessage() {
            return checkinStatusMessage;
        }

        @Override
        public String toString() {
            return "HelpModel{" +
                    "tribeID=" + tribeID +
                    ", chatRoomID=" + chatRoomID +
                    ", checkinStatusMessage='" + checkinStatusMessage + '\'' +
                    '}';
        }
    }
}
