package core_lib.domainbean_model.BannerList.banner;

/**
 * web 内容显示
 */
public interface WebPageBanner {
    /**
     * Address the banner opens in a web page.
     */
    String getWebPageUrl();//Web 的 Url
}
