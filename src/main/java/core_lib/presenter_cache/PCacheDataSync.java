/*
 * Enum singleton whose syncDataFromNet passes a request/response pair to
 * syncCurrentLoginUserInfoFromNet, which has an empty body, so calling it changes no state.
 */
package core_lib.presenter_cache;

/**
 * Presenter Cache data 同步
 */
public enum PCacheDataSync {
    getInstance;

    /**
     * 通过包含当前登录用户信息的报文，来同步信息
     */
    public  <NetRequestBean,NetRespondBean> void syncDataFromNet(NetRequestBean cacheRequestBean,NetRespondBean cacheRespondBean){
        //更新报文中的用户信息到缓存的登录用户中
        syncCurrentLoginUserInfoFromNet(cacheRequestBean,cacheRespondBean);
    }

    /**
     * 同步当前登录用户信息（目前为空实现）
     */
    private <NetRequestBean,NetRespondBean> void syncCurrentLoginUserInfoFromNet(NetRequestBean cacheRequestBean,NetRespondBean cacheRespondBean){
    }
}
