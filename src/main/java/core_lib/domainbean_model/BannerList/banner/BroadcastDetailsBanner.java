package core_lib.domainbean_model.BannerList.banner;

/**
 * 广播详情
 */
public interface BroadcastDetailsBanner {

    String getTribeID();//部落 id

    String getBroadcastId();//广播详情 id

    /**
     * Type of the broadcast the banner opens.
     */
    int BroadcastType();//广播类型
}
