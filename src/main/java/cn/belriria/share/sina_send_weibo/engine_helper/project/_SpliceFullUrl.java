package cn.belriria.share.sina_send_weibo.engine_helper.project;

import cn.dranovel.simple_network_engine.engine_helper.interfaces.ISpliceFullUrl;

public class _SpliceFullUrl implements ISpliceFullUrl {

    /**
     * The path constants already hold absolute https URLs, so the path is returned as the full URL
     * and baseUrl is ignored.
     */
    @Override
    public String spliceFullUrl(String baseUrl, String path) {
        return path;
    }

}
