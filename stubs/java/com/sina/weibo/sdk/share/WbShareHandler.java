/* Stand-in for the Sina Weibo SDK's WbShareHandler (not Weibo's code). A phone without the Weibo app
 * shares on the web; here shareMessage reports success at once, on the main thread, to the activity
 * when it is a WbShareCallback (unless clientOnly, which fails: there is no client). Nothing is
 * posted to Weibo. */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
    }

    public void shareMessage(WeiboMultiMessage message, final boolean clientOnly) {
        if (!(activity instanceof WbShareCallback)) {
            return;
        }
        final WbShareCallback callback = (WbShareCallback) activity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (clientOnly) {
                    callback.onWbShareFail();
                } else {
                    callback.onWbShareSuccess();
                }
            }
        });
    }

    /** Results come from shareMessage itself; no Weibo client hands back an intent. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
    }
}
