/* Stand-in for the NetEase IM SDK's TeamMember (not NetEase's code): a member of a team. */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

public class TeamMember {
    private String tid;
    private String account;
    private TeamMemberType type;

    public String getTid() {
        return tid;
    }

    public String getAccount() {
        return account;
    }

    public TeamMemberType getType() {
        return type;
    }
}
