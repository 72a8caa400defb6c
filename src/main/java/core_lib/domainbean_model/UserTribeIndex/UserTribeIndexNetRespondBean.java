/*
 * The response for a user's tribe index. It holds three lists of tribes and three lists of teams,
 * split by whether the user created, administers or joined each one. Every list starts empty, so
 * the getters and both count methods work even when a reply leaves a list out. Each count adds up
 * the sizes of its three lists.
 */
package core_lib.domainbean_model.UserTribeIndex;

import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;

import java.util.ArrayList;
import java.util.List;

public final class UserTribeIndexNetRespondBean {
    /**
     * Starting as an empty list means the size calls in the count methods need no null check.
     */
    private List<Tribe> myCreateTribe = new ArrayList<>();
    private List<Tribe> myAdminTribe = new ArrayList<>();
    private List<Tribe> myJoinTribe = new ArrayList<>();

    private List<TeamModel> myCreateTeam = new ArrayList<>();
    private List<TeamModel> myAdminTeam = new ArrayList<>();
    private List<TeamModel> myJoinTeam = new ArrayList<>();

    public List<Tribe> getMyCreateTribe() {
        return myCreateTribe;
    }

    public List<Tribe> getMyAdminTribe() {
        return myAdminTribe;
    }

    public List<Tribe> getMyJoinTribe() {
        return myJoinTribe;
    }

    public List<TeamModel> getMyCreateTeam() {
        return myCreateTeam;
    }

    public List<TeamModel> getMyAdminTeam() {
        return myAdminTeam;
    }

    public List<TeamModel> getMyJoinTeam() {
        return myJoinTeam;
    }

    /**
     * This is the sum of three list sizes; for example, 1 created, 2 administered and 0 joined
     * gives 3. A team that appears in more than one list is counted once for each list.
     */
    public int getMyTeamCount() {
        return myCreateTeam.size() + myAdminTeam.size() + myJoinTeam.size();
    }

    public int getMyTribeCount() {
        return myCreateTribe.size() + myAdminTribe.size() + myJoinTribe.size();
    }

    @Override
    public String toString() {
        return "UserTribeIndexNetRespondBean{" +
                "myCreateTribe=" + myCreateTribe +
                ", myAdminTribe=" + myAdminTribe +
                ", myJoinTribe=" + myJoinTribe +
                ", myCreateTeam=" + myCreateTeam +
                ", myAdminTeam=" + myAdminTeam +
                ", myJoinTeam=" + myJoinTeam +
                '}';
    }
}
