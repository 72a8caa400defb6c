/*
 * Renders one row of a team management list. It loads the team icon, name and member count from a
 * TeamModel, then styles the mute-all button by the team's mute mode. Mute and dissolve taps go to
 * the ITribeTeamManage callback passed to the constructor. The dissolve button shows only when the
 * logged-in user id equals the team's owner id; otherwise it is set INVISIBLE, so it keeps its
 * space in the row.
 */
package com.renvodex.app.tribe.cell;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.views.BaseControl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.tribe.ITribeTeamManage;
import com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum;

import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.project_module.LoginManageSingleton;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TribeTeamManageCell extends BaseControl<TeamModel> {
    @BindView(R.id.team_icon)
    ImageView teamIcon;
    @BindView(R.id.team_name_textView)
    TextView teamNameTextView;
    @BindView(R.id.team_member_number)
    TextView teamMemberNumber;
    @BindView(R.id.on_disable_sendMsg)
    TextView onDisableSendMsg;
    @BindView(R.id.dissolve_team)
    TextView dissolveTeam;

    /**
     * Receives both button taps. It may be null, and then taps do nothing, because each listener
     * checks it before calling.
     */
    private ITribeTeamManage tribeTeamManage;

    public TribeTeamManageCell(Context context,ITribeTeamManage tribeTeamManage) {
        super(context);
        // Inflation must come before ButterKnife.bind, because binding looks up the view ids
        // inside the layout added to this cell here.
        LayoutInflater.from(context).inflate(R.layout.cell_team_manage_layout,this);
        ButterKnife.bind(this);
        this.tribeTeamManage = tribeTeamManage;
    }

    @Override
    public void bind(final TeamModel data) {
        // CenterCrop runs first so the image fills the view. The corners are then rounded with a
        // 25dp radius and zero margin on all four corners.
        RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop()
                , new RoundedCornersTransformation(SimpleDensity.dpToPx(25), 0, RoundedCornersTransformation.CornerType.ALL));
        Glide.with(this).load(data.getTeamIcon()).apply(requestOptions).into(teamIcon);

        teamNameTextView.setText(data.getTeamName());
        teamMemberNumber.setText("成员: "+data.getUserCount());

        setTeamSilenceState(data);

        // Each bind replaces both listeners, so a reused cell always reports the team it shows
        // now, captured through the final data parameter.
        onDisableSendMsg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tribeTeamManage != null)
                    tribeTeamManage.TribeTeamManage_onDisableSendMsgClick(data);
            }
        });

        dissolveTeam.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tribeTeamManage != null)
                    tribeTeamManage.TribeTeamManage_onDissolveTeamClick(data);
            }
        });

        //只有群主有权限解散
        dissolveTeam.setVisibility(LoginManageSingleton.getInstance.getUserId().equals(data.getOwnerID())?VISIBLE:INVISIBLE);
    }

    @Override
    public void unbind() {

    }

    /**
     * The filled style applies only when the mute type is MuteALL. Every other value, null
     * included, gets the second style and the light gray text.
     */
    private void setTeamSilenceState(TeamModel teamModel) {
        if(teamModel.getMuteType() == TeamAllMuteModeEnum.MuteALL) {
            onDisableSendMsg.setBackgroundResource(R.drawable.shape_silenced_bg);
            onDisableSendMsg.setText("禁言中");
            onDisableSendMsg.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            onDisableSendMsg.setBackgroundResource(R.drawable.shape_enable_send_msg);
            onDisableSendMsg.setText("全体禁言");
            onDisableSendMsg.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }
}
