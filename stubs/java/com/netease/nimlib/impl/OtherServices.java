/* Part of the NetEase IM SDK stand-in (not NetEase's code): FriendService and FriendServiceObserve (the
 * blacklist, kept by the local server), UserService, MiscService (the cache folders, under java.io.tmpdir) and
 * SettingsServiceObserver. */
package com.netease.nimlib.impl;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.netease.nimlib.sdk.misc.MiscService;
import com.netease.nimlib.sdk.settings.SettingsServiceObserver;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class OtherServices implements FriendService, FriendServiceObserve, UserService, MiscService, SettingsServiceObserver {

    @Override
    public InvocationFuture<Void> addToBlackList(String account) {
        return blacklist("add", account);
    }

    @Override
    public InvocationFuture<Void> removeFromBlackList(String account) {
        return blacklist("remove", account);
    }

    private static InvocationFuture<Void> blacklist(final String op, String account) {
        final JsonObject body = black(op, account);
        final List<String> changed = Collections.singletonList(account);
        final List<String> none = Collections.emptyList();
        return ImClient.submit(() -> {
            ImClient.request("black", body);
            boolean added = op.equals("add");
            ImClient.notify(ImClient.blackListObservers, new BlackListChangedNotify(added ? changed : none, added ? none : changed));
            return null;
        });
    }

    @Override
    public boolean isInBlackList(String account) {
        JsonObject reply = ImClient.tryRequest("black", black("has", account));
        return reply != null && reply.get("black").getAsBoolean();
    }

    @Override
    public void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
        ImClient.observe(ImClient.blackListObservers, observer, register);
    }

    @Override
    public NimUserInfo getUserInfo(String account) {
        JsonObject body = new JsonObject();
        body.addProperty("target", account);
        // Here each call is a blocking request to the local server, while the SDK reads the user
        // from its local cache; a failed request gives null.
        JsonObject reply = ImClient.tryRequest("user", body);
        return reply == null ? null : ImClient.GSON.fromJson(reply.get("user"), NimUserInfo.class);
    }

    private static JsonObject black(String op, String account) {
        JsonObject body = new JsonObject();
        body.addProperty("op", op);
        body.addProperty("target", account);
        return body;
    }

    @Override
    public InvocationFuture<Long> getSizeOfDirCache(final List<DirCacheFileType> types, final long startTime, final long endTime) {
        return ImClient.submit(() -> {
            long size = 0;
            for (DirCacheFileType type : types) {
                size += walk(ImClient.cacheDir(type), startTime, endTime, false);
            }
            return size;
        });
    }

    @Override
    public InvocationFuture<Void> clearDirCache(final List<DirCacheFileType> types, final long startTime, final long endTime) {
        return ImClient.submit(() -> {
            for (DirCacheFileType type : types) {
                walk(ImClient.cacheDir(type), startTime, endTime, true);
            }
            return null;
        });
    }

    /**
     * Bytes of the files under dir changed within [startTime, endTime] (0 = no bound); deletes them if asked.
     */
    private static long walk(File dir, long startTime, long endTime, boolean delete) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                size += walk(file, startTime, endTime, delete);
            } else if ((startTime == 0 || file.lastModified() >= startTime) && (endTime == 0 || file.lastModified() <= endTime)) {
                size += file.length();
                if (delete) {
                    file.delete();
                }
            }
        }
        return size;
    }

    @Override
    public void observeMultiportPushConfigNotify(Observer<Boolean> observer, boolean register) {
        // One client per account on the local server: no other client changes the push settings.
    }
}
