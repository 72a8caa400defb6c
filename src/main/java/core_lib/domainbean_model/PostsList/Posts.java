package core_lib.domainbean_model.PostsList;

import java.io.Serializable;

/**
 * 社区帖子. 帖子列表和发帖结果只把它当作整体传递, 不读其中的字段.
 */
public class Posts implements Serializable {
}
