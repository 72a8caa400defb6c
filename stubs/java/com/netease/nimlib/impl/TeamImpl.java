/* Part of the NetEase IM SDK stand-in (not NetEase's code): TeamService and TeamServiceObserver. */
package com.netease.nimlib.impl;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public class TeamImpl implements TeamService, TeamServiceObserver {

    @Override
    public Team queryTeamBlock(String teamId) {
        JsonObject reply = ImClient.tryRequest("team", team(teamId));
        return reply == null ? null : ImClient.GSON.fromJson(reply.get("team"), Team.class);
    }

    @Override
    public InvocationFuture<List<Team>> queryTeamList() {
        return ImClient.submit(() -> ImClient.GSON.<List<Team>>fromJson(
                ImClient.request("teams", new JsonObject()).get("teams"), new TypeToken<List<Team>>() {
                }.getType()));
    }

    @Override
    public InvocationFuture<List<TeamMember>> queryMemberList(final String teamId) {
        return ImClient.submit(() -> members(ImClient.request("members", team(teamId))));
    }

    @Override
    public TeamMember queryTeamMemberBlock(String teamId, String account) {
        JsonObject reply = ImClient.tryRequest("members", team(teamId));
        if (reply != null) {
            for (TeamMember member : members(reply)) {
                if (member.getAccount().equals(account)) {
                    return member;
                }
            }
        }
        return null;
    }

    @Override
    public InvocationFuture<Team> applyJoinTeam(final String teamId, String postscript) {
        // The postscript is ignored here, while the SDK sends it with the application to join.
        return ImClient.submit(() -> ImClient.GSON.fromJson(ImClient.request("join", team(teamId)).get("team"), Team.class));
    }

    @Override
    public InvocationFuture<Void> quitTeam(final String teamId) {
        return ImClient.submit(() -> {
            ImClient.request("quit", team(teamId));
            return null;
        });
    }

    @Override
    public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        final JsonObject body = team(teamId);
        body.addProperty("mute", notifyType == TeamMessageNotifyTypeEnum.Mute);
        return ImClient.submit(() -> {
            ImClient.request("mute", body);
            return null;
        });
    }

    @Override
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        ImClient.observe(ImClient.teamUpdateObservers, observer, register);
    }

    @Override
    public void observeTeamRemove(Observer<Team> observer, boolean register) {
        ImClient.observe(ImClient.teamRemoveObservers, observer, register);
    }

    @Override
    public void observeMemberUpdate(Observer<List<TeamMember>> observer, boolean register) {
        ImClient.observe(ImClient.memberUpdateObservers, observer, register);
    }

    @Override
    public void observeMemberRemove(Observer<List<TeamMember>> observer, boolean register) {
        ImClient.observe(ImClient.memberRemoveObservers, observer, register);
    }

    private static JsonObject team(String teamId) {
        JsonObject body = new JsonObject();
        body.addProperty("teamId", teamId);
        return body;
    }

    private static List<TeamMember> members(JsonObject reply) {
        return ImClient.GSON.fromJson(reply.get("members"), ImClient.MEMBERS);
    }
}
