/*
 * Supplies the custom-header hook, returning null rather than a map, so no extra headers come from
 * here.
 */
package cn.belriria.share.sina_send_weibo.engine_helper.project;

import cn.dranovel.simple_network_engine.engine_helper.interfaces.ICustomHttpHeaders;

import java.util.Map;

class _CustomHttpHeaders implements ICustomHttpHeaders {

    @Override
    public Map<String, String> customHttpHeaders() {
        return null;
    }
}
