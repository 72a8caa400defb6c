/* Part of the NetEase IM SDK stand-in (not NetEase's code): the client core. It talks to the IM side of the
 * local server (base URL: the setting renvodex.mainUrl + "/im/"; JSON POSTs, replies {"code": 200, ...}), keeps
 * the login, long-polls the server for what reaches the logged-in account and hands events to the observers
 * on the main thread. */
package com.netease.nimlib.impl;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImClient {
    static final Gson GSON = new Gson();
    static final Type MEMBERS = new TypeToken<List<TeamMember>>() {
    }.getType();
    static final Type CONTACTS = new TypeToken<List<RecentContact>>() {
    }.getType();
    /**
     * Codes of the app's IM error table: the server can't be reached; the call needs a login.
     */
    static final int NETWORK_ERROR = 415;
    static final int NOT_LOGGED_IN = 13001;
    /**
     * The IM side's answer to a poll of a login that a newer login of the account (another device) has ended.
     */
    static final int KICKED = 417;

    private static final ExecutorService IO = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "nim-io");
        thread.setDaemon(true);
        return thread;
    });

    static final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<LoginSyncStatus>> syncObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<List<ChatRoomMessage>>> roomReceiveObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<List<Team>>> teamUpdateObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<Team>> teamRemoveObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<List<TeamMember>>> memberUpdateObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<List<TeamMember>>> memberRemoveObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<BlackListChangedNotify>> blackListObservers = new CopyOnWriteArrayList<>();
    static volatile MsgAttachmentParser attachmentParser;

    private static String account;
    private static String token;
    private static volatile StatusCode status = StatusCode.UNLOGIN;
    /**
     * Counts logins and logouts; a poller started for an older one stops.
     */
    private static int generation;
    /**
     * The IM side's number of the current login; its polls carry it.
     */
    private static int serverLogin;
    /**
     * Last event of the current login handed to the observers; the server drops the events up to it.
     */
    private static long lastSeq;

    /**
     * An IM server reply whose code is not 200.
     */
    static class Failure extends Exception {
        final int code;

        Failure(int code) {
            super("IM code " + code);
            this.code = code;
        }
    }

    interface Task<T> {
        T run() throws Exception;
    }

    static synchronized String account() {
        return account;
    }

    public static StatusCode status() {
        return status;
    }

    public static File cacheDir(DirCacheFileType type) {
        return new File(System.getProperty("java.io.tmpdir"), "nim-cache/" + type.name().toLowerCase());
    }

    static <T> Call<T> submit(Task<T> task) {
        return execute(new Call<T>(), task);
    }

    /**
     * Runs the task off the main thread and ends the call with its result, its failure code (415 when the
     * server can't be reached) or its exception.
     */
    static <T> Call<T> execute(final Call<T> call, final Task<T> task) {
        IO.execute(() -> {
            try {
                call.succeed(task.run());
            } catch (Failure failure) {
                call.fail(failure.code);
            } catch (IOException e) {
                call.fail(NETWORK_ERROR);
            } catch (Throwable e) {
                call.error(e);
            }
        });
        return call;
    }

    /**
     * Sends body, with the logged-in account and token, to /im/<op> and returns the reply.
     */
    static JsonObject request(String op, JsonObject body) throws IOException, Failure {
        synchronized (ImClient.class) {
            if (account == null) {
                throw new Failure(NOT_LOGGED_IN);
            }
            body.addProperty("account", account);
            body.addProperty("token", token);
        }
        JsonObject reply = post(op, body);
        int code = reply.get("code").getAsInt();
        if (code != 200) {
            throw new Failure(code);
        }
        return reply;
    }

    /**
     * request() for the SDK's blocking queries: null on any failure.
     */
    static JsonObject tryRequest(String op, JsonObject body) {
        try {
            return request(op, body);
        } catch (Exception e) {
            return null;
        }
    }

    static LoginInfo login(Call<LoginInfo> call, LoginInfo info) throws IOException, Failure {
        setStatus(StatusCode.LOGINING);
        JsonObject body = new JsonObject();
        body.addProperty("account", info.getAccount());
        body.addProperty("token", info.getToken());
        synchronized (ImClient.class) {
            // the polls of an earlier login stop now: the IM side ends that login with this one
            generation++;
        }
        JsonObject reply;
        int code;
        try {
            reply = post("login", body);
            code = reply.get("code").getAsInt();
        } catch (IOException e) {
            setStatus(StatusCode.NET_BROKEN);
            throw e;
        }
        if (code != 200) {
            StatusCode failed = StatusCode.statusOfResCode(code);
            setStatus(failed != null ? failed : StatusCode.UNLOGIN);
            throw new Failure(code);
        }
        int loginGeneration;
        synchronized (ImClient.class) {
            if (call.isAborted()) {
                return info;
            }
            account = info.getAccount();
            token = info.getToken();
            serverLogin = reply.get("login").getAsInt();
            loginGeneration = ++generation;
            lastSeq = 0;
        }
        setStatus(StatusCode.LOGINED);
        notify(syncObservers, LoginSyncStatus.BEGIN_SYNC);
        notify(syncObservers, LoginSyncStatus.SYNC_COMPLETED);
        IO.execute(() -> poll(loginGeneration));
        return info;
    }

    static void logout() {
        final JsonObject body = new JsonObject();
        synchronized (ImClient.class) {
            if (account == null) {
                return;
            }
            body.addProperty("account", account);
            body.addProperty("token", token);
            body.addProperty("after", lastSeq);
            account = null;
            token = null;
            generation++;
        }
        // Tells the server which events were handled, and ends the poll it holds.
        IO.execute(() -> {
            try {
                post("logout", body);
            } catch (IOException ignored) {
            }
        });
        setStatus(StatusCode.UNLOGIN);
    }

    /**
     * Asks the server for the account's events until the login ends. The server holds each poll until an
     * event comes or a short time passes, and drops the events up to "after".
     */
    private static void poll(int pollGeneration) {
        while (true) {
            JsonObject body = new JsonObject();
            synchronized (ImClient.class) {
                if (pollGeneration != generation) {
                    return;
                }
                body.addProperty("account", account);
                body.addProperty("token", token);
                body.addProperty("after", lastSeq);
                body.addProperty("login", serverLogin);
            }
            JsonObject reply;
            try {
                reply = post("poll", body);
            } catch (IOException e) {
                if (isCurrent(pollGeneration) && status != StatusCode.NET_BROKEN) {
                    setStatus(StatusCode.NET_BROKEN);
                }
                sleep();
                continue;
            }
            if (!isCurrent(pollGeneration)) {
                return;
            }
            if (reply.get("code").getAsInt() != 200) {
                // The server no longer knows this login (e.g. it was restarted), or another device's login ended it.
                synchronized (ImClient.class) {
                    if (pollGeneration != generation) {
                        return;
                    }
                    account = null;
                    token = null;
                    generation++;
                }
                setStatus(reply.get("code").getAsInt() == KICKED ? StatusCode.KICKOUT : StatusCode.UNLOGIN);
                return;
            }
            if (status != StatusCode.LOGINED) {
                setStatus(StatusCode.LOGINED);
            }
            List<IMMessage> messages = new ArrayList<>();
            List<ChatRoomMessage> roomMessages = new ArrayList<>();
            List<Team> teams = new ArrayList<>();
            long seq = 0;
            for (JsonElement element : reply.getAsJsonArray("events")) {
                JsonObject event = element.getAsJsonObject();
                seq = Math.max(seq, event.get("seq").getAsLong());
                if (event.has("msg")) {
                    MessageImpl msg = MessageImpl.fromWire(event.getAsJsonObject("msg"));
                    if (msg.getSessionType() == SessionTypeEnum.ChatRoom) {
                        roomMessages.add(msg);
                    } else {
                        messages.add(msg);
                    }
                } else if (event.has("notification")) {
                    notify(notificationObservers, GSON.fromJson(event.get("notification"), CustomNotification.class));
                } else if (event.has("teamUpdate")) {
                    teams.add(GSON.fromJson(event.get("teamUpdate"), Team.class));
                } else if (event.has("teamRemove")) {
                    notify(teamRemoveObservers, GSON.fromJson(event.get("teamRemove"), Team.class));
                } else {
                    boolean removed = event.has("memberRemove");
                    List<TeamMember> members = GSON.fromJson(event.get(removed ? "memberRemove" : "memberUpdate"), MEMBERS);
                    notify(removed ? memberRemoveObservers : memberUpdateObservers, members);
                }
            }
            if (!teams.isEmpty()) {
                notify(teamUpdateObservers, teams);
            }
            if (!messages.isEmpty()) {
                notify(receiveObservers, messages);
                recentChanged();
            }
            if (!roomMessages.isEmpty()) {
                notify(roomReceiveObservers, roomMessages);
            }
            synchronized (ImClient.class) {
                if (pollGeneration == generation && seq > lastSeq) {
                    lastSeq = seq;
                }
            }
        }
    }

    private static synchronized boolean isCurrent(int pollGeneration) {
        return pollGeneration == generation;
    }

    private static void sleep() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Uploads a file to the server and returns its URL there.
     */
    static String upload(String path, String name) throws IOException, Failure {
        String query;
        synchronized (ImClient.class) {
            if (account == null) {
                throw new Failure(NOT_LOGGED_IN);
            }
            query = "upload?account=" + encode(account) + "&token=" + encode(token) + "&name=" + encode(name);
        }
        JsonObject reply = send(query, "application/octet-stream", Files.readAllBytes(new File(path).toPath()));
        if (reply.get("code").getAsInt() != 200) {
            throw new Failure(reply.get("code").getAsInt());
        }
        return reply.get("url").getAsString();
    }

    /**
     * Hands the account's recent contacts to their observers, after a message or an unread count changed.
     */
    static void recentChanged() {
        if (recentObservers.isEmpty()) {
            return;
        }
        JsonObject reply = tryRequest("recent", new JsonObject());
        if (reply != null) {
            notify(recentObservers, GSON.<List<RecentContact>>fromJson(reply.get("contacts"), CONTACTS));
        }
    }

    static void background(Runnable runnable) {
        IO.execute(runnable);
    }

    static void setStatus(StatusCode newStatus) {
        status = newStatus;
        notify(statusObservers, newStatus);
    }

    static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    static <T> void notify(final List<Observer<T>> observers, final T event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Observer<T> observer : observers) {
                observer.onEvent(event);
            }
        });
    }

    private static JsonObject post(String op, JsonObject body) throws IOException {
        return send(op, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject send(String pathAndQuery, String contentType, byte[] bytes) throws IOException {
        String base = System.getProperty("renvodex.mainUrl", "http://127.0.0.1:8080");
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/im/" + pathAndQuery).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject reply = GSON.fromJson(in, JsonObject.class);
                if (reply == null || !reply.has("code")) {
                    throw new IOException("no IM reply");
                }
                return reply;
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
