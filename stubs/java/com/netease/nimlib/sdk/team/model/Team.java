/* Stand-in for the NetEase IM SDK's Team (not NetEase's code): a team as the local server reports it for the
 * logged-in account (the teams the app creates through its API). */
package com.netease.nimlib.sdk.team.model;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import java.io.Serializable;
import java.util.Collections;

public class Team implements Serializable {
    private String id;
    private String name;
    private String icon;
    private String tribeId;
    private int memberCount;
    private boolean mine;
    private boolean muted;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public TeamTypeEnum getType() {
        return TeamTypeEnum.Advanced;
    }

    public int getMemberCount() {
        return memberCount;
    }

    /**
     * True while the logged-in account is a member.
     */
    public boolean isMyTeam() {
        return mine;
    }

    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        return muted ? TeamMessageNotifyTypeEnum.Mute : TeamMessageNotifyTypeEnum.All;
    }

    /**
     * The server's extension: {"TribeID": id of the tribe the team belongs to}; null without one.
     */
    public String getExtServer() {
        return tribeId == null ? null : new Gson().toJson(Collections.singletonMap("TribeID", tribeId));
    }
}
