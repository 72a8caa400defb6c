/*
 * Keeps the last opened chat session and an in-memory record of banner tips per team. The session
 * is read from the disk cache once, lazily, and written back on every set or clear. Every getter
 * goes through getLastChatingPager, so the first read triggers the load. The tips map lives only
 * in memory and starts empty in each process.
 */
package com.renvodex.app.tools;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import core_lib.domainbean_model.BannerList.SessionModel;
import core_lib.global_data_cache.GlobalDataCacheForDiskTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 上次打开的聊天页(保存在磁盘, 下次启动主页时恢复), 以及每个群里已经关闭或点开过的顶部提示.
 */
public enum LastChatingPagerManager {
    getInstance;

    private SessionModel lastChatingPager;
    private boolean isLoaded;
    /**
     * key 为 teamID, value 为这个群里用户关闭或点开过的那条提示的 postID.
     */
    private final Map<String, String> chatBannerTipsMap = new HashMap<>();

    private SessionModel getLastChatingPager() {
        // isLoaded separates not-yet-read from read-and-empty, so a missing record is read from
        // disk only once.
        if (!isLoaded) {
            isLoaded = true;
            lastChatingPager = GlobalDataCacheForDiskTools.getSessionModel();
        }
        return lastChatingPager;
    }

    public void setLastChatingPager(String targetId, SessionTypeEnum sessionTypeEnum, String tribeID) {
        // Marking the value as loaded stops a later first read from replacing it with the one on
        // disk.
        isLoaded = true;
        lastChatingPager = new SessionModel(targetId, sessionTypeEnum, tribeID);
        GlobalDataCacheForDiskTools.setSessionModel(lastChatingPager);
    }

    public void clearLastChatingPager() {
        isLoaded = true;
        lastChatingPager = null;
        GlobalDataCacheForDiskTools.setSessionModel(null);
    }

    public boolean isHasLastChatingPager() {
        return getLastChatingPager() != null;
    }

    public SessionTypeEnum getSessionTypeEnum() {
        // The getter call loads the value before the field is read.
        return getLastChatingPager() == null ? null : lastChatingPager.getSessionTypeEnum();
    }

    public String getTargetId() {
        return getLastChatingPager() == null ? null : lastChatingPager.getTargetId();
    }

    public String getTribeID() {
        return getLastChatingPager() == null ? null : lastChatingPager.getTribeID();
    }

    public void updataChatBannerTips(String teamID, String postID) {
        // A later post for the same team replaces the earlier one.
        chatBannerTipsMap.put(teamID, postID);
    }

    /**
     * 没有记录时返回 null.
     */
    public String getChatBannerTipsPostID(String teamID) {
        return chatBannerTipsMap.get(teamID);
    }
}
