/* Stand-in for the Sina Weibo SDK's WbAuthListener (not Weibo's code). */
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {

    void onSuccess(Oauth2AccessToken accessToken);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
