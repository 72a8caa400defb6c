/*
 * Wraps a banner whose content field packs several arguments separated by "|", and exposes them by
 * position for web-page and broadcast-detail banners. getType maps the category code to a banner
 * type. Every argument getter goes through getArgumentByIndex, which returns an empty string for
 * empty content or an out-of-range index. The copy constructor takes only the category, content
 * and cover image from the given banner.
 */
package core_lib.domainbean_model.BannerList;

import android.text.TextUtils;

import cn.dranovel.other.banner.Banner;

import core_lib.domainbean_model.BannerList.banner.BroadcastDetailsBanner;
import core_lib.domainbean_model.BannerList.banner.WebPageBanner;
import core_lib.global_data_cache.GlobalConstant;

/**
 * 最终状态的 Banner 实体类
 */
public class HZTBanner extends Banner implements WebPageBanner, BroadcastDetailsBanner {
    private final String TAG = getClass().getSimpleName();

    public HZTBanner() {
    }

    public HZTBanner(Banner banner) {
        this.category = banner.getCategory();
        this.content = banner.getContent();
        this.coverImageUrl = banner.getCoverImageUrl();
    }

    //得出类型
    public GlobalConstant.BannerTypeEnum getType() {
        return GlobalConstant.BannerTypeEnum.valueOfCode(category);
    }

    //根据下标获取对应参数值
    private String getArgumentByIndex(int argumentIndex) {
        if (TextUtils.isEmpty(content))
            return "";
        // Example: content "a|b|c" splits into three parts, so index 1 gives "b" and index 3 gives
        // "".
        String[] paramsArray = TextUtils.split(content, "\\|");
        if (paramsArray == null || argumentIndex < 0 || argumentIndex >= paramsArray.length)
            return "";
        return paramsArray[argumentIndex];
    }

    //返回第一个参数
    public String getArgument0() {
        return getArgumentByIndex(0);
    }

    //返回第二个参数
    public String getArgument1() {
        return getArgumentByIndex(1);
    }

    //返回第三个数
    public String getArgument2() {
        return getArgumentByIndex(2);
    }

    public String getArgument3() {
        return getArgumentByIndex(3);
    }

    public String getArgument4() {
        return getArgumentByIndex(4);
    }

    //得出网页链接地址
    @Override
    public String getWebPageUrl() {
        // Web URL and tribe ID both read argument 0; which one applies depends on the banner's
        // type.
        return getArgument0();
    }

    //返回部落 id
    @Override
    public String getTribeID() {
        return getArgument0();
    }

    //返回 广播详情 id
    @Override
    public String getBroadcastId() {
        return getArgument1();
    }

    //得出广播类型
    @Override
    public int BroadcastType() {
        // Throws NumberFormatException when the third argument is missing or not a number, because
        // the empty-string fallback cannot be parsed.
        return Integer.parseInt(getArgument2());
    }
}
