/* Stand-in for the Sina Weibo SDK's RequestListener (not Weibo's code). */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

    /** The response body. */
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
