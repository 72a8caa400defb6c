/* Stand-in for UMeng share's ShareAction (not UMeng's code): share() reports to the callback, on the
 * main thread, as a phone without the WeChat and QQ apps would: Weibo (web share) and MORE (the
 * system chooser) succeed, the other platforms fail as not installed. Nothing is sent anywhere. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withSubject(String subject) {
        return this;
    }

    public ShareAction withFollow(String follow) {
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = this.platform;
        final UMShareListener callback = this.callback;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(platform);
                if (UMShareAPI.needsApp(platform)) {
                    callback.onError(platform, new Throwable(UMShareAPI.NOT_INSTALLED));
                } else {
                    callback.onResult(platform);
                }
            }
        });
    }
}
