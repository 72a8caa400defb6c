/* Replacement of NetEase's IM UIKit class HeadImageView (not NetEase's code): a round avatar loaded with Glide; with
   no picture it shows the app's letter avatar for the name (AppLayerTools.getUserIcon). */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.common.util.AppLayerTools;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class HeadImageView extends CircleImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAvatar(UserInfoWithNickNameAndAvatar userInfo) {
        load(userInfo == null ? null : userInfo.getAvatar(), userInfo == null ? null : userInfo.getNickName());
    }

    /**
     * The avatar the IM side has for the account.
     */
    public void loadBuddyAvatar(String account) {
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        load(userInfo == null ? null : userInfo.getAvatar(), userInfo == null ? account : userInfo.getName());
    }

    public void loadBuddyAvatarFromTeam(Team team) {
        loadTeamIconByTeam(team);
    }

    public void loadTeamIconByTeam(Team team) {
        load(team == null ? null : team.getIcon(), team == null ? null : team.getName());
    }

    private void load(String url, String name) {
        int defaultIcon = AppLayerTools.getUserIcon(name);
        if (TextUtils.isEmpty(url)) {
            setImageResource(defaultIcon);
            return;
        }
        Glide.with(getContext()).load(url).apply(new RequestOptions().placeholder(defaultIcon).error(defaultIcon)).into(this);
    }
}
