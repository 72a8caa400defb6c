/* Stand-in for the Sina Weibo SDK's WbShareCallback (not Weibo's code). */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
