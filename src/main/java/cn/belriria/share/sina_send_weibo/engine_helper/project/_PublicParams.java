/*
 * Supplies shared request parameters as a new, empty HashMap on each call, so callers may modify
 * it without affecting later requests.
 */
package cn.belriria.share.sina_send_weibo.engine_helper.project;

import cn.dranovel.simple_network_engine.engine_helper.interfaces.INetRequestPublicParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共参数帮助类
 */
class _PublicParams implements INetRequestPublicParams {

    @Override
    public Map<String, String> publicParams() {
        return new HashMap<>();
    }

}
