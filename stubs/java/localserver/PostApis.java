/* Part of the local server replacement (not the app's server): broadcasts (announcements, tasks, distilled
 * posts), reads, likes, task joins and clock-ins, PK topics, and the old community post calls. */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.Req.ApiError;
import localserver.Store.Clock;
import localserver.Store.Post;
import localserver.Store.Tribe;
import localserver.Store.User;

class PostApis {
    static void mount(LocalServer s) {
        Store st = s.store;
        s.api("tribe/post/addpost", r -> submit(st, r, new Post()));
        s.api("tribe/post/editpost", r -> submit(st, r, st.post(r.need("id"))));
        s.api("tribe/post/delpost", r -> {
            Post p = st.post(r.need("id"));
            if (!p.authorId.equals(r.me().id)) {
                manager(st, st.tribe(p.tribeId), r);
            }
            st.posts.remove(p.id);
            st.clocks.values().removeIf(c -> c.postId.equals(p.id));
            return null;
        });
        s.api("tribe/post/editposttop", r -> {
            Post p = st.post(r.need("id"));
            manager(st, st.tribe(p.tribeId), r);
            p.top = r.num("top", 1);
            return null;
        });
        s.api("tribe/post/getpost", r -> {
            Tribe t = st.tribe(r.need("tribeID"));
            int type = r.num("type", 1);
            String me = r.viewerId();
            List<Post> found = new ArrayList<>();
            for (Post p : st.posts.values()) {
                if (p.tribeId.equals(t.id) && p.type == type && (p.timing <= System.currentTimeMillis() || p.authorId.equals(me))) {
                    found.add(p);
                }
            }
            Comparator<Post> order = r.num("sort", 1) == 2
                    ? Comparator.comparingInt(p -> -(p.lauds.size() + p.joins.size()))
                    : Comparator.comparingLong(p -> -p.addTime);
            found.sort(Comparator.<Post>comparingInt(p -> -p.top).thenComparing(order));
            List<Object> list = new ArrayList<>();
            for (Post p : Store.page(found, r)) {
                list.add(st.post(p, me));
            }
            return Store.listOf("postList", list);
        });
        s.api("tribe/post/postdetails", r -> st.post(st.post(r.need("id")), r.viewerId()));
        s.api("tribe/post/postread", r -> {
            st.post(r.need("id")).readers.add(r.me().id);
            return null;
        });
        s.api("tribe/post/clearread", r -> {
            int type = r.num("type", 1);
            for (Post p : st.posts.values()) {
                if (p.tribeId.equals(r.need("tribeID")) && p.type == type) {
                    p.readers.add(r.me().id);
                }
            }
            return null;
        });
        s.api("tribe/post/getmsgcount", r -> Store.map("msgCount", urgentToday(st, r.need("tribeID"))));
        // the newest announcement or task that reaches a team
        s.api("tribe/post/getlast", r -> {
            Post last = null;
            for (Post p : st.posts.values()) {
                boolean reaches = p.receiver == 1 || p.receiver == 2 && p.teamIds.contains(r.need("teamID"));
                if (p.tribeId.equals(r.need("tribeID")) && p.type != 3 && reaches && p.timing <= System.currentTimeMillis()
                        && (last == null || p.addTime >= last.addTime)) {
                    last = p;
                }
            }
            return last == null ? null : st.post(last, r.need("userID"));
        });
        s.api("tribe/post/joinlaud", r -> {
            Post p = st.post(r.need("id"));
            p.lauds.putIfAbsent(r.me().id, System.currentTimeMillis());
            return null;
        });
        s.api("tribe/post/canceljoinlaud", r -> {
            st.post(r.need("id")).lauds.remove(r.me().id);
            return null;
        });
        s.api("app/upvote", r -> {
            Post p = st.post(r.need("Id"));
            if (p.lauds.remove(r.me().id) == null) {
                p.lauds.put(r.me().id, System.currentTimeMillis());
            }
            return null;
        });
        // joining a task opens the user's clock-in record, which updatepunch fills
        s.api("tribe/post/joinpost", r -> {
            Post p = st.post(r.need("postID"));
            User me = r.me();
            if (p.type != 2) {
                throw new ApiError(0, "只有任务可以参与");
            }
            if (st.duty(st.tribe(p.tribeId), me.id) == Store.VISITOR) {
                throw new ApiError(0, "请先加入站子");
            }
            if (p.endTime > 0 && p.endTime < System.currentTimeMillis()) {
                throw new ApiError(0, "任务已结束");
            }
            if (p.joins.containsKey(me.id)) {
                throw new ApiError(0, "你已参与该任务");
            }
            if (p.number > 0 && p.joins.size() >= p.number) {
                throw new ApiError(0, "任务人数已满");
            }
            p.joins.put(me.id, System.currentTimeMillis());
            Clock c = new Clock();
            c.id = st.newId();
            c.tribeId = p.tribeId;
            c.postId = p.id;
            c.userId = me.id;
            c.time = System.currentTimeMillis();
            st.clocks.put(c.id, c);
            return Store.map("id", c.id);
        });
        s.api("tribe/post/canceljoinpost", r -> {
            Post p = st.post(r.need("postID"));
            if (p.joins.remove(r.me().id) == null) {
                throw new ApiError(0, "你未参与该任务");
            }
            st.clocks.values().removeIf(c -> c.postId.equals(p.id) && c.userId.equals(r.me().id));
            return null;
        });
        s.api("tribe/post/updatepunch", r -> {
            Clock c = Store.found(st.clocks.get(r.need("id")), "打卡记录不存在");
            if (!c.userId.equals(r.me().id)) {
                throw new ApiError(ApiError.UNAUTHORIZED, "没有权限");
            }
            c.contents = r.opt("contents");
            c.pic = r.opt("pic");
            c.time = System.currentTimeMillis();
            return Store.listOf("list", List.of(st.clock(c)));
        });
        s.api("tribe/post/getpostjoinmsglist", r -> {
            List<Clock> found = new ArrayList<>();
            for (Clock c : st.clocks.values()) {
                if (c.tribeId.equals(r.need("tribeID")) && (r.opt("postID").isEmpty() || c.postId.equals(r.opt("postID")))
                        && !(c.contents.isEmpty() && c.pic.isEmpty())) {
                    found.add(0, c);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Clock c : Store.page(found, r)) {
                list.add(st.clock(c));
            }
            return Store.listOf("list", list);
        });
        s.api("tribe/post/getpostjoinlist", r -> {
            Tribe t = st.tribe(r.need("tribeID"));
            Map<String, Integer> counts = new HashMap<>();
            for (Post p : st.posts.values()) {
                if (p.tribeId.equals(t.id)) {
                    for (String id : p.joins.keySet()) {
                        counts.merge(id, 1, Integer::sum);
                    }
                }
            }
            List<String> ids = new ArrayList<>(counts.keySet());
            ids.sort(Comparator.comparingInt(id -> -counts.get(id)));
            List<Object> list = new ArrayList<>();
            for (String id : Store.page(ids, r)) {
                User u = st.card(t, id);
                list.add(Store.map("userID", id, "nickName", u.nickName, "userGender", u.gender, "userIcon", u.icon,
                        "postTaskNum", counts.get(id), "teamID", ""));
            }
            return Store.listOf("list", list);
        });
        // a user's footprints in a tribe: his clock-ins and how many tasks he took part in
        s.api("tribe/tribeInfo/getuserdata", r -> {
            Tribe t = st.tribe(r.need("tribeID"));
            String u = r.need("userID");
            List<Object> list = new ArrayList<>();
            java.util.Set<Long> days = new java.util.HashSet<>();
            int total = 0, yesterday = 0, tasks = 0, joined = 0;
            long last = 0;
            for (Clock c : st.clocks.values()) {
                if (c.tribeId.equals(t.id) && c.userId.equals(u)) {
                    Map<String, Object> m = st.clock(c);
                    m.put("_id", c.id);
                    m.put("title", st.posts.get(c.postId).name);
                    m.put("time", c.time);
                    list.add(0, m);
                    total++;
                    yesterday += c.time >= Store.today() - Store.DAY && c.time < Store.today() ? 1 : 0;
                    days.add(c.time / Store.DAY);
                    last = Math.max(last, c.time);
                }
            }
            for (Post p : st.posts.values()) {
                if (p.tribeId.equals(t.id) && p.type == 2) {
                    tasks++;
                    joined += p.joins.containsKey(u) ? 1 : 0;
                }
            }
            return Store.map("footPrintList", Store.page(list, r), "publishTime", last, "tribeOwner", st.tribe(t, u),
                    "userTotalClockNumber", total, "userYesterdayClockNumber", yesterday, "clockNumberOfDays", days.size(),
                    "finishingRate", String.valueOf(tasks == 0 ? 0.0 : (double) joined / tasks));
        });
        // PK topics of a chat room: one current topic per room
        Map<String, Map<String, Object>> topics = new HashMap<>();
        Map<String, Map<String, Integer>> votes = new HashMap<>();
        s.api("tribe/topic/addtopic", r -> {
            Map<String, Object> topic = Store.map("topicID", st.newId(), "tribeID", r.need("tribeID"),
                    "chatRoomID", r.need("chatRoomID"), "userID", r.me().id, "topicName", r.need("topicName"),
                    "agree", r.opt("agree"), "agreeBtn", r.opt("agreeBtn"), "against", r.opt("against"),
                    "againstBtn", r.opt("againstBtn"));
            topics.put(r.need("chatRoomID"), topic);
            votes.put((String) topic.get("topicID"), new HashMap<>());
            return null;
        });
        s.api("tribe/topic/gettopic", r -> topic(topics.get(r.need("chatRoomID")), votes, r.me().id));
        s.api("tribe/topic/jointopic", r -> {
            Map<String, Object> topic = topics.get(r.need("chatRoomID"));
            if (topic == null || !topic.get("topicID").equals(r.need("topicID"))) {
                throw new ApiError(ApiError.NOT_FOUND, "话题已结束");
            }
            if (votes.get(r.need("topicID")).putIfAbsent(r.me().id, r.num("joinType", 1)) != null) {
                throw new ApiError(0, "你已参与该话题");
            }
            return topic(topic, votes, r.me().id);
        });
        // the old community calls
        List<Map<String, Object>> community = new ArrayList<>();
        LocalServer.Api store = r -> {
            Map<String, Object> post = new HashMap<>(r.params);
            post.put("_id", st.newId());
            post.put("publisher", Store.userInfoPublic(r.me()));
            post.put("time", System.currentTimeMillis());
            community.add(0, post);
            return post;
        };
        s.api("submitactivity", r -> {
            store.call(r);
            return null;
        });
        s.api("feedback", r -> {
            store.call(r);
            return null;
        });
        s.api("app/submitnewpost", r -> {
            JsonElement contents = JsonParser.parseString(r.need("contents"));
            if (!contents.isJsonArray()) {
                throw new ApiError(0, "contents 格式错误");
            }
            // the post's elements, kept as the JSON array the app sends
            Map<String, Object> post = (Map<String, Object>) store.call(r);
            post.put("contents", contents);
            return Store.map("post", post);
        });
        s.api("newpostcomment", r -> {
            Map<String, Object> c = (Map<String, Object>) store.call(r);
            return Store.map("_id", c.get("_id"), "publisher", c.get("publisher"), "time", c.get("time"),
                    "contents", List.of(), "replyTotal", 0, "upvoteNum", 0, "isUpvote", false);
        });
        s.api("replylist", r -> Store.listOf("list", List.of()));
        s.api("newpostsbytag", r -> Store.listOf("list", Store.page(community, r)));
        // the pictures of the community posts, as ImageModel (richMediaType 1 picture, 2 GIF)
        s.api("starresourcecenter", r -> {
            List<Map<String, Object>> images = new ArrayList<>();
            for (Map<String, Object> post : community) {
                if (post.get("contents") instanceof JsonArray) {
                    for (JsonElement e : (JsonArray) post.get("contents")) {
                        JsonObject media = e.getAsJsonObject().has("gif") ? e.getAsJsonObject().getAsJsonObject("gif")
                                : e.getAsJsonObject().getAsJsonObject("image");
                        if (media != null) {
                            String url = media.get("url").getAsString();
                            images.add(Store.map("richMediaType", e.getAsJsonObject().has("gif") ? 2 : 1, "thumbUrl", url, "realUrl", url));
                        }
                    }
                }
            }
            return Store.listOf("list", Store.page(images, r));
        });
    }

    static void manager(Store st, Tribe t, Req r) {
        int d = st.duty(t, r.me().id);
        if (d != Store.LORD && d != Store.ADMIN) {
            throw new ApiError(ApiError.UNAUTHORIZED, "没有权限");
        }
    }

    static int urgentToday(Store st, String tribeId) {
        int n = 0;
        for (Post p : st.posts.values()) {
            n += p.tribeId.equals(tribeId) && p.urgent == 1 && p.addTime >= Store.today() ? 1 : 0;
        }
        return n;
    }

    static Map<String, Object> submit(Store st, Req r, Post p) {
        Tribe t = st.tribe(r.need("tribeID"));
        User me = r.me();
        int type = r.num("type", 1);
        if (type != 3 || p.id != null && !p.authorId.equals(me.id)) {
            manager(st, t, r);
        } else if (st.duty(t, me.id) == Store.VISITOR) {
            throw new ApiError(0, "请先加入站子");
        }
        int urgent = r.num("urgent", 0);
        if (urgent == 1 && p.urgent == 0 && urgentToday(st, t.id) >= 3) {
            throw new ApiError(0, "今日发短信的次数已达到上限");
        }
        if (p.id == null) {
            p.id = st.newId();
            p.authorId = me.id;
            p.tribeId = t.id;
            p.addTime = System.currentTimeMillis();
            st.posts.put(p.id, p);
        }
        p.type = type;
        p.name = r.opt("name");
        p.contents = r.opt("contents");
        p.pic = r.opt("pic");
        p.number = r.num("number", 0);
        p.urgent = urgent;
        p.state = r.num("state", 0);
        p.receiver = r.num("broadcastType", 0);
        p.endTime = time(r.opt("endTime"));
        p.timing = time(r.opt("timing"));
        p.teamIds.clear();
        for (String id : r.opt("teamID").split(",")) {
            if (!id.isEmpty()) {
                p.teamIds.add(id);
            }
        }
        p.readers.clear();
        p.readers.add(me.id);
        return st.post(p, me.id);
    }

    static long time(String yyyyMMddHHmm) {
        try {
            return yyyyMMddHHmm.isEmpty() ? 0 : new SimpleDateFormat("yyyy/MM/dd HH:mm").parse(yyyyMMddHHmm).getTime();
        } catch (java.text.ParseException e) {
            throw new ApiError(0, "时间格式错误");
        }
    }

    static Map<String, Object> topic(Map<String, Object> topic, Map<String, Map<String, Integer>> votes, String viewer) {
        if (topic == null) {
            throw new ApiError(ApiError.NO_RESULT, "暂无话题");
        }
        Map<String, Integer> v = votes.get(topic.get("topicID"));
        int agree = 0;
        for (int choice : v.values()) {
            agree += choice == 1 ? 1 : 0;
        }
        Map<String, Object> m = new HashMap<>(topic);
        m.put("agreeJoinCount", agree);
        m.put("againstJoinCount", v.size() - agree);
        m.put("haveJoin", v.containsKey(viewer) ? 1 : 0);
        m.put("userJoinType", v.getOrDefault(viewer, 1));
        return m;
    }
}
