/*
 * Request bean for a list paged by an integer offset, which it passes unchanged to its base class.
 */
package com.renvodex.app.posts.big_picture_show;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

public class ResourceListNetRequestBean extends BaseListNetRequestBean{
    public ResourceListNetRequestBean(int offset) {
        super(offset);
    }

    @Override
    public void setOffset(int offset) {
        super.setOffset(offset);
    }
}
