/*
 * Describes one broadcast list query. Tribe ID and broadcast type are fixed at construction, while
 * the sort type can be changed later through its setter, and limit goes to the base list request
 * class. These fields feed both the request parameters and the cache key, so changing the sort
 * type sends later lookups to a different cache entry.
 */
package core_lib.domainbean_model.BroadcastList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

import core_lib.global_data_cache.GlobalConstant;

public class BroadcastListNetRequestBean extends BaseListNetRequestBean{
    private final String tribeID;
    private final GlobalConstant.BroadcastTypeEnum type;
    private GlobalConstant.PostsQueryTypeEnum queryTypeEnum;

    public BroadcastListNetRequestBean(int limit, String tribeID, GlobalConstant.BroadcastTypeEnum type, GlobalConstant.PostsQueryTypeEnum queryTypeEnum) {
        super(limit);
        this.tribeID = tribeID;
        this.type = type;
        this.queryTypeEnum = queryTypeEnum;
    }

    public String getTribeID() {
        return tribeID;
    }

    public GlobalConstant.BroadcastTypeEnum getTypeEnum() {
        return type;
    }

    public GlobalConstant.PostsQueryTypeEnum getQueryTypeEnum() {
        return queryTypeEnum;
    }

    public void setQueryTypeEnum(GlobalConstant.PostsQueryTypeEnum queryTypeEnum) {
        this.queryTypeEnum = queryTypeEnum;
    }

    @Override
    public String toString() {
        return "BroadcastListNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", typeEnum=" + type +
                '}';
    }
}
