/*
 * Response bean whose list entries are ImageModel items, with list handling inherited from its
 * base.
 */
package com.renvodex.app.posts.big_picture_show;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

import core_lib.domainbean_model.SubmitBroadcast.ImageModel;

public class ResourceListNetRespondBean extends BaseListNetRespondBean<ImageModel> {
}
