/* Local server replacement (not the app's server): a small HTTP server on loopback (JDK com.sun.net.httpserver)
 * that plays the app's API of shared/api.md on its own in-memory state, plus file upload, the STS token and the
 * OSS objects, the short-URL services, the Weibo API calls and the web pages the app opens; the IM side is
 * mounted at /api/im/. Start: LocalServer.main (port argument, default 8080), or start(0) + pointAppAtThis() in tests. */
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import localserver.im.ImHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class LocalServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An API endpoint: answers the envelope's data part, or throws Req.ApiError. */
    interface Api {
        Object call(Req r) throws IOException;
    }

    /** A raw handler under a path prefix (files, OSS, pages, short URLs, Weibo). */
    interface Raw {
        void handle(Req r) throws IOException;
    }

    // paths whose userID the request bean chooses (it may name another user than the logged-in one)
    private static final Set<String> USER_ID_CHOSEN = new HashSet<>(Arrays.asList((
            "tribe/chat/getchatroominfo tribe/post/canceljoinpost tribe/post/getlast tribe/post/joinpost "
            + "tribe/team/editteamverifytype tribe/team/exitteam tribe/team/getteaminfo tribe/team/jointeam "
            + "tribe/team/kickuser tribe/team/muteallteammember tribe/team/muteteam tribe/team/removeteam "
            + "tribe/team/teamlist tribe/team/tribeindex tribe/team/teamadminsetting "
            + "tribe/chat/chatadminsetting tribe/topic/addtopic tribe/topic/gettopic tribe/topic/jointopic "
            + "tribe/tribeInfo/bigguardtoplist tribe/tribeInfo/edittribetype tribe/tribeInfo/getuserdata "
            + "tribe/tribeInfo/guardranklist tribe/tribeInfo/inviteuser tribe/tribeInfo/kickuser "
            + "tribe/tribeInfo/leftmenutribe tribe/tribeInfo/tribeadminsetting tribe/tribeInfo/tribeexit "
            + "tribe/tribeInfo/tribejoin tribe/tribeInfo/updatetritbeuser tribe/tribeInfo/userjoininfo "
            + "tribe/tribeInfo/userjointribelist tribe/tribeInfo/userjointribeteamlist "
            + "tribe/tribeInfo/usertribeindex tribe/user/bindaccount tribe/user/binduserlist "
            + "tribe/user/newautologin tribe/user/updategetui tribe/user/updateuserinfo").split(" ")));
    final Store store = new Store();
    private final Map<String, Api> apis = new LinkedHashMap<>();
    // prefixes, longest first
    private final Map<String, Raw> mounts = new TreeMap<>((a, b) -> b.length() != a.length() ? b.length() - a.length() : a.compareTo(b));
    private HttpServer http;
    // what checkUpdate answers instead of the installed version (1, "1.0.0"), or null
    Map<String, Object> announcedVersion;

    public static LocalServer start(int port) throws IOException {
        LocalServer s = new LocalServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.setExecutor(Executors.newCachedThreadPool(run -> {
            Thread t = new Thread(run, "localserver");
            t.setDaemon(true);
            return t;
        }));
        AccountApis.mount(s);
        TribeApis.mount(s);
        TeamApis.mount(s);
        PostApis.mount(s);
        PointsApis.mount(s);
        FileApis.mount(s);
        WebApis.mount(s);
        s.http.createContext("/", s::dispatch);
        // the IM side answers on its own threads (it long-polls), outside the API's lock
        s.http.createContext("/api/im/", new ImHandler(new ImBridge(s.store)));
        s.http.start();
        log("listening on " + s.baseUrl());
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Points every setting of the app (system properties) at this server. */
    public void pointAppAtThis() {
        String b = baseUrl();
        System.setProperty("renvodex.mainUrl", b + "/api");
        // the OSS SDK puts the bucket first in the path for an IP endpoint and drops any path of its own
        System.setProperty("renvodex.ossEndpoint", b);
        System.setProperty("renvodex.weiboApiUrl", b + "/weibo");
        System.setProperty("renvodex.webUrl", b + "/web");
        System.setProperty("renvodex.shortUrlBaidu", b + "/short/baidu");
        System.setProperty("renvodex.shortUrlK3v", b + "/short/k3v?app=shorturl.set");
        System.setProperty("renvodex.shortUrlSina", b + "/short/sina");
    }

    /** The last SMS code made for a phone (the server writes it to its log instead of sending it). */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** The Getui client id a user last reported (updategetui), or null. */
    public String pushClientId(String userID) {
        synchronized (store) {
            Store.User u = store.users.get(userID);
            return u == null ? null : u.pushClientId;
        }
    }

    /** What the Weibo API was sent, oldest first: statuses and comments as it answered them (JSON objects). */
    public List<Object> weiboSent() {
        synchronized (store) {
            return new ArrayList<>(store.weibo);
        }
    }

    /** The data of the client debug logs received (senddebulo), oldest first. */
    public List<Object> debugLogs() {
        synchronized (store) {
            return new ArrayList<>(store.debugLogs);
        }
    }

    /** Makes checkUpdate offer this version; its APK is served at the downloadUrl it answers. */
    public void announceVersion(int code, String name, String changeLog, boolean forceUpdate) {
        synchronized (store) {
            announcedVersion = Store.map("appVersionName", name, "appVersionCode", code, "changeLog", changeLog,
                    "isForceUpdate", forceUpdate, "downloadUrl", baseUrl() + "/download/app-" + name + ".apk");
        }
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LocalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.pointAppAtThis();
        for (String key : new String[]{"mainUrl", "ossEndpoint", "weiboApiUrl", "webUrl", "shortUrlBaidu", "shortUrlK3v", "shortUrlSina"}) {
            log("-Drenvodex." + key + "=" + System.getProperty("renvodex." + key));
        }
    }

    static void log(String line) {
        System.out.println("[localserver] " + line);
    }

    void api(String path, Api api) {
        apis.put(path, api);
    }

    void mount(String prefix, Raw raw) {
        mounts.put(prefix, raw);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            for (Map.Entry<String, Raw> m : mounts.entrySet()) {
                if (path.startsWith(m.getKey())) {
                    Req r = new Req(ex, path.substring(m.getKey().length()), store);
                    synchronized (store) {
                        m.getValue().handle(r);
                    }
                    return;
                }
            }
            if (path.startsWith("/api/")) {
                answerApi(new Req(ex, path.substring(5), store));
                return;
            }
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answerApi(Req r) throws IOException {
        Map<String, Object> env = new LinkedHashMap<>();
        Api api = apis.get(r.path);
        try {
            if (api == null) {
                throw new Req.ApiError(Req.ApiError.NO_RESULT, "未知接口 " + r.path);
            }
            Object data;
            synchronized (store) {
                // elsewhere userID is the logged-in user's (the public parameter or the session's id)
                Store.User caller = store.sessions.get(String.valueOf(r.header("tribeToken")));
                if (caller != null && r.params.containsKey("userID") && !caller.id.equals(r.params.get("userID"))
                        && !USER_ID_CHOSEN.contains(r.path)) {
                    throw new Req.ApiError(Req.ApiError.UNAUTHORIZED, "未授权访问");
                }
                data = api.call(r);
            }
            env.put("status", 1);
            env.put("msg", "");
            env.put("data", data == null ? new LinkedHashMap<>() : data);
        } catch (Req.ApiError e) {
            env.put("status", e.status);
            env.put("msg", e.getMessage());
        }
        log(r.ex.getRequestMethod() + " " + r.path + " " + r.params + " -> " + env.get("status"));
        json(r.ex, env);
    }

    static void json(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
