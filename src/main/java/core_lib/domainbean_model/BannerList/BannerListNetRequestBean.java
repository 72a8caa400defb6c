/*
 * Immutable request model that carries only the banner type. BannerListCacheHelper uses that type
 * as its map key, and BannerListDomainBeanHelper rejects a null one.
 */
package core_lib.domainbean_model.BannerList;

import core_lib.global_data_cache.GlobalConstant;

/**
 * 轮播图片请求参数模型
 */
public class BannerListNetRequestBean {
    /**
     * Final, so a request keeps the same cache entry for its whole life.
     */
    private final GlobalConstant.BannerListTypeEnum bannerListTypeEnum;

    public BannerListNetRequestBean(GlobalConstant.BannerListTypeEnum bannerListTypeEnum) {
        this.bannerListTypeEnum = bannerListTypeEnum;
    }

    public GlobalConstant.BannerListTypeEnum getBannerListTypeEnum() {
        return bannerListTypeEnum;
    }

    @Override
    public String toString() {
        return "BannerListNetRequestBean{" +
                "banderListTypeEnum=" + bannerListTypeEnum +
                '}';
    }
}
