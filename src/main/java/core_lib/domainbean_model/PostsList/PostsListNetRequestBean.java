/*
 * Holds only the offset of a list page, which the constructor passes to BaseListNetRequestBean
 * unchanged.
 */
package core_lib.domainbean_model.PostsList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

/**
 * 社区帖子列表的一页, 每页 20 条.
 */
public class PostsListNetRequestBean extends BaseListNetRequestBean {
    public PostsListNetRequestBean(int offset) {
        super(offset);
    }
}
