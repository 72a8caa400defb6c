/*
 * Holds one sign-in reward entry: an icon and a title that default to empty strings, and a receive
 * state taken from GlobalConstant's enum.
 */
package core_lib.domainbean_model.Signin;

import core_lib.global_data_cache.GlobalConstant;

import java.io.Serializable;

public class SignReward implements Serializable {
    private String icon = "";
    private String title = "";
    /**
     * Starts null and has no setter, so it stays null unless the object is filled by
     * reflection-based decoding.
     */
    private GlobalConstant.SignRewardReceiveStateEnum receiveState;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public GlobalConstant.SignRewardReceiveStateEnum getReceiveState() {
        return receiveState;
    }

    @Override
    public String toString() {
        return "SignReward{" +
                "icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", receiveState=" + receiveState +
                '}';
    }

}
