/* Replacement of NetEase's IM UIKit class Container (not NetEase's code): the chat screen an input action belongs to. */
package com.netease.nim.uikit.business.session.module;

import android.app.Activity;

import com.netease.nim.uikit.business.session.fragment.TeamMessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class Container {

    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final TeamMessageFragment proxy;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, TeamMessageFragment proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}
