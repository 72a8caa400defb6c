/*
 * Carries offset/limit paging for list requests; the offset can be moved between requests, while
 * the page size stays fixed once built.
 */
package cn.dranovel.simple_network_engine.core.domain.model;

import java.io.Serializable;

/**
 * 分页列表请求 bean 的基类(offset/limit 分页), 子类的 DomainBeanHelper 负责把它们放进请求参数.
 */
public class BaseListNetRequestBean implements Serializable {
    /**
     * Page size used when none is given: new BaseListNetRequestBean(40) asks for 20 items from
     * offset 40.
     */
    private static final int DEFAULT_LIMIT = 20;

    private int offset;
    private final int limit;

    public BaseListNetRequestBean(int offset) {
        this(offset, DEFAULT_LIMIT);
    }

    public BaseListNetRequestBean(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }
}
