package core_lib.domainbean_model.PostsList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

/**
 * 社区帖子列表, 最新的在前.
 */
public class PostsListNetRespondBean extends BaseListNetRespondBean<Posts> {
}
