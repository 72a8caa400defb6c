/*
 * Describes the resource-list request to the network engine: a POST to the project's star-resource
 * path, with offset and limit sent as string parameters.
 */
package com.renvodex.app.posts.big_picture_show;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.UrlConstantForThisProject;

import java.util.HashMap;
import java.util.Map;

/**
 * 星球资源中心的图片列表, 一页一页地请求.
 */
public class ResourceListDomainBeanHelper extends BaseDomainBeanHelper<ResourceListNetRequestBean, ResourceListNetRespondBean> {
    @Override
    public Map<String, String> parameters(ResourceListNetRequestBean netRequestBean) throws Exception {
        Map<String, String> map = new HashMap<>();
        // Numbers are sent as decimal strings; offset 40 and limit 20 become "40" and "20".
        map.put("offset", netRequestBean.getOffset() + "");
        map.put("limit", netRequestBean.getLimit() + "");
        return map;
    }

    @Override
    public String method(ResourceListNetRequestBean netRequestBean) {
        return "POST";
    }

    @Override
    public String path(ResourceListNetRequestBean netRequestBean) {
        return UrlConstantForThisProject.SpecialPath_StarResource;
    }
}
