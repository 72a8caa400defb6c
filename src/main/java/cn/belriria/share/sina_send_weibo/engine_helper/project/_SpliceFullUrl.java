package cn.belriria.share.sina_send_weibo.engine_helper.project;

import cn.dranovel.simple_network_engine.engine_helper.interfaces.ISpliceFullUrl;

import core_lib.app_config.MyAppConfigManage;

public class _SpliceFullUrl implements ISpliceFullUrl {

    /**
     * The path constants already hold absolute https URLs, so the path is the full URL, with the
     * Weibo API host swapped for the configured one. baseUrl is ignored.
     */
    @Override
    public String spliceFullUrl(String baseUrl, String path) {
        return path.replace("https://api.weibo.com", MyAppConfigManage.getInstance.getWeiboApiUrl());
    }

}
