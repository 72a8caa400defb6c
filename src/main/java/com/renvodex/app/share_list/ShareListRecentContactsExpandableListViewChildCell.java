/*
 * A recent-contact row that shows a session's display title and avatar through the NIM UI kit.
 * bind sets the name for every session, then branches on the session type. One-to-one sessions
 * load the contact's avatar by id. Team sessions look the team up through the kit's team provider
 * and load its icon. Any other session type only gets its name updated, and the image view keeps
 * whatever it showed before.
 */
package com.renvodex.app.share_list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvodex.app.R;
import com.renvodex.app.tools.CharPortraitView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

public class ShareListRecentContactsExpandableListViewChildCell extends RelativeLayout {


    @BindView(R.id.image)
    HeadImageView image;
    @BindView(R.id.name_textVeiw)
    TextView nameTextVeiw;
    @BindView(R.id.icon_team_image)
    ImageView iconTeamImage;
    @BindView(R.id.placeholder_icon)
    CharPortraitView placeholderIcon;
    @BindView(R.id.icon_layout)
    FrameLayout iconLayout;

    public ShareListRecentContactsExpandableListViewChildCell(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.share_list_recent_contacts_expandable_listview_child_cell, this, true);
        ButterKnife.bind(this);
    }

    public void bind(RecentContact recentContact){

        // The title is resolved from both the contact id and the session type, and it is set
        // before any avatar work.
        nameTextVeiw.setText(UserInfoHelper.getUserTitleName(recentContact.getContactId(), recentContact.getSessionType()));

        if(recentContact.getSessionType() == SessionTypeEnum.P2P){
            // A null or empty contact id skips the avatar load and leaves the image view
            // unchanged.
            if (!TextUtils.isEmpty(recentContact.getContactId())) {
                image.loadBuddyAvatar(recentContact.getContactId());
            }
        }else if(recentContact.getSessionType() == SessionTypeEnum.Team){
            // For team sessions the contact id is passed as the team id to the team provider.
            Team team = NimUIKit.getTeamProvider().getTeamById(recentContact.getContactId());
            image.loadTeamIconByTeam(team);
        }
    }

}
