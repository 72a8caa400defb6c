package com.renvodex.app;

import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import core_lib.domainbean_model.UrlConstantForThisProject;

import java.util.HashMap;
import java.util.Map;

public class PostUnReadCountDomainBeanHelper extends BaseDomainBeanHelper<PostUnReadCountNetRequestBean, PostUnReadCountNetRespondBean> {
    @Override
    public Map<String, String> parameters(PostUnReadCountNetRequestBean netRequestBean) throws Exception {
        if (TextUtils.isEmpty(netRequestBean.getTribeID())) {
            throw new Exception("tribeID 不能为空!");
        }
        Map<String, String> params = new HashMap<>();
        params.put("tribeID", netRequestBean.getTribeID());
        return params;
    }

    @Override
    public String method(PostUnReadCountNetRequestBean netRequestBean) {
        return "POST";
    }

    @Override
    public String path(PostUnReadCountNetRequestBean netRequestBean) {
        return UrlConstantForThisProject.SpecialPath_tribe_post_un_read_count;
    }
}
