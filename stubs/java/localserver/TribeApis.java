/* Part of the local server replacement (not the app's server): tribes, their members, admins, labels, idols,
 * invitations and the user's tribe/team index. */
package localserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import localserver.Req.ApiError;
import localserver.Store.Team;
import localserver.Store.Tribe;
import localserver.Store.User;

class TribeApis {
    static void mount(LocalServer s) {
        Store st = s.store;
        s.api("tribe/tribeInfo/gettribetype", r -> {
            // first the "all" tab (type 0: newtribelist answers every tribe); the create screen skips it
            List<Object> tags = new ArrayList<>();
            tags.add(Store.map("typeID", 0, "content", "全部"));
            for (int i = 1; i < Store.TAGS.length; i++) {
                tags.add(Store.map("typeID", i, "content", Store.TAGS[i]));
            }
            return Store.listOf("list", tags);
        });
        s.api("tribe/tribeInfo/checktribename", r -> Store.map("tribeName", freeName(st, r.need("tribeName"), null)));
        s.api("tribe/tribeInfo/tribecreate", r -> {
            User me = r.me();
            Tribe t = new Tribe();
            t.id = st.newId();
            t.name = freeName(st, r.need("tribeName"), null);
            t.desc = r.opt("desc");
            t.img = r.opt("img");
            t.bgImg = r.opt("bgImg");
            t.ownerId = me.id;
            t.verify = r.num("tribeType", 0);
            // no type (the old two-step create): no label yet (0), set later in the tribe's management
            t.tag = Math.min(Math.max(r.num("type", 0), 0), Store.TAGS.length - 1);
            t.idol = r.opt("idol");
            t.created = System.currentTimeMillis();
            t.members.put(me.id, Store.LORD);
            st.tribes.put(t.id, t);
            // every tribe starts with its own team, which the app joins and opens after creating
            Team m = new Team();
            m.id = st.newId();
            m.tribeId = t.id;
            m.name = t.name;
            m.icon = t.img;
            m.ownerId = me.id;
            m.members.put(me.id, Store.LORD);
            st.teams.put(m.id, m);
            Map<String, Object> view = st.tribe(t, me.id);
            view.put("teamInfo", st.team(m, me.id));
            return view;
        });
        s.api("tribe/tribeInfo/tribeedit", r -> {
            Tribe t = managed(st, r);
            t.name = freeName(st, r.params.getOrDefault("tribeName", t.name), t);
            t.desc = r.params.getOrDefault("desc", t.desc);
            t.img = r.params.getOrDefault("img", t.img);
            t.bgImg = r.params.getOrDefault("bgImg", t.bgImg);
            return st.tribe(t, r.me().id);
        });
        s.api("tribe/tribeInfo/edittribetype", r -> {
            Tribe t = managed(st, r);
            t.verify = r.num("tribeType", t.verify);
            return st.tribe(t, r.me().id);
        });
        s.api("tribe/tribeInfo/settribetype", r -> {
            managed(st, r).tag = Math.min(Math.max(r.num("typeID", 1), 1), Store.TAGS.length - 1);
            return null;
        });
        s.api("tribe/tribeInfo/bindidol", r -> {
            managed(st, r).idol = r.need("idol");
            return null;
        });
        s.api("tribe/tribeInfo/tribejoin", r -> {
            Tribe t = st.tribe(r.need("tribeID"));
            User u = st.user(r.need("userID"));
            // joining oneself, or a manager letting an applicant in
            if (r.me() != u && st.duty(t, r.me().id) != Store.LORD && st.duty(t, r.me().id) != Store.ADMIN) {
                throw new ApiError(ApiError.UNAUTHORIZED, "没有权限");
            }
            t.members.putIfAbsent(u.id, Store.MEMBER);
            return st.tribe(t, u.id);
        });
        s.api("tribe/tribeInfo/tribeexit", r -> {
            Tribe t = st.tribe(r.need("tribeID"));
            User me = r.me();
            if (st.duty(t, me.id) == Store.LORD) {
                throw new ApiError(0, "站长不能退出站子");
            }
            leave(st, t, me.id);
            return st.tribe(t, me.id);
        });
        s.api("tribe/tribeInfo/kickuser", r -> {
            Tribe t = managed(st, r);
            String target = r.need("userID");
            if (st.duty(t, target) == Store.LORD || st.duty(t, target) == st.duty(t, r.me().id)) {
                throw new ApiError(ApiError.UNAUTHORIZED, "没有权限");
            }
            leave(st, t, target);
            st.notice(st.user(target), "你已被移出站子 " + t.name);
            return null;
        });
        s.api("tribe/tribeInfo/tribeadminsetting", r -> {
            setAdmin(st, lorded(st, r), r.need("adminID"), "true".equals(r.opt("optvalue")));
            return null;
        });
        s.api("tribe/tribeInfo/tribeadminsettinglist", r -> {
            Tribe t = lorded(st, r);
            for (String id : r.opt("adminList").split(",")) {
                if (!id.isEmpty()) {
                    setAdmin(st, t, id, "true".equals(r.opt("optvalue")));
                }
            }
            return null;
        });
        s.api("tribe/chat/chatadminsetting", r -> {
            setAdmin(st, lorded(st, r), r.need("adminID"), "true".equals(r.opt("status")));
            return null;
        });
        s.api("tribe/tribeInfo/gettribeownerinfo", r -> st.tribe(st.tribe(r.need("tribeID")), r.viewerId()));
        s.api("tribe/chat/getchatroominfo", r -> st.tribe(st.tribe(r.need("tribeID")), r.need("userID")));
        s.api("tribe/tribeInfo/newtribelist", r -> {
            int tag = r.num("type", 0);
            List<Tribe> found = new ArrayList<>();
            for (Tribe t : st.tribes.values()) {
                if (tag == 0 || t.tag == tag) {
                    found.add(t);
                }
            }
            return tribeList(st, found, r);
        });
        s.api("tribe/tribeInfo/newtribesearch", r -> {
            String text = r.need("searchText").trim();
            List<Tribe> found = new ArrayList<>();
            for (Tribe t : st.tribes.values()) {
                if (r.num("searchType", 2) == 1 ? t.id.equals(text) : t.name.contains(text) || t.idol.contains(text)) {
                    found.add(t);
                }
            }
            return tribeList(st, found, r);
        });
        s.api("tribe/tribeInfo/tribeuserlist", r -> st.members(st.tribe(r.need("tribeID")), null, "", r));
        s.api("tribe/tribeInfo/tribemembersearch", r -> st.members(st.tribe(r.need("tribeID")), null, r.need("searchText"), r));
        s.api("tribe/tribeInfo/updatetritbeuser", r -> {
            Tribe t = st.tribe(r.need("tribeID"));
            User me = r.me();
            if (st.duty(t, me.id) == Store.VISITOR) {
                throw new ApiError(0, "你不是站子成员");
            }
            User card = new User();
            card.id = me.id;
            card.nickName = r.params.getOrDefault("nickName", me.nickName);
            card.gender = r.num("userGender", me.gender);
            card.icon = r.params.getOrDefault("userIcon", me.icon);
            t.cards.put(me.id, card);
            return null;
        });
        s.api("tribe/tribeInfo/inviteuser", r -> {
            Tribe t = st.tribe(r.need("tribeID"));
            String invitee = r.need("userID"), inviter = r.need("inviteID");
            st.user(inviter);
            if (st.duty(t, invitee) != Store.VISITOR && !invitee.equals(inviter)) {
                t.inviters.putIfAbsent(invitee, inviter);
            }
            return null;
        });
        s.api("tribe/tribeInfo/userjoininfo", r -> {
            Tribe t = st.tribe(r.need("tribeID"));
            String u = r.need("userID");
            int admin = 0, join = 0, create = 0;
            for (Team m : st.teams.values()) {
                Integer d = m.members.get(u);
                if (m.tribeId.equals(t.id) && d != null) {
                    join++;
                    admin += d == Store.ADMIN ? 1 : 0;
                    create += d == Store.LORD ? 1 : 0;
                }
            }
            return Store.map("myAdminTeam", admin, "myJoinTeam", join, "myCreateTeam", create);
        });
        s.api("tribe/tribeInfo/userjointribelist", r -> {
            String u = r.params.getOrDefault("userID", r.viewerId());
            List<Tribe> found = new ArrayList<>();
            for (Tribe t : st.tribes.values()) {
                if (t.members.containsKey(u)) {
                    found.add(t);
                }
            }
            return Store.listOf("list", views(st, Store.page(found, r), u));
        });
        s.api("tribe/tribeInfo/userjointribeteamlist", r ->
                Store.map("tribeOwnerUser", st.tribeOwnerUser(st.tribe(r.need("tribeID")), r.need("userID"))));
        s.api("tribe/tribeInfo/leftmenutribe", r -> {
            Tribe t = st.tribe(r.need("tribeID"));
            String u = r.need("userID");
            List<Object> list = new ArrayList<>();
            // the drawer's teams: those of the tribe that the user is in
            List<Team> mine = new ArrayList<>();
            for (Team m : TeamApis.teamsOf(st, t)) {
                if (m.members.containsKey(u)) {
                    mine.add(m);
                }
            }
            for (Team m : Store.page(mine, r)) {
                list.add(st.team(m, u));
            }
            return Store.map("tribeOwnerUser", st.tribeOwnerUser(t, u), "list", list);
        });
        s.api("tribe/tribeInfo/usertribeindex", r -> {
            String u = r.need("userID");
            List<Object>[] tribes = new List[]{new ArrayList<>(), new ArrayList<>(), new ArrayList<>()};
            List<Object>[] teams = new List[]{new ArrayList<>(), new ArrayList<>(), new ArrayList<>()};
            for (Tribe t : st.tribes.values()) {
                Integer d = t.members.get(u);
                if (d != null) {
                    tribes[d - 1].add(st.tribe(t, u));
                }
            }
            for (Team m : st.teams.values()) {
                Integer d = m.members.get(u);
                if (d != null) {
                    teams[d - 1].add(st.team(m, u));
                }
            }
            return Store.map("myCreateTribe", tribes[0], "myAdminTribe", tribes[1], "myJoinTribe", tribes[2],
                    "myCreateTeam", teams[0], "myAdminTeam", teams[1], "myJoinTeam", teams[2]);
        });
        s.api("tribe/tribeInfo/searchIdol", r -> {
            String name = r.need("name");
            List<Object> list = new ArrayList<>();
            for (Tribe t : st.tribes.values()) {
                // the app binds an idol as the JSON of the StartModel it picked (headImg, name, weiboUid)
                Map<String, Object> idol = t.idol.startsWith("{") ? LocalServer.GSON.fromJson(t.idol, Map.class)
                        : Store.map("headImg", t.img, "name", t.idol, "weiboUid", "");
                if (String.valueOf(idol.get("name")).contains(name)) {
                    list.add(idol);
                }
            }
            return Store.listOf("list", list);
        });
        // unread announcements, tasks and distilled posts of a tribe
        s.api("tribe/tribeInfo/newpostunreadcount", r -> {
            Tribe t = st.tribe(r.need("tribeID"));
            int[] unread = new int[4];
            for (Store.Post p : st.posts.values()) {
                if (p.tribeId.equals(t.id) && !p.readers.contains(r.me().id)) {
                    unread[p.type]++;
                }
            }
            return Store.map("boardCount", unread[1], "taskCount", unread[2], "distilledCount", unread[3]);
        });
    }

    static String freeName(Store st, String name, Tribe self) {
        for (Tribe t : st.tribes.values()) {
            if (t != self && t.name.equals(name)) {
                throw new ApiError(0, "站名已存在");
            }
        }
        return name;
    }

    /** The tribe of the request, which the caller must lead or administer. */
    static Tribe managed(Store st, Req r) {
        Tribe t = st.tribe(r.need("tribeID"));
        int d = st.duty(t, r.me().id);
        if (d != Store.LORD && d != Store.ADMIN) {
            throw new ApiError(ApiError.UNAUTHORIZED, "没有权限");
        }
        return t;
    }

    /** The tribe of the request, which the caller must lead. */
    static Tribe lorded(Store st, Req r) {
        Tribe t = st.tribe(r.need("tribeID"));
        if (st.duty(t, r.me().id) != Store.LORD) {
            throw new ApiError(ApiError.UNAUTHORIZED, "只有站长可以设置管理员");
        }
        return t;
    }

    static void setAdmin(Store st, Tribe t, String userId, boolean admin) {
        int d = st.duty(t, userId);
        if (d == Store.VISITOR || d == Store.LORD) {
            throw new ApiError(0, "该用户不能设置为管理员");
        }
        t.members.put(userId, admin ? Store.ADMIN : Store.MEMBER);
        if (admin) {
            st.notice(st.user(userId), "你已成为 " + t.name + " 的管理员");
        }
    }

    /** Takes a user out of a tribe and its teams. */
    static void leave(Store st, Tribe t, String userId) {
        t.members.remove(userId);
        for (Team m : TeamApis.teamsOf(st, t)) {
            m.members.remove(userId);
        }
    }

    static Map<String, Object> tribeList(Store st, List<Tribe> found, Req r) {
        found.sort(Comparator.comparingDouble(t -> -st.activeSum(t)));
        return Store.listOf("list", views(st, Store.page(found, r), r.viewerId()));
    }

    static List<Object> views(Store st, List<Tribe> tribes, String viewer) {
        List<Object> list = new ArrayList<>();
        for (Tribe t : tribes) {
            list.add(st.tribe(t, viewer));
        }
        return list;
    }
}
