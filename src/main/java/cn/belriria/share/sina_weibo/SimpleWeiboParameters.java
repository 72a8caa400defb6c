/*
 * Extends the SDK parameter set only to give it a readable toString, which lists the app key and
 * every parameter for debug logs.
 */
package cn.belriria.share.sina_weibo;

import com.sina.weibo.sdk.net.WeiboParameters;

@SuppressWarnings("WeakerAccess")
public class SimpleWeiboParameters extends WeiboParameters {
    public SimpleWeiboParameters(String appKey) {
        super(appKey);
    }


    @SuppressWarnings("deprecation")
    @Override
    public String toString() {
        return  "SimpleWeiboParameters"+
                " : appKey = "+getAppKey()+
                ", params = "+getParams().toString();
    }
}
