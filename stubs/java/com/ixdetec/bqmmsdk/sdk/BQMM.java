/* Replacement for the BQMM sticker SDK's entry point (written for this app, not BQMM's code): GIF
 * search over a small fixed set. Each GIF lives on the app's server, at
 * <renvodex.mainUrl>/bqmm/<guid>.gif (thumbnail <guid>_thumb.gif); the local server serves them. */
package com.ixdetec.bqmmsdk.sdk;

import android.content.Context;

import com.ixdetec.bqmmsdk.bean.BQMMGif;

import java.util.ArrayList;
import java.util.List;

public class BQMM {

    /** A GIF's guid, then the words it is found by. */
    private static final String[][] GIFS = {
            {"haha", "哈哈", "笑", "开心"},
            {"hello", "你好", "嗨", "招呼"},
            {"thanks", "谢谢", "感谢"},
            {"cheer", "加油", "努力", "冲"},
            {"like", "点赞", "赞", "厉害", "棒"},
            {"love", "比心", "爱", "喜欢"},
            {"sad", "难过", "哭", "伤心"},
            {"bye", "再见", "拜拜", "晚安"},
    };

    private static final BQMM INSTANCE = new BQMM();

    private Context applicationContext;

    public static BQMM getInstance() {
        return INSTANCE;
    }

    /** The app's id and secret are not checked by anything here. */
    public void initConfig(Context context, String appId, String appSecret) {
        applicationContext = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /** Holds nothing that needs releasing. */
    public void destroy() {
    }

    /**
     * GIFs whose guid or words contain key (all of them for an empty key), page by page: page 1 is
     * the first pageSize matches; a page past the end is empty. Answers at once.
     */
    public static void searchGifsWithKey(String key, int page, int pageSize, IBQMMGifCallback<BQMMGif> callback) {
        String base = System.getProperty("renvodex.mainUrl", "http://127.0.0.1:8080") + "/bqmm/";
        String k = key == null ? "" : key.trim();
        List<BQMMGif> matches = new ArrayList<>();
        for (String[] gif : GIFS) {
            boolean match = k.isEmpty();
            for (String word : gif) {
                match |= word.contains(k);
            }
            if (match) {
                matches.add(new BQMMGif(base + gif[0] + "_thumb.gif", base + gif[0] + ".gif"));
            }
        }
        int from = Math.max(page - 1, 0) * pageSize;
        callback.onSuccess(new ArrayList<>(matches.subList(Math.min(from, matches.size()), Math.min(from + pageSize, matches.size()))));
    }
}
