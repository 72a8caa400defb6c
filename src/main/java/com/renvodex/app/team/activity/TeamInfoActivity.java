/*
 * Shows a team's name, description and icon together with its owner and member count. When the
 * intent carries a TeamModel, the team part is bound at once. When it carries only tribe and team
 * IDs, the team is fetched first and bound from the response. In both cases a second request
 * fetches the owner's name and avatar and the member count, using the tribeID and teamID set in
 * onCreate. Each request has its own handle, which blocks a duplicate while busy and is cancelled
 * on finish and destroy.
 */
package com.renvodex.app.team.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tools.CharPortraitView;
import com.renvodex.app.tools.GlideRoundTransform;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.GetTeamInfo.GetTeamInfoNetRequestBean;
import core_lib.domainbean_model.GetTeamInfoToUser.GetTeamInfoToUserNetRequestBean;
import core_lib.domainbean_model.GetTeamInfoToUser.GetTeamInfoToUserNetRespondBean;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.project_module.LoginManageSingleton;

public class TeamInfoActivity extends SimpleBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.team_icon_imageView)
    ImageView teamIconImageView;
    @BindView(R.id.team_name_textView)
    TextView teamNameTextView;
    @BindView(R.id.user_count_textView)
    TextView userCountTextView;
    @BindView(R.id.tribe_owner_name_textView)
    TextView tribeOwnerNameTextView;
    @BindView(R.id.tribe_owner_icon)
    HeadImageView tribeOwnerIcon;
    @BindView(R.id.team_info_layout)
    RelativeLayout teamInfoLayout;
    @BindView(R.id.team_desc_textView)
    TextView teamDescTextView;
    @BindView(R.id.into_team_button)
    TextView intoTeamButton;
    @BindView(R.id.placeholder_icon)
    CharPortraitView placeholderIcon;
    @BindView(R.id.icon_layout)
    FrameLayout iconLayout;

    /**
     * Stores the team as a serializable extra; onCreate checks for this key to skip the team-info
     * request.
     */
    public static Intent newIntentWhitTeamModel(Context context, TeamModel teamModel) throws IllegalArgumentException {
        if (context == null && teamModel == null) {
            throw new IllegalArgumentException("入参 context || teamModel为空");
        }
        Intent intent = new Intent(context, TeamInfoActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TeamModel.name(), teamModel);
        return intent;
    }

    /**
     * Stores only the IDs, so onCreate finds no TeamModel key and loads the team from the server.
     */
    public static Intent newIntentWhitTeamId(Context context, String tribeID, String teamID) throws IllegalArgumentException {
        if (context == null && TextUtils.isEmpty(teamID) && TextUtils.isEmpty(tribeID)) {
            throw new IllegalArgumentException("入参 context || teamID为空");
        }
        Intent intent = new Intent(context, TeamInfoActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TeamID.name(), teamID);
        intent.putExtra(IntentExtraKeyEnum.TribeID.name(), tribeID);
        return intent;
    }


    /**
     * Filled from the intent or from the team-info response; tribeID and teamID are the keys that
     * both requests send.
     */
    private TeamModel teamModel;
    private String tribeID;
    private String teamID;
    private String requestText = "测试:我是申请进群文案";

    /**
     * Nil handles let isIdle() and cancel() run before any request has started.
     */
    private INetRequestHandle netRequestHandleForTeamInfo = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForTeamInfoToUser = new NetRequestHandleNilObject();

    /**
     * The constant names are the intent extra keys written by the two factory methods above.
     */
    public enum IntentExtraKeyEnum {
        TeamModel,
        TeamID,
        TribeID,
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_info);
        ButterKnife.bind(this);

        // The presence of the TeamModel key picks the path. In the ID path, nothing about the team
        // is shown until the response comes back.
        if (getIntent().hasExtra(IntentExtraKeyEnum.TeamModel.name())) {
            teamModel = (TeamModel) getIntent().getSerializableExtra(IntentExtraKeyEnum.TeamModel.name());
            // The IDs are copied out of the model so that the owner request below has them in this
            // path too.
            teamID = teamModel.getTeamID();
            tribeID = teamModel.getTribeID();
            bindDataSource();
        } else {
            tribeID = getIntent().getStringExtra(IntentExtraKeyEnum.TribeID.name());
            teamID = getIntent().getStringExtra(IntentExtraKeyEnum.TeamID.name());
            requestTeamInfo();
        }

        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Placed after the branch because it reads the tribeID and teamID set there. In the ID
        // path it uses the intent's IDs without waiting for the team response.
        requestTeamInfoToUser();
    }

    /**
     * Called from onCreate or from the team-info success callback; it reads teamModel, so that
     * field must be set first.
     */
    private void bindDataSource() {
        teamNameTextView.setText(teamModel.getTeamName()); //群名称
        teamDescTextView.setText(teamModel.getTeamDesc()); //群描述
        //群头像
        placeholderIcon.setVisibility(View.VISIBLE);
        // The placeholder built from the team name stays visible unless an icon URL is present and
        // Glide loads it; an empty URL or a failed load leaves it showing.
        placeholderIcon.setContent(teamModel.getTeamName());
        if (!TextUtils.isEmpty(teamModel.getTeamIcon())) {
            RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(TeamInfoActivity.this, 15));
            Glide.with(this)
                    .load(teamModel.getTeamIcon())
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        // Returning false in both callbacks lets Glide continue its default
                        // handling, so on success the drawable is still set into
                        // teamIconImageView.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Hides the placeholder only after a real image has arrived.
                            placeholderIcon.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(teamIconImageView);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void requestTeamInfo() {
        // Skips a new request while the previous one is still running.
        if (!netRequestHandleForTeamInfo.isIdle()) {
            return;
        }
        // Sends the current user's ID along with the tribe and team IDs.
        GetTeamInfoNetRequestBean netRequestBean = new GetTeamInfoNetRequestBean(tribeID, teamID, LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForTeamInfo = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<TeamModel>() {
            @Override
            public void onSuccess(TeamModel successDomainBean) {
                // The response replaces the model and both IDs before binding, since
                // bindDataSource reads teamModel.
                teamModel = successDomainBean;
                teamID = successDomainBean.getTeamID();
                tribeID = successDomainBean.getTribeID();
                bindDataSource();
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(TeamInfoActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum result, TeamModel successDomainBean, ErrorBean errorBean) {

            }
        });
    }

    private void requestTeamInfoToUser() {
        if (!netRequestHandleForTeamInfoToUser.isIdle()) {
            return;
        }
        GetTeamInfoToUserNetRequestBean netRequestBean = new GetTeamInfoToUserNetRequestBean(tribeID, teamID);
        // Its result fills only the owner and member-count views; the team fields come from
        // teamModel.
        netRequestHandleForTeamInfoToUser = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<GetTeamInfoToUserNetRespondBean>() {
            @Override
            public void onSuccess(GetTeamInfoToUserNetRespondBean successDomainBean) {
                tribeOwnerNameTextView.setText("群主: " + successDomainBean.getOwnerName());
                // The owner ID is converted to a String by concatenation to build the avatar
                // model, which also carries the owner's name and image.
                tribeOwnerIcon.loadAvatar(new UserInfoWithNickNameAndAvatar(successDomainBean.getOwnerName(), successDomainBean.getOwnerImg(), successDomainBean.getOwnerID() + ""));
                userCountTextView.setText("成员: " + successDomainBean.getUserCount());
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(TeamInfoActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum result, GetTeamInfoToUserNetRespondBean successDomainBean, ErrorBean errorBean) {

            }
        });
    }

    /**
     * Cancels both requests when the screen is finished.
     */
    @Override
    public void finish() {
        super.finish();
        netRequestHandleForTeamInfo.cancel();
        netRequestHandleForTeamInfoToUser.cancel();
    }

    /**
     * Cancels both requests when the screen is destroyed without finish, e.g. on rotation.
     */
    @Override
    protected void onDestroy() {
        netRequestHandleForTeamInfo.cancel();
        netRequestHandleForTeamInfoToUser.cancel();
        super.onDestroy();
    }
}
