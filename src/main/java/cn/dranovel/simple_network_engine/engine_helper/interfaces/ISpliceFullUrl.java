package cn.dranovel.simple_network_engine.engine_helper.interfaces;

/**
 * 由服务器主 url 和接口路径拼接完整的 url
 */
public interface ISpliceFullUrl {
    String spliceFullUrl(String mainUrl, String path);
}
