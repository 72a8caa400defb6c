/* Part of the local server replacement (not the app's server): teams (the IM groups of a tribe) and their
 * members, admins, mute and verification settings. */
package localserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.Req.ApiError;
import localserver.Store.Team;
import localserver.Store.Tribe;
import localserver.Store.User;

class TeamApis {
    static void mount(LocalServer s) {
        Store st = s.store;
        s.api("tribe/team/createteam", r -> {
            Tribe t = st.tribe(r.need("tribeID"));
            User me = r.me();
            if (st.duty(t, me.id) == Store.VISITOR) {
                throw new ApiError(0, "你不是站子成员");
            }
            Team m = new Team();
            m.id = st.newId();
            m.tribeId = t.id;
            m.name = r.need("teamName");
            m.icon = r.opt("img");
            m.desc = r.opt("desc");
            m.ownerId = me.id;
            m.verify = r.num("teamType", 0);
            m.question = r.opt("question");
            m.watermark = r.num("watermark", 0);
            m.members.put(me.id, Store.LORD);
            addAll(st, m, r.opt("userList"));
            st.teams.put(m.id, m);
            return st.team(m, me.id);
        });
        s.api("tribe/team/adduserteam", r -> {
            Team m = member(st, r);
            addAll(st, m, r.need("userList"));
            return null;
        });
        s.api("tribe/team/jointeam", r -> {
            Team m = st.team(r.need("teamID"));
            User u = st.user(r.need("userID"));
            if (u != r.me() && !manages(m, r.me().id)) {
                throw new ApiError(ApiError.UNAUTHORIZED, "没有权限");
            }
            st.tribe(m.tribeId).members.putIfAbsent(u.id, Store.MEMBER);
            m.members.putIfAbsent(u.id, Store.MEMBER);
            return null;
        });
        s.api("tribe/team/exitteam", r -> {
            Team m = member(st, r);
            // the owner's exit is the app's "disband" (TeamManageActivity sends the same call for both)
            if (m.ownerId.equals(r.me().id)) {
                st.teams.remove(m.id);
            } else {
                m.members.remove(r.me().id);
            }
            return null;
        });
        s.api("tribe/team/kickuser", r -> {
            Team m = managed(st, r);
            String target = r.need("userID");
            if (!m.members.containsKey(target) || target.equals(m.ownerId) || m.members.get(target).equals(m.members.get(r.me().id))) {
                throw new ApiError(ApiError.UNAUTHORIZED, "没有权限");
            }
            m.members.remove(target);
            return null;
        });
        s.api("tribe/team/teamadminsetting", r -> {
            Team m = st.team(r.need("teamID"));
            String target = r.need("adminID");
            if (!m.ownerId.equals(r.me().id) || !m.members.containsKey(target) || target.equals(m.ownerId)) {
                throw new ApiError(ApiError.UNAUTHORIZED, "没有权限");
            }
            m.members.put(target, r.num("optvalue", 0) == 1 ? Store.ADMIN : Store.MEMBER);
            return null;
        });
        s.api("tribe/team/removeteam", r -> {
            Team m = st.team(r.need("teamID"));
            if (!m.ownerId.equals(r.me().id) && st.duty(st.tribe(m.tribeId), r.me().id) != Store.LORD) {
                throw new ApiError(ApiError.UNAUTHORIZED, "没有权限");
            }
            st.teams.remove(m.id);
            return null;
        });
        s.api("tribe/team/updateteam", r -> {
            Team m = managed(st, r);
            m.name = r.params.getOrDefault("teamName", m.name);
            m.icon = r.params.getOrDefault("img", m.icon);
            m.desc = r.params.getOrDefault("desc", m.desc);
            return st.team(m, r.me().id);
        });
        s.api("tribe/team/editteamverifytype", r -> {
            Team m = managed(st, r);
            m.verify = r.num("teamType", m.verify);
            m.question = r.opt("question");
            return st.team(m, r.me().id);
        });
        s.api("tribe/team/editwatermark", r -> {
            managed(st, r).watermark = r.num("watermark", 0);
            return null;
        });
        s.api("tribe/team/muteallteammember", r -> {
            managed(st, r).muteType = r.num("muteType", 0);
            return null;
        });
        s.api("tribe/team/muteteam", r -> {
            Team m = member(st, r);
            if ("1".equals(r.need("ope"))) {
                m.notifyOff.add(r.me().id);
            } else {
                m.notifyOff.remove(r.me().id);
            }
            return null;
        });
        s.api("tribe/team/memberlist", r -> st.members(null, st.team(r.need("teamID")), "", r));
        s.api("tribe/team/searchteamuser", r -> st.members(null, st.team(r.need("teamID")), r.need("searchText"), r));
        s.api("tribe/team/getteaminfo", r -> st.team(st.team(r.need("teamID")), r.need("userID")));
        s.api("tribe/team/getteamownerinfo", r -> {
            Team m = st.team(r.need("teamID"));
            User owner = st.card(st.tribes.get(m.tribeId), m.ownerId);
            return Store.map("ownerID", Long.parseLong(m.ownerId), "ownerName", owner.nickName, "ownerImg", owner.icon,
                    "userCount", m.members.size(), "teamName", m.name, "teamDesc", m.desc);
        });
        s.api("tribe/team/teamlist", r -> {
            String u = r.need("userID");
            List<Object> list = new ArrayList<>();
            for (Team m : st.teams.values()) {
                if (m.members.containsKey(u) && (r.opt("tribeID").isEmpty() || m.tribeId.equals(r.opt("tribeID")))) {
                    list.add(st.team(m, u));
                }
            }
            return Store.listOf("list", Store.page(list, r));
        });
        s.api("tribe/team/tribeindex", r -> {
            Tribe t = st.tribe(r.need("tribeID"));
            String u = r.params.getOrDefault("userID", r.viewerId());
            List<Object> list = new ArrayList<>();
            for (Team m : Store.page(teamsOf(st, t), r)) {
                list.add(st.team(m, u));
            }
            List<Object> online = new ArrayList<>();
            for (String id : t.members.keySet()) {
                online.add(st.member(t, id, null));
            }
            Map<String, Object> room = Store.map("roomID", t.id, "tribeID", t.id, "roomName", t.name,
                    "roomDesc", t.desc, "roomIcon", t.img, "bgUrl", t.bgImg, "ownerID", t.ownerId,
                    "memberOnlineCount", "0", "userList", online);
            return Store.map("list", list, "roomInfo", room, "teamCount", teamsOf(st, t).size(), "duty", st.duty(t, u));
        });
    }

    static List<Team> teamsOf(Store st, Tribe t) {
        List<Team> list = new ArrayList<>();
        for (Team m : st.teams.values()) {
            if (m.tribeId.equals(t.id)) {
                list.add(m);
            }
        }
        return list;
    }

    static boolean manages(Team m, String userId) {
        Integer d = m.members.get(userId);
        return d != null && d != Store.MEMBER;
    }

    /** The team of the request, which the caller must own or administer. */
    static Team managed(Store st, Req r) {
        Team m = st.team(r.need("teamID"));
        if (!manages(m, r.me().id)) {
            throw new ApiError(ApiError.UNAUTHORIZED, "没有权限");
        }
        return m;
    }

    /** The team of the request, which the caller must be in. */
    static Team member(Store st, Req r) {
        Team m = st.team(r.need("teamID"));
        if (!m.members.containsKey(r.me().id)) {
            throw new ApiError(0, "你不是群成员");
        }
        return m;
    }

    /** Adds a comma list of users ("a,b" or "[a, b]") to a team (and to its tribe). */
    static void addAll(Store st, Team m, String ids) {
        for (String id : ids.replaceAll("[\\[\\]]", "").split(",")) {
            if (!id.trim().isEmpty()) {
                st.user(id.trim());
                st.tribe(m.tribeId).members.putIfAbsent(id.trim(), Store.MEMBER);
                m.members.putIfAbsent(id.trim(), Store.MEMBER);
            }
        }
    }
}
