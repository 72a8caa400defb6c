/*
 * Response bean holding a list of PostsDraftBox drafts, with list handling inherited.
 */
package com.renvodex.app.posts.draft_box;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

public class DraftBoxCacheRespondBean extends BaseListNetRespondBean<PostsDraftBox> {
}
