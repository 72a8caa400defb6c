/* Part of the local server replacement (written with the IM SDK stand-in, com.netease.nimlib): the IM server,
 * mounted at /im/. The stand-in POSTs JSON to /im/<op> with "account" and "token" (the app's userID and the
 * token its login returned, checked through ImDirectory) and gets {"code": 200, ...} or a code of the app's IM
 * error table (302 bad login, 803 no such team, 804 not a member, 13002 not in the chat room, 404 unknown). Chat
 * rooms are the tribes' rooms: their members (roomMember) are the tribe's, with its roles; who is in a room now
 * (enterRoom, exitRoom; a logout leaves them all), and its messages, kept for the room (roomHistory) and queued for
 * everyone in it, are the IM side's. Kept in memory per account: its
 * message store (as the real SDK keeps one on the device), unread counts, blacklist and the events it has not
 * yet taken (messages, custom notifications, team changes), which its client long-polls at /im/poll. Files of
 * image/file messages go up to /im/upload and are served at /im/file/<id>. */
package localserver.im;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import localserver.ImDirectory;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ImHandler implements HttpHandler {
    /**
     * How long a poll waits for an event; the team state is compared every POLL_STEP_MS meanwhile.
     */
    private static final long POLL_HOLD_MS = 2000;
    private static final long POLL_STEP_MS = 200;

    private final ImDirectory directory;
    private final Gson gson = new Gson();
    private final Map<String, List<JsonObject>> stores = new HashMap<>();
    private final Map<String, Map<String, Integer>> unread = new HashMap<>();
    private final Map<String, List<JsonObject>> events = new HashMap<>();
    private final Map<String, Set<String>> blacklists = new HashMap<>();
    /**
     * Accounts being polled for (a notice for online users only reaches these), and the login count of each,
     * which ends the polls of an earlier login.
     */
    private final Set<String> online = new HashSet<>();
    private final Map<String, Integer> logins = new HashMap<>();
    /**
     * For each logged-in account, its teams as it was last told of them: teamId -> {"team", "members"}.
     */
    private final Map<String, Map<String, JsonObject>> teamViews = new HashMap<>();
    /**
     * Uploaded files are kept in this in-memory map and served back from this handler, whereas the
     * real IM service puts message attachments in its own cloud storage.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * For each chat room: the accounts in it, and its messages.
     */
    private final Map<String, Set<String>> rooms = new HashMap<>();
    private final Map<String, List<JsonObject>> roomMessages = new HashMap<>();
    private long seq;
    private long lastTime;

    public ImHandler(ImDirectory directory) {
        this.directory = directory;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String op = exchange.getRequestURI().getPath().replaceFirst("^.*?/im/", "");
            if (op.startsWith("file/")) {
                byte[] file = files.get(op.substring(5));
                send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            JsonObject reply;
            try {
                reply = op.equals("upload") ? upload(exchange) : answer(op, readBody(exchange));
            } catch (RuntimeException e) {
                reply = code(414);
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String op, JsonObject body) {
        String account = string(body, "account");
        if (account == null || !directory.checkImLogin(account, string(body, "token"))) {
            return code(302);
        }
        switch (op) {
            case "login":
                return login(account);
            case "poll":
                return poll(account, body.get("after").getAsLong(), body.has("login") ? body.get("login").getAsInt() : null);
            case "logout":
                return logout(account, body.get("after").getAsLong());
            case "send":
                return send(account, body.getAsJsonObject("msg"));
            case "save":
                return save(account, body.getAsJsonObject("msg"));
            case "history":
                return history(account, body);
            case "byUuid":
                return byUuid(account, body);
            case "delete":
                return delete(account, string(body, "uuid"));
            case "clear":
                return clear(account, body);
            case "clearUnread":
                return clearUnread(account, body);
            case "recent":
                return recent(account);
            case "notify":
                return notify(account, body.getAsJsonObject("notification"));
            case "team":
                return team(account, string(body, "teamId"));
            case "teams":
                return teams(account);
            case "members":
                return members(string(body, "teamId"));
            case "join":
                return join(account, string(body, "teamId"));
            case "quit":
                return code(directory.quitTeam(string(body, "teamId"), account) ? 200 : 804);
            case "mute":
                return mute(account, string(body, "teamId"), body.get("mute").getAsBoolean());
            case "black":
                return black(account, string(body, "op"), string(body, "target"));
            case "user":
                return user(string(body, "target"));
            case "roomMember":
                return roomMember(string(body, "roomId"), string(body, "target"));
            case "enterRoom":
                return inRoom(account, string(body, "roomId"), true);
            case "exitRoom":
                return inRoom(account, string(body, "roomId"), false);
            case "roomHistory":
                return roomHistory(string(body, "roomId"), body.get("start").getAsLong(), body.get("limit").getAsInt());
            default:
                return code(404);
        }
    }

    private synchronized JsonObject login(String account) {
        logins.merge(account, 1, Integer::sum);
        // a login again without logout keeps what the client was told, so changes made meanwhile still reach it
        teamViews.putIfAbsent(account, teamStates(account));
        notifyAll();
        JsonObject reply = code(200);
        reply.addProperty("login", logins.get(account));
        return reply;
    }

    /**
     * Drops the events up to "after" (the client has handled them), then waits until there is an event, the
     * hold time ends or another login of the account starts; returns the pending events. The poll of a login
     * (its number, if given) that a later login or logout of the account has ended is answered 417.
     */
    private synchronized JsonObject poll(String account, long after, Integer ofLogin) {
        if (ofLogin != null && ofLogin < logins.getOrDefault(account, 0)) {
            return code(417);
        }
        List<JsonObject> queue = queue(account);
        queue.removeIf(event -> event.get("seq").getAsLong() <= after);
        Integer login = logins.get(account);
        long end = System.currentTimeMillis() + POLL_HOLD_MS;
        online.add(account);
        while (true) {
            if (teamViews.containsKey(account)) {
                queueTeamChanges(account);
            }
            long left = end - System.currentTimeMillis();
            if (!queue.isEmpty() || left <= 0 || !Objects.equals(login, logins.get(account))) {
                break;
            }
            try {
                wait(Math.min(left, POLL_STEP_MS));
            } catch (InterruptedException e) {
                break;
            }
        }
        JsonObject reply = code(200);
        reply.add("events", gson.toJsonTree(queue));
        return reply;
    }

    private synchronized JsonObject logout(String account, long after) {
        queue(account).removeIf(event -> event.get("seq").getAsLong() <= after);
        logins.merge(account, 1, Integer::sum);
        online.remove(account);
        teamViews.remove(account);
        rooms.values().forEach(room -> room.remove(account));
        notifyAll();
        return code(200);
    }

    /**
     * Stores the message for its sender and each receiver (a P2P receiver sees the sender as the session) and
     * queues it for the receivers. A blacklisted sender's P2P message reaches no one. A chat room's message is kept
     * for the room and queued for everyone else in it.
     */
    private synchronized JsonObject send(String account, JsonObject msg) {
        String sessionId = string(msg, "sessionId");
        List<String> receivers = new ArrayList<>();
        if ("ChatRoom".equals(string(msg, "sessionType"))) {
            return roomSend(account, sessionId, msg);
        } else if ("Team".equals(string(msg, "sessionType"))) {
            ImDirectory.Team team = directory.team(sessionId);
            if (team == null) {
                return code(803);
            }
            if (!team.members.contains(account)) {
                return code(804);
            }
            receivers.addAll(team.members);
            receivers.remove(account);
        } else if ("P2P".equals(string(msg, "sessionType"))) {
            if (!sessionId.equals(account) && !blacklist(sessionId).contains(account)) {
                receivers.add(sessionId);
            }
        } else {
            return code(414);
        }
        msg.addProperty("from", account);
        msg.addProperty("time", nextTime());
        msg.addProperty("status", "success");
        store(account).add(msg);
        boolean countsUnread = !msg.has("unread") || msg.get("unread").getAsBoolean();
        for (String receiver : receivers) {
            JsonObject copy = msg.deepCopy();
            if ("P2P".equals(string(msg, "sessionType"))) {
                copy.addProperty("sessionId", account);
            }
            store(receiver).add(copy);
            if (countsUnread) {
                unread(receiver).merge(sessionKey(copy), 1, Integer::sum);
            }
            queueEvent(receiver, "msg", copy);
        }
        JsonObject reply = code(200);
        reply.addProperty("from", account);
        reply.addProperty("time", msg.get("time").getAsLong());
        return reply;
    }

    private JsonObject roomSend(String account, String roomId, JsonObject msg) {
        Set<String> room = room(roomId);
        if (!room.contains(account)) {
            return code(13002);
        }
        msg.addProperty("from", account);
        msg.addProperty("time", nextTime());
        msg.addProperty("status", "success");
        roomMessages.computeIfAbsent(roomId, key -> new ArrayList<>()).add(msg);
        for (String receiver : room) {
            if (!receiver.equals(account)) {
                queueEvent(receiver, "msg", msg);
            }
        }
        JsonObject reply = code(200);
        reply.addProperty("from", account);
        reply.addProperty("time", msg.get("time").getAsLong());
        return reply;
    }

    private synchronized JsonObject save(String account, JsonObject msg) {
        msg.addProperty("from", account);
        if (!msg.has("time") || msg.get("time").getAsLong() == 0) {
            msg.addProperty("time", nextTime());
        }
        msg.addProperty("status", "success");
        store(account).add(msg);
        JsonObject reply = code(200);
        reply.addProperty("from", account);
        return reply;
    }

    /**
     * Up to "limit" messages of the session before ("old"; anchor 0 = no bound) or after the anchor time, the
     * far side bounded by "to" (0 = none), of the given types (none = all); oldest first.
     */
    private synchronized JsonObject history(String account, JsonObject query) {
        String key = sessionKey(query);
        long anchor = query.get("anchor").getAsLong();
        long to = query.get("to").getAsLong();
        boolean old = query.get("old").getAsBoolean();
        int limit = query.get("limit").getAsInt();
        Set<String> types = new HashSet<>();
        for (JsonElement type : query.getAsJsonArray("types")) {
            types.add(type.getAsString());
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject msg : store(account)) {
            long time = msg.get("time").getAsLong();
            boolean inRange = old ? (anchor == 0 || time < anchor) && time >= to : time > anchor && (to == 0 || time <= to);
            if (inRange && key.equals(sessionKey(msg)) && (types.isEmpty() || types.contains(string(msg, "msgType")))) {
                hits.add(msg);
            }
        }
        hits.sort(Comparator.comparingLong(msg -> msg.get("time").getAsLong()));
        if (hits.size() > limit) {
            hits = old ? hits.subList(hits.size() - limit, hits.size()) : hits.subList(0, limit);
        }
        return messages(hits);
    }

    private synchronized JsonObject byUuid(String account, JsonObject body) {
        Set<String> uuids = new HashSet<>();
        for (JsonElement uuid : body.getAsJsonArray("uuids")) {
            uuids.add(uuid.getAsString());
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject msg : store(account)) {
            if (uuids.contains(string(msg, "uuid"))) {
                hits.add(msg);
            }
        }
        return messages(hits);
    }

    private synchronized JsonObject delete(String account, String uuid) {
        store(account).removeIf(msg -> uuid.equals(string(msg, "uuid")));
        return code(200);
    }

    private synchronized JsonObject clear(String account, JsonObject session) {
        String key = sessionKey(session);
        store(account).removeIf(msg -> key.equals(sessionKey(msg)));
        unread(account).remove(key);
        return code(200);
    }

    private synchronized JsonObject clearUnread(String account, JsonObject session) {
        unread(account).remove(sessionKey(session));
        return code(200);
    }

    /**
     * The account's sessions (chat rooms left out) with their last message time and unread count, newest first.
     */
    private synchronized JsonObject recent(String account) {
        Map<String, JsonObject> contacts = new LinkedHashMap<>();
        for (JsonObject msg : store(account)) {
            if ("ChatRoom".equals(string(msg, "sessionType"))) {
                continue;
            }
            String key = sessionKey(msg);
            JsonObject contact = contacts.get(key);
            long time = msg.get("time").getAsLong();
            if (contact == null) {
                contact = new JsonObject();
                contact.addProperty("contactId", string(msg, "sessionId"));
                contact.addProperty("sessionType", string(msg, "sessionType"));
                contact.addProperty("unreadCount", unread(account).getOrDefault(key, 0));
                contacts.put(key, contact);
            }
            if (!contact.has("time") || contact.get("time").getAsLong() < time) {
                contact.addProperty("time", time);
            }
        }
        List<JsonObject> list = new ArrayList<>(contacts.values());
        list.sort(Comparator.comparingLong((JsonObject contact) -> contact.get("time").getAsLong()).reversed());
        JsonObject reply = code(200);
        reply.add("contacts", gson.toJsonTree(list));
        return reply;
    }

    private synchronized JsonObject notify(String account, JsonObject notification) {
        String sessionId = string(notification, "sessionId");
        List<String> receivers = new ArrayList<>();
        boolean p2p = "P2P".equals(string(notification, "sessionType"));
        if (p2p) {
            if (!blacklist(sessionId).contains(account)) {
                receivers.add(sessionId);
            }
        } else {
            ImDirectory.Team team = directory.team(sessionId);
            if (team == null) {
                return code(803);
            }
            receivers.addAll(team.members);
            receivers.remove(account);
        }
        notification.addProperty("fromAccount", account);
        notification.addProperty("time", System.currentTimeMillis());
        boolean onlineOnly = !notification.has("sendToOnlineUserOnly") || notification.get("sendToOnlineUserOnly").getAsBoolean();
        for (String receiver : receivers) {
            if (onlineOnly && !online.contains(receiver)) {
                continue;
            }
            JsonObject copy = notification.deepCopy();
            if (p2p) {
                copy.addProperty("sessionId", account);
            }
            queueEvent(receiver, "notification", copy);
        }
        return code(200);
    }

    private JsonObject team(String account, String teamId) {
        ImDirectory.Team team = directory.team(teamId);
        if (team == null) {
            return code(803);
        }
        JsonObject reply = code(200);
        reply.add("team", teamJson(teamId, team, account));
        return reply;
    }

    private JsonObject teams(String account) {
        JsonArray teams = new JsonArray();
        for (JsonObject state : teamStates(account).values()) {
            teams.add(state.get("team"));
        }
        JsonObject reply = code(200);
        reply.add("teams", teams);
        return reply;
    }

    private JsonObject members(String teamId) {
        ImDirectory.Team team = directory.team(teamId);
        if (team == null) {
            return code(803);
        }
        JsonObject reply = code(200);
        reply.add("members", memberJson(teamId, team, team.members));
        return reply;
    }

    private JsonObject join(String account, String teamId) {
        int code = directory.applyJoinTeam(teamId, account);
        return code == 200 ? team(account, teamId) : code(code);
    }

    private JsonObject mute(String account, String teamId, boolean mute) {
        if (directory.team(teamId) == null) {
            return code(803);
        }
        directory.muteTeam(teamId, account, mute);
        return code(200);
    }

    private synchronized JsonObject black(String account, String op, String target) {
        Set<String> blacklist = blacklist(account);
        JsonObject reply = code(200);
        if (op.equals("add")) {
            blacklist.add(target);
        } else if (op.equals("remove")) {
            blacklist.remove(target);
        } else {
            reply.addProperty("black", blacklist.contains(target));
        }
        return reply;
    }

    private JsonObject user(String target) {
        String name = directory.userName(target);
        if (name == null) {
            return code(404);
        }
        JsonObject user = new JsonObject();
        user.addProperty("account", target);
        user.addProperty("name", name);
        user.addProperty("avatar", directory.userAvatar(target));
        JsonObject reply = code(200);
        reply.add("user", user);
        return reply;
    }

    /**
     * A member of a chat room (a tribe's room) as the client's ChatRoomMember; 404 when the account is not in it.
     */
    private JsonObject roomMember(String roomId, String target) {
        String type = directory.roomMemberType(roomId, target);
        if (type == null) {
            return code(404);
        }
        JsonObject member = new JsonObject();
        member.addProperty("roomId", roomId);
        member.addProperty("account", target);
        member.addProperty("nick", directory.userName(target));
        member.addProperty("avatar", directory.userAvatar(target));
        member.addProperty("memberType", type);
        JsonObject reply = code(200);
        reply.add("member", member);
        return reply;
    }

    private synchronized JsonObject inRoom(String account, String roomId, boolean in) {
        if (in) {
            room(roomId).add(account);
        } else {
            room(roomId).remove(account);
        }
        return code(200);
    }

    /**
     * Up to "limit" messages of the room before "start" (0 = no bound), newest first.
     */
    private synchronized JsonObject roomHistory(String roomId, long start, int limit) {
        List<JsonObject> hits = new ArrayList<>();
        List<JsonObject> all = roomMessages.getOrDefault(roomId, new ArrayList<>());
        for (int i = all.size() - 1; i >= 0 && hits.size() < limit; i--) {
            if (start == 0 || all.get(i).get("time").getAsLong() < start) {
                hits.add(all.get(i));
            }
        }
        return messages(hits);
    }

    private JsonObject upload(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String account = query.get("account");
        if (account == null || !directory.checkImLogin(account, query.get("token"))) {
            return code(302);
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        files.put(id, bytes);
        JsonObject reply = code(200);
        String path = exchange.getRequestURI().getPath();
        String mount = path.substring(0, path.indexOf("/im/") + "/im/".length());
        reply.addProperty("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + mount + "file/" + id);
        return reply;
    }

    /**
     * Queues teamUpdate / teamRemove / memberUpdate / memberRemove events for what changed in the account's
     * teams since it was last told.
     */
    private void queueTeamChanges(String account) {
        Map<String, JsonObject> told = teamViews.get(account);
        Map<String, JsonObject> now = teamStates(account);
        if (now.equals(told)) {
            return;
        }
        for (Map.Entry<String, JsonObject> entry : now.entrySet()) {
            JsonObject before = told.get(entry.getKey());
            JsonObject after = entry.getValue();
            if (before == null || !before.get("team").equals(after.get("team"))) {
                queueEvent(account, "teamUpdate", after.get("team"));
            }
            JsonArray members = before == null ? new JsonArray() : before.getAsJsonArray("members");
            JsonArray added = new JsonArray();
            for (JsonElement member : after.getAsJsonArray("members")) {
                if (!members.contains(member)) {
                    added.add(member);
                }
            }
            JsonArray removed = new JsonArray();
            for (JsonElement member : members) {
                if (!after.getAsJsonArray("members").contains(member)) {
                    removed.add(member);
                }
            }
            if (before != null && added.size() > 0) {
                queueEvent(account, "memberUpdate", added);
            }
            if (removed.size() > 0) {
                queueEvent(account, "memberRemove", removed);
            }
        }
        for (Map.Entry<String, JsonObject> entry : told.entrySet()) {
            if (!now.containsKey(entry.getKey())) {
                JsonObject team = entry.getValue().getAsJsonObject("team").deepCopy();
                team.addProperty("mine", false);
                queueEvent(account, "teamRemove", team);
            }
        }
        teamViews.put(account, now);
    }

    /**
     * The account's teams: teamId -> {"team": as the client's Team, "members": as its TeamMembers}.
     */
    private Map<String, JsonObject> teamStates(String account) {
        Map<String, JsonObject> states = new HashMap<>();
        for (String teamId : directory.teamsOf(account)) {
            ImDirectory.Team team = directory.team(teamId);
            if (team != null) {
                JsonObject state = new JsonObject();
                state.add("team", teamJson(teamId, team, account));
                state.add("members", memberJson(teamId, team, team.members));
                states.put(teamId, state);
            }
        }
        return states;
    }

    private JsonObject teamJson(String teamId, ImDirectory.Team team, String account) {
        JsonObject json = new JsonObject();
        json.addProperty("id", teamId);
        json.addProperty("name", team.name);
        json.addProperty("icon", team.icon);
        json.addProperty("tribeId", team.tribeId);
        json.addProperty("memberCount", team.members.size());
        json.addProperty("mine", team.members.contains(account));
        json.addProperty("muted", team.mutedBy.contains(account));
        return json;
    }

    private JsonArray memberJson(String teamId, ImDirectory.Team team, List<String> accounts) {
        JsonArray members = new JsonArray();
        for (String member : accounts) {
            JsonObject json = new JsonObject();
            json.addProperty("tid", teamId);
            json.addProperty("account", member);
            json.addProperty("type", member.equals(team.owner) ? "Owner" : "Normal");
            members.add(json);
        }
        return members;
    }

    private void queueEvent(String account, String kind, JsonElement payload) {
        JsonObject event = new JsonObject();
        event.addProperty("seq", ++seq);
        event.add(kind, payload);
        queue(account).add(event);
        notifyAll();
    }

    private long nextTime() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private List<JsonObject> store(String account) {
        return stores.computeIfAbsent(account, key -> new ArrayList<>());
    }

    private List<JsonObject> queue(String account) {
        return events.computeIfAbsent(account, key -> new ArrayList<>());
    }

    private Map<String, Integer> unread(String account) {
        return unread.computeIfAbsent(account, key -> new HashMap<>());
    }

    private Set<String> room(String roomId) {
        return rooms.computeIfAbsent(roomId, key -> new HashSet<>());
    }

    private Set<String> blacklist(String account) {
        return blacklists.computeIfAbsent(account, key -> new HashSet<>());
    }

    private static String sessionKey(JsonObject json) {
        return string(json, "sessionType") + "/" + string(json, "sessionId");
    }

    private JsonObject messages(List<JsonObject> list) {
        JsonObject reply = code(200);
        reply.add("msgs", gson.toJsonTree(list));
        return reply;
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject code(int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        return reply;
    }

    private JsonObject readBody(HttpExchange exchange) throws IOException {
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        return body == null ? new JsonObject() : body;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
