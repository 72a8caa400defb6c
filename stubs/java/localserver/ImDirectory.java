/* Part of the local server replacement: what the IM side (localserver.im.ImHandler, the server of the IM SDK
 * stand-in) needs of the app API's state. The local server implements it over its own store, so IM logins,
 * users and the teams the app creates through its API (tribe/team/createteam ...) are the same on both sides.
 * Accounts are the app's userIDs. */
package localserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public interface ImDirectory {

    /**
     * True when token is the IM token of account: the "token" field of the app's login reply.
     */
    boolean checkImLogin(String account, String token);

    /**
     * Nickname of the user, or null for an unknown account.
     */
    String userName(String account);

    /**
     * Avatar URL of the user, or null.
     */
    String userAvatar(String account);

    /**
     * Ids of the teams account is a member of.
     */
    List<String> teamsOf(String account);

    /**
     * A copy of the team's state, or null when there is no such team.
     */
    Team team(String teamId);

    /**
     * Joins account to the team if anyone may join it: 200 joined, 808 the team needs approval or an
     * invitation, 809 already a member, 803 no such team.
     */
    int applyJoinTeam(String teamId, String account);

    /**
     * Removes account from the team; false when it was not a member.
     */
    boolean quitTeam(String teamId, String account);

    /**
     * Turns the team's message notices off (mute) or on for account, as the app's tribe/team/muteteam does.
     */
    void muteTeam(String teamId, String account, boolean mute);

    /**
     * The account's role in a chat room (a tribe's room: its id is the tribe's): "CREATOR" for the tribe's lord,
     * "ADMIN", "NORMAL"; null when the account is not in the tribe or there is no such room.
     */
    String roomMemberType(String roomId, String account);

    class Team {
        public String name;
        public String icon;
        public String owner;
        public String tribeId;
        /**
         * Member accounts, the owner included.
         */
        public List<String> members = new ArrayList<>();
        /**
         * Members that turned the team's message notices off.
         */
        public Set<String> mutedBy = new HashSet<>();
    }
}
