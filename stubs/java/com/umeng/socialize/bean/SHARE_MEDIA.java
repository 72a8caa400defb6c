/* Stand-in for UMeng share's SHARE_MEDIA (not UMeng's code): the platforms the app offers. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ,
    QZONE,
    MORE
}
