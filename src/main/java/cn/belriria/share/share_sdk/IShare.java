package cn.belriria.share.share_sdk;

import android.app.Activity;

/**
 * Common share entry point. BelriRiaShareSDK implements it by delegating to UMShareSDK.
 */
public interface IShare {
    void share(Activity activity, ShareChannelEnum shareChannelEnum, ShareModel shareModel);
}
