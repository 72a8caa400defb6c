/*
 * Holds one paged list result with its total, last-page flag and offset, and tells from them
 * whether the list is empty because nothing exists or because nothing was loaded yet.
 */
package cn.dranovel.simple_network_engine.core.domain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表响应 bean 的基类, 列表在 data 的 "list" 节点中; 列表 key 不同的子类重写 getList().
 * lastPage 和 offset 由网络引擎根据请求设置.
 */
public class BaseListNetRespondBean<T> implements Serializable {
    private List<T> list;
    private int total;
    private boolean lastPage;
    private int offset;

    public List<T> getList() {
        // Created lazily, so getList never returns null and callers may add to it directly.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 已经加载到最后一页, 并且没有任何数据.
     */
    public boolean isNoData() {
        // Both checks need an empty list; lastPage alone separates no data (true) from not loaded
        // yet (false).
        return lastPage && getList().isEmpty();
    }

    /**
     * 第一页还没有加载过(没有数据, 也没有到最后一页).
     */
    public boolean isNoLoadFirstPageData() {
        return !lastPage && getList().isEmpty();
    }

    /**
     * 清空列表, 回到未加载的状态.
     */
    public void clear() {
        getList().clear();
        total = 0;
        lastPage = false;
        offset = 0;
    }
}
