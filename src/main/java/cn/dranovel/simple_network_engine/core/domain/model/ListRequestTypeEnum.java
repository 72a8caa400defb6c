package cn.dranovel.simple_network_engine.core.domain.model;

/**
 * 列表请求的类型: 下拉刷新(从第一页开始) 或 加载更多(下一页)
 */
public enum ListRequestTypeEnum {
    Refresh,
    LoadMore
}
