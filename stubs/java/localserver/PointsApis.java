/* Part of the local server replacement (not the app's server): sign-in, points and their daily claims,
 * guardians (points given to a tribe), rankings, reports, banners, version info, heartbeat. */
package localserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.Req.ApiError;
import localserver.Store.Post;
import localserver.Store.Tribe;
import localserver.Store.User;

class PointsApis {
    // claim type -> {points per claim, daily cap}; types as in the app: 1 login, 2 sign-in, 3 chat,
    // 4 joined tasks, 5 distilled, 6 likes, 7 relay, 8 Weibo share, 9 all done, 10 praise, 11 video (10 a
    // video, the reward amount of the app's ad slot)
    static final int[][] RULES = {{}, {2, 2}, {3, 3}, {2, 2}, {3, 6}, {3, 3}, {2, 6}, {2, 2}, {10, 10}, {30, 30},
            {10, 50}, {10, 50}};
    // claim type -> the type of its points record, numbered as the app's record list shows them
    // (8 all done, 9 praise, 10 points given, 11 Weibo share, 12 video)
    static final int[] RECORD_TYPES = {0, 1, 2, 3, 4, 5, 6, 7, 11, 8, 9, 12};
    static final String[] FIELDS = {"", "login", "signin", "msgCount", "joinPost", "boutique", "liked", "relay",
            "relayWeibo", "finish", "praise", "playVideo"};
    static final String[] CLAIMS = {"", "receivelogin", "receivesignin", "receivechat", "receivejoinpost",
            "receivedistilled", "receiveliked", "receiverelay", "receiverelayweibo", "receivefinish", "receivepraise",
            "playvideo"};
    static final int[] GIFTS = {0, 10, 66, 200};
    static final int DAILY_GUARD = 200;

    static void mount(LocalServer s) {
        Store st = s.store;
        for (int i = 1; i < CLAIMS.length; i++) {
            final int type = i;
            s.api("tribe/user/" + CLAIMS[i], r -> claim(st, r.me(), type, ""));
        }
        s.api("tribe/user/receiveforward", r -> claim(st, r.me(), 7, r.opt("tribeName")));
        s.api("tribe/user/taskweiboshare", r -> claim(st, r.me(), 8, ""));
        s.api("tribe/user/fractionlist", r -> {
            User me = r.me();
            Map<String, Object> m = new HashMap<>();
            for (int i = 1; i < FIELDS.length; i++) {
                m.put(FIELDS[i], claimed(me, i));
            }
            m.put("credits", me.credits);
            return m;
        });
        s.api("tribe/user/userfractionrecord", r -> Store.listOf("list", Store.page(r.me().pointRecords, r)));
        s.api("tribe/user/signin", r -> {
            Tribe t = st.tribe(r.need("tribeID"));
            if (st.duty(t, r.me().id) == Store.VISITOR) {
                throw new ApiError(0, "请先加入站子");
            }
            signIn(st, t.id, r.me());
            return null;
        });
        // the old site-wide sign-in
        s.api("signin", r -> {
            User me = r.me();
            signIn(st, "", me);
            int rank = 0;
            for (Object[] e : st.events) {
                rank += "signin".equals(e[0]) && "".equals(e[1]) && (long) e[4] >= Store.today() ? 1 : 0;
            }
            return Store.map("userInfo", Store.userInfo(me), "continuousSigninDays", streak(st, "", me.id),
                    "todaySigninExp", 1, "isSigned", true, "time", System.currentTimeMillis(), "rankingsOfDay", rank,
                    "vipExtraExp", 0, "activityTimeStr", "", "rewardDetails", "", "rewardList", List.of());
        });
        s.api("tribe/tribeInfo/giveguard", r -> {
            Tribe t = st.tribe(r.need("tribeID"));
            User me = r.me();
            int type = r.num("type", 1);
            int left = DAILY_GUARD - given(st, null, me.id, Store.today());
            // 3 "all": whatever the credits and today's allowance let the user give
            int amount = type == 3 ? Math.min(me.credits, left) : GIFTS[type < 1 || type > 3 ? 1 : type];
            if (amount > me.credits || me.credits == 0) {
                throw new ApiError(0, "积分不足");
            }
            if (amount > left || left == 0) {
                throw new ApiError(0, "今日守护已达上限");
            }
            me.credits -= amount;
            st.events.add(new Object[]{"guard", t.id, me.id, amount, System.currentTimeMillis()});
            record(me, t.name, 10, amount);
            // the tribe's guard total after the gift
            return Store.map("num", given(st, t.id, null, 0));
        });
        s.api("tribe/tribeInfo/gettribeguard", r -> {
            Tribe t = st.tribe(r.need("tribeID"));
            User me = r.me();
            int total = given(st, t.id, null, 0);
            int above = Integer.MAX_VALUE;
            for (Tribe other : st.tribes.values()) {
                int g = given(st, other.id, null, 0);
                if (g > total) {
                    above = Math.min(above, g);
                }
            }
            return Store.map("tribeGuard", total, "mineGuard", given(st, t.id, me.id, 0), "mineCredits", me.credits,
                    "differGuard", above == Integer.MAX_VALUE ? 0 : above - total,
                    "todayLaveCredits", DAILY_GUARD - given(st, null, me.id, Store.today()));
        });
        s.api("tribe/tribeInfo/guardranklist", r -> {
            Tribe t = st.tribe(r.need("tribeID"));
            int type = r.num("type", 3);
            long from = type == 1 ? Store.today() - Store.DAY : type == 2 ? Store.today() - 7 * Store.DAY : 0;
            long to = type == 1 ? Store.today() : Long.MAX_VALUE;
            List<Object> rows = guardRanking(st, t, from, to);
            Map<String, Object> m = Store.listOf("list", Store.page(rows, r));
            m.put("desc", new String[]{"", "昨日榜", "周榜", "总榜"}[type < 1 || type > 3 ? 3 : type] + "  共 " + rows.size() + " 人守护");
            return m;
        });
        s.api("tribe/tribeInfo/signinranklist", r -> {
            Tribe t = st.tribe(r.need("tribeID"));
            List<Object> rows = signinRanking(st, t);
            Map<String, Object> m = Store.listOf("list", Store.page(rows, r));
            m.put("desc", "已连续签到" + streak(st, t.id, r.me().id) + "天");
            return m;
        });
        s.api("tribe/tribeInfo/bigguardtoplist", r -> {
            Tribe t = st.tribe(r.need("tribeID"));
            List<Object> guards = guardRanking(st, t, 0, Long.MAX_VALUE);
            List<Object> signins = signinRanking(st, t);
            return Store.map("desc", "累计守护" + given(st, t.id, r.me().id, 0) + "积分",
                    "desc1", "已连续签到" + streak(st, t.id, r.me().id) + "天",
                    "tribeTotalTop3", guards.subList(0, Math.min(3, guards.size())),
                    "signinTop3", signins.subList(0, Math.min(3, signins.size())));
        });
        // members ranked by the users they invited, their clock-ins and their activity (sign-ins and likes)
        s.api("tribe/tribeInfo/ranking", r -> {
            Tribe t = st.tribe(r.need("tribeID"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : t.members.keySet()) {
                int invites = 0, clocks = 0, active = 0;
                for (String inviter : t.inviters.values()) {
                    invites += inviter.equals(id) ? 1 : 0;
                }
                for (Store.Clock c : st.clocks.values()) {
                    clocks += c.tribeId.equals(t.id) && c.userId.equals(id) ? 1 : 0;
                }
                for (Object[] e : st.events) {
                    active += "signin".equals(e[0]) && t.id.equals(e[1]) && id.equals(e[2]) ? 1 : 0;
                }
                for (Post p : st.posts.values()) {
                    active += p.tribeId.equals(t.id) && p.lauds.containsKey(id) ? 1 : 0;
                }
                User u = st.card(t, id);
                rows.add(Store.map("userID", id, "tribeID", t.id, "nickName", u.nickName, "userGender", "" + u.gender,
                        "userIcon", u.icon, "inviteCount", "" + invites, "clockInCount", "" + clocks,
                        "msgCount", "" + active, "sumNum", "" + (invites + clocks + active), "addTime", ""));
            }
            rows.sort(Comparator.comparingInt(m -> -Integer.parseInt((String) m.get("sumNum"))));
            Map<String, Object> own = null;
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("sortNum", "" + (i + 1));
                own = rows.get(i).get("userID").equals(r.me().id) ? rows.get(i) : own;
            }
            Map<String, Object> m = Store.listOf("list", Store.page(rows, r));
            m.put("own", own);
            return m;
        });
        s.api("tribe/user/getreporttype", r -> {
            String[] kinds = {"色情低俗", "政治敏感", "广告骚扰", "人身攻击", "其他"};
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < kinds.length; i++) {
                list.add(Store.map("optionID", i + 1, "contentDetails", kinds[i], "addTime", 0));
            }
            return Store.listOf("list", list);
        });
        s.api("tribe/user/reportuser", r -> {
            st.reports.add(new Object[]{r.me().id, r.need("reportObjectIdKey"), r.opt("type"), r.opt("replyContent")});
            LocalServer.log("report from " + r.me().id + " on " + r.opt("reportObjectIdKey") + ": " + r.opt("replyContent"));
            return null;
        });
        // banners: a web page, then the newest distilled posts
        s.api("tribe/banner/homebannerlist", r -> {
            List<Object> list = new ArrayList<>();
            String web = System.getProperty("renvodex.webUrl", "http://app.example");
            list.add(Store.map("category", 5, "content", web + "/activity.html", "coverImageUrl", web + "/banner.png"));
            List<Post> distilled = new ArrayList<>();
            for (Post p : st.posts.values()) {
                if (p.type == 3) {
                    distilled.add(0, p);
                }
            }
            for (Post p : distilled.subList(0, Math.min(3, distilled.size()))) {
                list.add(Store.map("category", 7, "content", p.tribeId + "|" + p.id + "|" + p.type,
                        "coverImageUrl", cover(p.pic)));
            }
            return Store.listOf("list", list);
        });
        // Offers the fixed version 1.0.0 unless LocalServer.announceVersion set another; the
        // downloadUrl it answers returns a short text body from /download/, not a real APK.
        s.api("tribe/user/checkUpdate", r -> s.announcedVersion != null ? s.announcedVersion
                : Store.map("appVersionName", "1.0.0", "appVersionCode", 1, "changeLog", "", "isForceUpdate", false,
                "downloadUrl", s.baseUrl() + "/download/app-1.0.0.apk"));
        s.api("senddebulo", r -> {
            LocalServer.log("debug log: " + r.opt("data"));
            st.debugLogs.add(r.opt("data"));
            return null;
        });
    }

    /** The first image of a broadcast's pic (a JSON array of ImageModel), or "". */
    static String cover(String pic) {
        try {
            return com.google.gson.JsonParser.parseString(pic).getAsJsonArray().get(0).getAsJsonObject().get("realUrl").getAsString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    static int claimed(User u, int type) {
        long[] c = u.claims.get(type);
        return c == null || c[0] != Store.today() ? 0 : (int) c[1];
    }

    static Object claim(Store st, User u, int type, String tribeName) {
        int[] rule = RULES[type];
        int done = claimed(u, type);
        if (done + rule[0] > rule[1]) {
            throw new ApiError(0, "今日已领取");
        }
        int times = done / rule[0] + 1;
        boolean ready = true;
        if (type == 2) {
            ready = countToday(st, "signin", u.id) >= 1;
        } else if (type == 4 || type == 6) {
            int acts = 0;
            for (Post p : st.posts.values()) {
                Long t = (type == 4 ? p.joins : p.lauds).get(u.id);
                acts += t != null && t >= Store.today() ? 1 : 0;
            }
            ready = acts >= times;
        } else if (type == 9) {
            for (int need : new int[]{1, 2, 4, 6, 8}) {
                ready &= claimed(u, need) >= RULES[need][1];
            }
        }
        if (!ready) {
            throw new ApiError(0, "任务还未完成");
        }
        u.claims.put(type, new long[]{Store.today(), done + rule[0]});
        u.credits += rule[0];
        record(u, tribeName, RECORD_TYPES[type], rule[0]);
        return null;
    }

    static void record(User u, String tribeName, int type, int points) {
        u.pointRecords.add(0, Store.map("tribeName", tribeName, "type", type, "jf", points, "addTime", System.currentTimeMillis()));
    }

    static int countToday(Store st, String kind, String userId) {
        int n = 0;
        for (Object[] e : st.events) {
            n += kind.equals(e[0]) && userId.equals(e[2]) && (long) e[4] >= Store.today() ? 1 : 0;
        }
        return n;
    }

    static void signIn(Store st, String tribeId, User u) {
        for (Object[] e : st.events) {
            if ("signin".equals(e[0]) && tribeId.equals(e[1]) && u.id.equals(e[2]) && (long) e[4] >= Store.today()) {
                throw new ApiError(0, "今日已签到");
            }
        }
        st.events.add(new Object[]{"signin", tribeId, u.id, 1, System.currentTimeMillis()});
    }

    /** Days in a row (up to today) a user signed in to a tribe. */
    static int streak(Store st, String tribeId, String userId) {
        int days = 0;
        for (long day = Store.today(); ; day -= Store.DAY) {
            boolean signed = false;
            for (Object[] e : st.events) {
                long t = (long) e[4];
                signed |= "signin".equals(e[0]) && tribeId.equals(e[1]) && userId.equals(e[2]) && t >= day && t < day + Store.DAY;
            }
            if (!signed) {
                return days;
            }
            days++;
        }
    }

    /** Guard points given (to a tribe and/or by a user, null = any) since a time. */
    static int given(Store st, String tribeId, String userId, long since) {
        int n = 0;
        for (Object[] e : st.events) {
            if ("guard".equals(e[0]) && (tribeId == null || tribeId.equals(e[1])) && (userId == null || userId.equals(e[2]))
                    && (long) e[4] >= since) {
                n += (int) e[3];
            }
        }
        return n;
    }

    static List<Object> guardRanking(Store st, Tribe t, long from, long to) {
        Map<String, Integer> sums = new HashMap<>();
        for (Object[] e : st.events) {
            long time = (long) e[4];
            if ("guard".equals(e[0]) && t.id.equals(e[1]) && time >= from && time < to) {
                sums.merge((String) e[2], (int) e[3], Integer::sum);
            }
        }
        return ranking(st, t, sums, null);
    }

    static List<Object> signinRanking(Store st, Tribe t) {
        Map<String, Integer> totals = new HashMap<>();
        for (Object[] e : st.events) {
            if ("signin".equals(e[0]) && t.id.equals(e[1])) {
                totals.merge((String) e[2], 1, Integer::sum);
            }
        }
        Map<String, Integer> streaks = new HashMap<>();
        for (String id : totals.keySet()) {
            streaks.put(id, streak(st, t.id, id));
        }
        return ranking(st, t, totals, streaks);
    }

    /** GuardListModel / SignInListModel rows, best first. */
    static List<Object> ranking(Store st, Tribe t, Map<String, Integer> numbers, Map<String, Integer> streaks) {
        List<String> ids = new ArrayList<>(numbers.keySet());
        ids.sort(Comparator.comparingInt(id -> -(streaks == null ? numbers : streaks).get(id)));
        List<Object> rows = new ArrayList<>();
        for (String id : ids) {
            User u = st.card(t, id);
            Map<String, Object> row = Store.map("userID", id, "tribeID", t.id, "userName", u.nickName,
                    "userIcon", u.icon, "numbers", numbers.get(id));
            if (streaks != null) {
                row.put("signinNum", streaks.get(id));
            }
            rows.add(row);
        }
        return rows;
    }
}
