/* Stand-in for UMeng share's PlatformConfig (not UMeng's code): takes the platforms' keys, which no
 * stand-in needs, since no platform is contacted. */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
