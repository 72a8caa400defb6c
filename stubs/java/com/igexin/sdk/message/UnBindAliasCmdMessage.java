/* Stand-in for the Getui SDK's UnBindAliasCmdMessage (not Getui's code): see GTCmdMessage. */
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {

    private String sn;
    private String code;

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
