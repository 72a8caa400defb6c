/* Part of the local server replacement (not the app's server): its in-memory state, and the JSON shapes the
 * app's beans read (users, tribes, teams, broadcasts). */
package localserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {
    static final long DAY = 24L * 3600 * 1000;
    // tribe duties (TribeUserTypeEnum), also used for teams
    static final int VISITOR = 0, LORD = 1, ADMIN = 2, MEMBER = 3;
    static final String[] TAGS = {"", "饭圈", "影视", "娱乐", "游戏", "交友", "动漫", "周边"};

    final SecureRandom random = new SecureRandom();
    // one count for every server of the JVM: a late request from an earlier test's app names no user of a later server
    private static long nextId = 100000;

    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<String, Tribe> tribes = new LinkedHashMap<>();
    final Map<String, Team> teams = new LinkedHashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Clock> clocks = new LinkedHashMap<>();
    // events of the points system: {kind, tribeId, userId, amount, time}; kinds "guard", "signin"
    final List<Object[]> events = new ArrayList<>();
    final List<Object[]> reports = new ArrayList<>();
    final Map<String, Object[]> files = new HashMap<>(); // name -> {content type, bytes}
    // what the Weibo API was sent (statuses and comments, as answered) and the client debug logs (their data)
    final List<Object> weibo = new ArrayList<>(), debugLogs = new ArrayList<>();

    static class User {
        String id, phone = "", countryCode = "86", nickName = "", icon = "", password, pushClientId;
        int gender, state = 1, systemPush = 1, systemMsg = 1, credits;
        String token, tribeToken;
        long loginTime, updateTime, expireTime;
        // third-party bindings: comeFrom ("wx"/"wb"/"qq") -> {uid, name}
        final Map<String, String[]> binds = new LinkedHashMap<>();
        // points claims: type -> {day, points claimed that day}
        final Map<Integer, long[]> claims = new HashMap<>();
        final List<Map<String, Object>> pointRecords = new ArrayList<>();
        final List<Map<String, Object>> notices = new ArrayList<>();
    }

    static class Tribe {
        String id, name, desc = "", img = "", bgImg = "", ownerId, idol = "";
        int tag, verify;
        long created;
        final Map<String, Integer> members = new LinkedHashMap<>(); // userId -> duty
        final Map<String, User> cards = new HashMap<>();             // per-tribe name/gender/icon
        final Map<String, String> inviters = new HashMap<>();        // invitee -> inviter
        final Map<String, Set<String>> cleared = new HashMap<>();    // userId -> broadcast ids read
    }

    static class Team {
        String id, tribeId, name, icon = "", desc = "", ownerId, question = "", bgUrl = "";
        int verify, watermark, muteType;
        final Map<String, Integer> members = new LinkedHashMap<>();  // userId -> duty
        final Set<String> notifyOff = new LinkedHashSet<>();
    }

    static class Post {
        String id, tribeId, authorId, name = "", contents = "", pic = "";
        int type, number, top = 1, urgent, state, receiver;
        long endTime, timing, addTime;
        final List<String> teamIds = new ArrayList<>();
        final Map<String, Long> joins = new LinkedHashMap<>(), lauds = new LinkedHashMap<>(); // userId -> time
        final Set<String> readers = new LinkedHashSet<>();
    }

    static class Clock {
        String id, tribeId, postId, userId, pic = "", contents = "";
        long time;
    }

    String newId() {
        synchronized (Store.class) {
            return String.valueOf(++nextId);
        }
    }

    String randomDigits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    String randomToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User user(String id) {
        return found(users.get(id), "用户不存在");
    }

    Tribe tribe(String id) {
        return found(tribes.get(id), "站子不存在");
    }

    Team team(String id) {
        return found(teams.get(id), "群不存在");
    }

    Post post(String id) {
        return found(posts.get(id), "广播不存在");
    }

    static <T> T found(T t, String msg) {
        if (t == null) {
            throw new Req.ApiError(Req.ApiError.NOT_FOUND, msg);
        }
        return t;
    }

    /** The user a tribeToken belongs to; 520002 when it is unknown, ended or expired. */
    User bySession(String tribeToken) {
        User u = sessions.get(tribeToken);
        if (u == null || u.expireTime < System.currentTimeMillis()) {
            throw new Req.ApiError(Req.ApiError.TOKEN_EXPIRED, "登录已过期, 请重新登录");
        }
        return u;
    }

    /** Starts a new login: new tribeToken and expiry (the IM token stays). */
    void login(User u) {
        if (u.tribeToken != null) {
            sessions.remove(u.tribeToken);
        }
        if (u.token == null) {
            u.token = randomToken();
        }
        u.tribeToken = randomToken();
        u.loginTime = System.currentTimeMillis();
        u.expireTime = u.loginTime + 7 * DAY;
        sessions.put(u.tribeToken, u);
    }

    void notice(User u, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("contentID", newId());
        m.put("content", content);
        m.put("createTime", System.currentTimeMillis());
        u.notices.add(0, m);
    }

    static <T> List<T> page(List<T> all, Req r) {
        int offset = Math.max(0, r.num("offset", 0));
        int limit = Math.max(0, r.num("limit", 20));
        return new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit)));
    }

    static Map<String, Object> listOf(String key, List<?> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, list);
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    // ---- JSON shapes ----

    /** LoginNetRespondBean. */
    static Map<String, Object> userInfo(User u) {
        return map("userID", u.id, "phoneNum", u.phone, "token", u.token, "tribeToken", u.tribeToken,
                "nickName", u.nickName, "userIcon", u.icon, "userGender", u.gender, "userState", u.state,
                "systemPush", u.systemPush, "systemMsg", u.systemMsg, "countryCode", u.countryCode,
                "loginTime", u.loginTime, "updateTime", u.updateTime, "expireTime", u.expireTime);
    }

    /** A user as a tribe shows him: his tribe card over his profile. */
    User card(Tribe t, String userId) {
        User c = t == null ? null : t.cards.get(userId);
        return c != null ? c : user(userId);
    }

    /** TribeOnlineUser / TribeUserInfo / TeamMemberInfo (same keys; duty where given). */
    Map<String, Object> member(Tribe t, String userId, Integer duty) {
        User u = card(t, userId);
        Map<String, Object> m = map("userID", userId, "nickName", u.nickName, "userIcon", u.icon,
                "userGender", u.gender, "isOnline", 0);
        if (duty != null) {
            m.put("duty", duty);
            m.put("tribeID", t == null ? "" : t.id);
        }
        return m;
    }

    int duty(Tribe t, String userId) {
        Integer d = userId == null ? null : t.members.get(userId);
        return d == null ? VISITOR : d;
    }

    double activeSum(Tribe t) {
        double sum = t.members.size();
        for (Object[] e : events) {
            if (t.id.equals(e[1])) {
                sum += ((Number) e[3]).doubleValue();
            }
        }
        for (Clock c : clocks.values()) {
            if (t.id.equals(c.tribeId)) {
                sum += 1;
            }
        }
        return sum;
    }

    int unread(Tribe t, String userId) {
        int n = 0;
        for (Post p : posts.values()) {
            if (p.tribeId.equals(t.id) && userId != null && !p.readers.contains(userId)) {
                n++;
            }
        }
        return n;
    }

    int teamCount(Tribe t) {
        int n = 0;
        for (Team m : teams.values()) {
            n += m.tribeId.equals(t.id) ? 1 : 0;
        }
        return n;
    }

    /** Tribe, as seen by a user. */
    Map<String, Object> tribe(Tribe t, String viewer) {
        User owner = user(t.ownerId);
        double active = activeSum(t);
        int duty = duty(t, viewer);
        return map("tribeID", t.id, "tribeName", t.name, "tribeDesc", t.desc, "img", t.img, "bgImg", t.bgImg,
                "ownerID", t.ownerId, "duty", duty, "tribeUserDuty", duty, "active", level(active),
                "activeSum", active, "memberCount", t.members.size(), "tribeUserCount", t.members.size(),
                "roomCount", teamCount(t), "createDate", t.created, "haveJoin", duty == VISITOR ? 0 : 1,
                "type", t.tag, "tribeType", t.verify, "haveRecommend", 0, "haveOpenCreateRoom", 1,
                "tribeClassify", map("typeID", t.tag, "content", TAGS[t.tag]), "ownerName", owner.nickName,
                "ownerImg", owner.icon, "idol", t.idol, "isJoinRanking", !t.idol.isEmpty(),
                "unReadCount", duty == VISITOR ? 0 : unread(t, viewer));
    }

    /** TribeOwnerUser. */
    Map<String, Object> tribeOwnerUser(Tribe t, String viewer) {
        Map<String, Object> m = tribe(t, viewer);
        m.put("teamCount", teamCount(t));
        return m;
    }

    static int level(double active) {
        int level = 0;
        for (double step = 10; active >= step && level < 7; step *= 4) {
            level++;
        }
        return level;
    }

    /** TeamModel, as seen by a user. */
    Map<String, Object> team(Team m, String viewer) {
        Tribe t = tribes.get(m.tribeId);
        List<Object> users = new ArrayList<>();
        for (String id : m.members.keySet()) {
            users.add(member(t, id, null));
        }
        Integer duty = viewer == null ? null : m.members.get(viewer);
        return map("teamID", m.id, "teamName", m.name, "teamIcon", m.icon, "ownerID", m.ownerId,
                "teamDesc", m.desc, "tribeID", m.tribeId, "lastMsg", "", "memberOnlineCount", 0,
                "userCount", String.valueOf(m.members.size()), "haveJoin", duty == null ? 0 : 1,
                "teamType", m.verify, "ope", m.notifyOff.contains(viewer) ? 1 : 2, "muteType", m.muteType,
                "bgUrl", m.bgUrl.isEmpty() ? System.getProperty("renvodex.webUrl", "http://203.0.113.10") + "/backOne.html?roomID=" + m.id : m.bgUrl,
                "userList", users, "duty", duty == null ? VISITOR : duty, "watermark", m.watermark);
    }

    /** BroadcastModel, as seen by a user. */
    Map<String, Object> post(Post p, String viewer) {
        Tribe t = tribe(p.tribeId);
        List<Object> joined = new ArrayList<>();
        for (String id : p.joins.keySet()) {
            joined.add(userInfoPublic(card(t, id)));
        }
        Long joinTime = viewer == null ? null : p.joins.get(viewer);
        return map("id", p.id, "type", p.type, "tribeID", t.id, "tribeName", t.name, "tribeImg", t.img,
                "shareUrl", System.getProperty("renvodex.webUrl", "http://app.example") + "/share.html?id=" + p.id,
                "name", p.name, "contents", p.contents, "number", p.number, "endTime", p.endTime,
                "timing", p.timing, "pic", p.pic, "top", p.top, "urgent", p.urgent,
                "haveRead", p.readers.contains(viewer) ? 1 : 0, "addTime", p.addTime, "joinCount", p.joins.size(),
                "userList", joined, "userInfo", userInfoPublic(card(t, p.authorId)), "haveJoin", joinTime == null ? 0 : 1,
                "laud", p.lauds.size(), "isLaud", p.lauds.containsKey(viewer), "taskJoinTime", joinTime == null ? 0 : joinTime,
                "state", p.state, "broadcastReceiverType", p.receiver);
    }

    /** A LoginNetRespondBean without the secrets, for lists. */
    static Map<String, Object> userInfoPublic(User u) {
        return map("userID", u.id, "nickName", u.nickName, "userIcon", u.icon, "userGender", u.gender,
                "userState", u.state);
    }

    /** ClockContentModel. */
    Map<String, Object> clock(Clock c) {
        User u = card(tribes.get(c.tribeId), c.userId);
        return map("id", c.id, "tribeID", c.tribeId, "postID", c.postId, "userID", c.userId, "nickName", u.nickName,
                "userIcon", u.icon, "pic", c.pic, "contents", c.contents, "joinTime", c.time);
    }

    /** Member lists of a tribe or a team: adminList (lord and admins, first page only), userList (paged). */
    Map<String, Object> members(Tribe t, Team m, String text, Req r) {
        if (t == null) {
            t = tribes.get(m.tribeId);
        }
        List<Object> admins = new ArrayList<>();
        List<String> plain = new ArrayList<>();
        for (Map.Entry<String, Integer> e : (m == null ? t.members : m.members).entrySet()) {
            if (!card(t, e.getKey()).nickName.contains(text)) {
                continue;
            }
            if (e.getValue() == MEMBER) {
                plain.add(e.getKey());
            } else if (r.num("offset", 0) == 0) {
                admins.add(member(t, e.getKey(), e.getValue()));
            }
        }
        List<Object> users = new ArrayList<>();
        for (String id : page(plain, r)) {
            users.add(member(t, id, MEMBER));
        }
        return map("adminList", admins, "userList", users, "onlineCount", 0,
                "memberCount", (m == null ? t.members : m.members).size());
    }
}
