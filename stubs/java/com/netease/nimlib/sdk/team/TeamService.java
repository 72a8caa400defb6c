/* Stand-in for the NetEase IM SDK's TeamService (not NetEase's code): the teams of the app's API, seen and
 * changed through the local server's /im/ for the logged-in account. Failure codes: 803 no such team, 804 not
 * a member, 808 the team needs approval, 809 already a member. */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public interface TeamService {
    /**
     * The team, or null when there is none or no account is logged in.
     */
    Team queryTeamBlock(String teamId);

    InvocationFuture<List<Team>> queryTeamList();

    InvocationFuture<List<TeamMember>> queryMemberList(String teamId);

    /**
     * The member, or null when account is not one.
     */
    TeamMember queryTeamMemberBlock(String teamId, String account);

    /**
     * Joins a team anyone may join at once; other teams fail with 808.
     */
    InvocationFuture<Team> applyJoinTeam(String teamId, String postscript);

    InvocationFuture<Void> quitTeam(String teamId);

    InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType);
}
