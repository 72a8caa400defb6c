/*
 * Describes the home-page banner request: a POST to a fixed relative path.
 */
package core_lib.domainbean_model.BannerList;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页 上面的 banner_widget 轮播图片 构建类
 */
final public class BannerListDomainBeanHelper extends BaseDomainBeanHelper<BannerListNetRequestBean, BannerListNetRespondBean> {

    @Override
    public Map<String, String> parameters(BannerListNetRequestBean requestBean) throws Exception {
        // The banner type is required but never sent, because the returned map is empty. A null
        // type throws here.
        if (requestBean.getBannerListTypeEnum() == null) {
            throw new Exception("bannerType 不能为空!");
        }
        return new HashMap<>();
    }

    @Override
    public String method(BannerListNetRequestBean requestBean) {
        return "POST";
    }

    @Override
    public String path(BannerListNetRequestBean requestBean) {
        return "tribe/banner/homebannerlist";
    }
}
