/* Replacement of NetEase's IM UIKit team change observable (not NetEase's code): passes the IM SDK stand-in's team
   and member changes on to the UIKit observers. */
package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class TeamChangedObservable {

    private final List<TeamDataChangedObserver> teamObservers = new ArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new ArrayList<>();
    private boolean observingSdk;

    public synchronized void registerTeamDataChangedObserver(TeamDataChangedObserver observer, boolean register) {
        observeSdk();
        if (register) {
            teamObservers.add(observer);
        } else {
            teamObservers.remove(observer);
        }
    }

    public synchronized void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver observer, boolean register) {
        observeSdk();
        if (register) {
            memberObservers.add(observer);
        } else {
            memberObservers.remove(observer);
        }
    }

    /**
     * The SDK observers stay registered for the process; the UIKit observers come and go.
     */
    private void observeSdk() {
        if (observingSdk) {
            return;
        }
        observingSdk = true;
        TeamServiceObserver service = NIMClient.getService(TeamServiceObserver.class);
        service.observeTeamUpdate(new Observer<List<Team>>() {
            @Override
            public void onEvent(List<Team> teams) {
                for (TeamDataChangedObserver observer : copy(teamObservers)) {
                    observer.onUpdateTeams(teams);
                }
            }
        }, true);
        service.observeTeamRemove(new Observer<Team>() {
            @Override
            public void onEvent(Team team) {
                for (TeamDataChangedObserver observer : copy(teamObservers)) {
                    observer.onRemoveTeam(team);
                }
            }
        }, true);
        service.observeMemberUpdate(new Observer<List<TeamMember>>() {
            @Override
            public void onEvent(List<TeamMember> members) {
                for (TeamMemberDataChangedObserver observer : copy(memberObservers)) {
                    observer.onUpdateTeamMember(members);
                }
            }
        }, true);
        service.observeMemberRemove(new Observer<List<TeamMember>>() {
            @Override
            public void onEvent(List<TeamMember> members) {
                for (TeamMemberDataChangedObserver observer : copy(memberObservers)) {
                    observer.onRemoveTeamMember(members);
                }
            }
        }, true);
    }

    /**
     * Observers may unregister while being told, so each round walks a copy.
     */
    private synchronized <T> List<T> copy(List<T> observers) {
        return new ArrayList<>(observers);
    }
}
