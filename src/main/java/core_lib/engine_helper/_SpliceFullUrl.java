/*
 * Joins root and path with one slash and no trimming, e.g. "a" and "b" give "a/b", while "a/"
 * gives "a//b".
 */
package core_lib.engine_helper;

import cn.dranovel.simple_network_engine.engine_helper.interfaces.ISpliceFullUrl;

/**
 * 通用的根据路径生成完整URL的实现
 */
class _SpliceFullUrl implements ISpliceFullUrl {
    public _SpliceFullUrl() {
    }

    @Override
    public String spliceFullUrl(String urlRootPath, String path) {
        return urlRootPath + "/" + path;
    }
}
