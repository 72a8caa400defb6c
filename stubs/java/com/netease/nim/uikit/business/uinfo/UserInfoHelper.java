/* Replacement of NetEase's IM UIKit class UserInfoHelper (not NetEase's code): names of IM accounts and sessions. */
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class UserInfoHelper {

    /**
     * The account's IM nickname, or the account itself when none is known.
     */
    public static String getUserName(String account) {
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        return userInfo == null || TextUtils.isEmpty(userInfo.getName()) ? account : userInfo.getName();
    }

    /**
     * selfName for the logged-in account, otherwise its name.
     */
    public static String getUserDisplayNameEx(String account, String selfName) {
        return TextUtils.equals(account, NimUIKit.getAccount()) ? selfName : getUserName(account);
    }

    /**
     * A team session is titled by the team's name, any other by the account's name.
     */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider().getTeamById(id);
            return team == null || TextUtils.isEmpty(team.getName()) ? id : team.getName();
        }
        return getUserName(id);
    }
}
