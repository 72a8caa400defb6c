/*
 * Shows one member's avatar and nickname taken from a TeamMemberInfo.
 */
package com.renvodex.app.team.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvodex.app.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;

import core_lib.domainbean_model.TeamMemberList.TeamMemberInfo;

public class TeamManageUserInfoCell extends RelativeLayout {
    @BindView(R.id.user_head)
    HeadImageView userHead;
    @BindView(R.id.user_nickname)
    TextView      userNickname;
    public TeamManageUserInfoCell(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Passing true as attachToRoot makes this RelativeLayout the parent of the inflated views,
        // which ButterKnife.bind then searches for the @BindView ids.
        inflater.inflate(R.layout.cell_user_icon, this, true);
        ButterKnife.bind(this);
    }


    public void bind(TeamMemberInfo teamMemberInfo, int position) {
        // The avatar view needs a UserInfoWithNickNameAndAvatar, so one is built from the member's
        // nickname, avatar and user ID; teamMemberInfo must not be null.
        UserInfoWithNickNameAndAvatar userInfo = new UserInfoWithNickNameAndAvatar(
                teamMemberInfo.getNickName(), teamMemberInfo.getAvatar(),teamMemberInfo.getUserID());
        userHead.loadAvatar(userInfo);

        userNickname.setText(teamMemberInfo.getNickName());
    }

}
