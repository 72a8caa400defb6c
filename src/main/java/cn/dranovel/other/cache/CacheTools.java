package cn.dranovel.other.cache;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;
import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

/**
 * @desc : 缓存相关的工具方法.
 */
public final class CacheTools {
    private CacheTools() {
    }

    /**
     * Merges one page into a cached list: the first page (offset 0) replaces the list, a later
     * page is appended, leaving out the very items the list already holds, so merging the same
     * page twice (the engine's cache helper, then the screen) keeps one copy. The page flags and
     * the total are taken from the new page.
     */
    public static void updateList(BaseListNetRequestBean netRequestBean, BaseListNetRespondBean cache, BaseListNetRespondBean newPage) {
        if (netRequestBean.getOffset() == 0) {
            cache.clear();
        }
        Set<Object> held = Collections.newSetFromMap(new IdentityHashMap<>());
        held.addAll(cache.getList());
        for (Object item : newPage.getList()) {
            if (held.add(item)) {
                cache.getList().add(item);
            }
        }
        cache.setLastPage(newPage.isLastPage());
        cache.setTotal(newPage.getTotal());
    }
}
