/*
 * Supplies the response-caching hook as a one-constant enum singleton whose method ignores all its
 * arguments and stores nothing.
 */
package cn.belriria.share.sina_send_weibo.engine_helper.project;

import cn.dranovel.simple_network_engine.engine_helper.interfaces.ICacheNetRespondBean;

enum _CacheNetRespondBean implements ICacheNetRespondBean {

    getInstance;

    @Override
    public <NetRequestBean, NetRespondBean>
    void cacheNetRespondBean(NetRequestBean netRequestBean, NetRespondBean netRespondBean, Object netRespondBeanRawStringData) {

    }

}
