/* Stand-in for the Getui SDK's GTCmdMessage (not Getui's code): the result of a command (tag, alias,
 * feedback). The stand-in runs no commands, so none is ever made here. */
package com.igexin.sdk.message;

public class GTCmdMessage {

    private int action;

    public int getAction() {
        return action;
    }
}
