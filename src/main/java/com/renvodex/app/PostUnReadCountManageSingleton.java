package com.renvodex.app;

import android.content.Context;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalDataCacheForDiskTools;

import java.util.HashMap;

/**
 * 各部落的未读公告/活动/精华数. 进入部落时从服务器刷新, 看过列表后由列表页标记为已读;
 * 在内存中按 tribeID 保存, 启动时从磁盘读取, 按 HOME 键时写回磁盘.
 */
public enum PostUnReadCountManageSingleton {
    getInstance;

    private static final String CACHE_FILE_NAME = "PostUnReadCount";
    // 数组下标
    private static final int BOARD = 0;
    private static final int TASK = 1;
    private static final int DISTILLED = 2;

    /**
     * key 为 tribeID, value 为 [公告, 活动, 精华] 的未读数.
     */
    private HashMap<String, int[]> unReadCountMap = new HashMap<>();

    public void init(Context context) {
        HashMap<String, int[]> cache = GlobalDataCacheForDiskTools.DeserializeObject(CACHE_FILE_NAME);
        unReadCountMap = cache != null ? cache : new HashMap<String, int[]>();
    }

    public void saveToDisk() {
        GlobalDataCacheForDiskTools.SerializeObject(CACHE_FILE_NAME, unReadCountMap);
    }

    /**
     * 从服务器取一个部落的未读数, 成功后先记下再回调 listener(可以为 null).
     */
    public INetRequestHandle requestUnReadCount(final String tribeID, final IRespondBeanAsyncResponseListener<PostUnReadCountNetRespondBean> listener) {
        return AppNetworkEngineSingleton.getInstance.requestDomainBean(new PostUnReadCountNetRequestBean(tribeID), new IRespondBeanAsyncResponseListener<PostUnReadCountNetRespondBean>() {
            @Override
            public void onSuccess(PostUnReadCountNetRespondBean respondBean) {
                unReadCountMap.put(tribeID, new int[]{respondBean.getBoardCount(), respondBean.getTaskCount(), respondBean.getDistilledCount()});
                if (listener != null) {
                    listener.onSuccess(respondBean);
                }
            }

            @Override
            public void onFailure(ErrorBean error) {
                if (listener != null) {
                    listener.onFailure(error);
                }
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, PostUnReadCountNetRespondBean respondBean, ErrorBean errorBean) {
                if (listener != null) {
                    listener.onEnd(netRequestResultEnum, respondBean, errorBean);
                }
            }
        });
    }

    public int getBoardUnReadCount(String tribeID) {
        return getCount(tribeID, BOARD);
    }

    public int getTaskUnReadCount(String tribeID) {
        return getCount(tribeID, TASK);
    }

    public int getDistilledUnReadCount(String tribeID) {
        return getCount(tribeID, DISTILLED);
    }

    public void markBoardRead(String tribeID) {
        markRead(tribeID, BOARD);
    }

    public void markTaskRead(String tribeID) {
        markRead(tribeID, TASK);
    }

    public void markDistilledRead(String tribeID) {
        markRead(tribeID, DISTILLED);
    }

    private int getCount(String tribeID, int type) {
        int[] counts = unReadCountMap.get(tribeID);
        return counts == null ? 0 : counts[type];
    }

    private void markRead(String tribeID, int type) {
        int[] counts = unReadCountMap.get(tribeID);
        if (counts != null) {
            counts[type] = 0;
        }
    }
}
