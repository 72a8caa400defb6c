/* Part of the local server replacement (not the app's server): the IM side's view of the app API's state
 * (IM logins with the login's token, users, teams and members), for localserver.im.ImHandler. */
package localserver;

import java.util.ArrayList;
import java.util.List;

import localserver.Store.User;

class ImBridge implements ImDirectory {
    private final Store st;

    ImBridge(Store st) {
        this.st = st;
    }

    @Override
    public boolean checkImLogin(String account, String token) {
        synchronized (st) {
            User u = st.users.get(account);
            return u != null && token != null && token.equals(u.token);
        }
    }

    @Override
    public String userName(String account) {
        synchronized (st) {
            User u = st.users.get(account);
            return u == null ? null : u.nickName;
        }
    }

    @Override
    public String userAvatar(String account) {
        synchronized (st) {
            User u = st.users.get(account);
            return u == null ? null : u.icon;
        }
    }

    @Override
    public List<String> teamsOf(String account) {
        synchronized (st) {
            List<String> ids = new ArrayList<>();
            for (Store.Team m : st.teams.values()) {
                if (m.members.containsKey(account)) {
                    ids.add(m.id);
                }
            }
            return ids;
        }
    }

    @Override
    public ImDirectory.Team team(String teamId) {
        synchronized (st) {
            Store.Team m = st.teams.get(teamId);
            if (m == null) {
                return null;
            }
            ImDirectory.Team t = new ImDirectory.Team();
            t.name = m.name;
            t.icon = m.icon;
            t.owner = m.ownerId;
            t.tribeId = m.tribeId;
            t.members.addAll(m.members.keySet());
            t.mutedBy.addAll(m.notifyOff);
            return t;
        }
    }

    @Override
    public int applyJoinTeam(String teamId, String account) {
        synchronized (st) {
            Store.Team m = st.teams.get(teamId);
            if (m == null) {
                return 803;
            }
            if (m.members.containsKey(account)) {
                return 809;
            }
            if (m.verify != 0 || !st.users.containsKey(account)) {
                return 808;
            }
            TeamApis.addAll(st, m, account);
            return 200;
        }
    }

    @Override
    public boolean quitTeam(String teamId, String account) {
        synchronized (st) {
            Store.Team m = st.teams.get(teamId);
            return m != null && !account.equals(m.ownerId) && m.members.remove(account) != null;
        }
    }

    @Override
    public String roomMemberType(String roomId, String account) {
        synchronized (st) {
            Store.Tribe t = st.tribes.get(roomId);
            int duty = t == null ? Store.VISITOR : st.duty(t, account);
            return duty == Store.LORD ? "CREATOR" : duty == Store.ADMIN ? "ADMIN" : duty == Store.MEMBER ? "NORMAL" : null;
        }
    }

    @Override
    public void muteTeam(String teamId, String account, boolean mute) {
        synchronized (st) {
            Store.Team m = st.teams.get(teamId);
            if (m != null && mute) {
                m.notifyOff.add(account);
            } else if (m != null) {
                m.notifyOff.remove(account);
            }
        }
    }
}
