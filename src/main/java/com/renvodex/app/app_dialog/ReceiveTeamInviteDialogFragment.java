/*
 * Shows an invitation card for a team inside a tribe, fills it from a server lookup, and on a tap
 * walks the user through joining. The join is a chain of callbacks. It fetches the tribe info,
 * joins the tribe only when the user is not yet a member, applies to the team through the IM SDK,
 * joins the team on the server and, when userIDFromEmoji is set, sends an invite request naming
 * that user, before the team session opens. One progress dialog spans the chain and is closed by
 * whichever step ends it. Each request keeps its handle in a field, so a call made while its
 * request is running returns early and onDestroyView can cancel them all.
 */
package com.renvodex.app.app_dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.im.IMErrorCodeTools;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import core_lib.domainbean_model.GetTeamInfoToUser.GetTeamInfoToUserNetRequestBean;
import core_lib.domainbean_model.GetTeamInfoToUser.GetTeamInfoToUserNetRespondBean;
import core_lib.domainbean_model.GetTribeInfoToUser.GetTribeInfoToUserNetRequestBean;
import core_lib.domainbean_model.InviteUser.InviteUserNetRequestBean;
import core_lib.domainbean_model.InviteUser.InviteUserNetRespondBean;
import core_lib.domainbean_model.JoinTeam.JoinTeamNetRequestBean;
import core_lib.domainbean_model.JoinTeam.JoinTeamNetRespondBean;
import core_lib.domainbean_model.JoinTribe.JoinTribeNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.UserJoinedTribeListChangeEvent;
import core_lib.project_module.LoginManageSingleton;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * Arguments must be set through newIntent, because onCreate reads getArguments() without a null
 * check and a fragment built with the bare constructor fails there.
 */
public class ReceiveTeamInviteDialogFragment extends SimpleDialogFragment {
    @BindView(R.id.tribe_icon_imageView)
    ImageView tribeIconImageView;
    @BindView(R.id.close_button)
    ImageView closeButton;
    @BindView(R.id.activity_imageView)
    ImageView activityImageView;
    @BindView(R.id.tribe_info_layout)
    RelativeLayout tribeInfoLayout;
    @BindView(R.id.tribe_name_textView)
    TextView tribeNameTextView;
    @BindView(R.id.tribe_Lord_icon)
    HeadImageView tribeLordIcon;
    @BindView(R.id.tribe_Lord_name)
    TextView tribeLordName;
    @BindView(R.id.tribe_member_number)
    TextView tribeMemberNumber;
    @BindView(R.id.tribe_intro_button)
    TextView tribeIntroButton;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    Unbinder unbinder;

    /**
     * Never null when built through newIntent, since both factories reject a null team. Its team
     * id, tribe id, icon, name and joined flag drive every step.
     */
    private TeamModel teamModel;
    /**
     * Not checked by the factories and may be null. The info lookups and the invite request use
     * it, while the join requests use teamModel's own tribe id instead.
     */
    private String tribeID;

    /**
     * Every handle starts as a nil object, not null, so the isIdle guards and the cancel calls in
     * onDestroyView can run on each field without a null check. Each handle is replaced by the one
     * that requestDomainBean returns.
     */
    private INetRequestHandle netRequestHandleForTeamInfoToUser = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForJoinTribe = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForJoinTeam = new NetRequestHandleNilObject();
    /**
     * Set only when the arguments carry a non-empty value, otherwise null. requestJoinTeam reads
     * null as meaning no invite request should be sent.
     */
    private String userIDFromEmoji;
    private INetRequestHandle requestHandleForInviteUser = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForTribeToUser = new NetRequestHandleNilObject();
    private Tribe tribeMode;

    /**
     * The constant names, taken through name(), are the Bundle keys, so renaming a constant
     * changes both the key newIntent writes and the key onCreate reads.
     */
    private enum IntentExtraKeyEnum {
        TeamModel,
        TribeID,
        UserIDFromEmoji
    }

    /**
     * Writes no UserIDFromEmoji key, so for a fragment built here the join chain ends by opening
     * the session directly after the team join.
     */
    public static ReceiveTeamInviteDialogFragment newIntent(TeamModel teamModel, String tribeID)
            throws SimpleIllegalArgumentException {

        if (teamModel == null) {
            throw new SimpleIllegalArgumentException("入参 teamModel 为空.");
        }

        ReceiveTeamInviteDialogFragment fragment = new ReceiveTeamInviteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentExtraKeyEnum.TeamModel.name(), teamModel);
        bundle.putString(IntentExtraKeyEnum.TribeID.name(), tribeID);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ReceiveTeamInviteDialogFragment newIntent(TeamModel teamModel, String tribeID, String userIDFromEmoji)
            throws SimpleIllegalArgumentException {

        if (teamModel == null) {
            throw new SimpleIllegalArgumentException("入参 teamModel 为空.");
        }

        ReceiveTeamInviteDialogFragment fragment = new ReceiveTeamInviteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentExtraKeyEnum.TeamModel.name(), teamModel);
        bundle.putString(IntentExtraKeyEnum.TribeID.name(), tribeID);
        // An empty or null id is left out of the Bundle. onCreate's containsKey check then leaves
        // userIDFromEmoji null, and the fragment behaves exactly like one from the two-argument
        // overload.
        if (!TextUtils.isEmpty(userIDFromEmoji)) {
            bundle.putString(IntentExtraKeyEnum.UserIDFromEmoji.name(), userIDFromEmoji);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the values from the arguments lets them survive when the system recreates the
        // fragment.
        teamModel = (TeamModel) getArguments().getSerializable(IntentExtraKeyEnum.TeamModel.name());
        tribeID = getArguments().getString(IntentExtraKeyEnum.TribeID.name());
        if (getArguments().containsKey(IntentExtraKeyEnum.UserIDFromEmoji.name())) {
            userIDFromEmoji = getArguments().getString(IntentExtraKeyEnum.UserIDFromEmoji.name());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialogfragment_receive_invite_team, container, false);
        // The bound view fields are usable only from here until unbinder.unbind() runs in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tribeIntroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTribeInfoToUser();
            }
        });

        // A tap on the outer layout closes the card. contentLayout's own listener consumes taps
        // inside the card so that they do not reach this one.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //阻止穿透
            }
        });

        // Loads the card as soon as the views exist. The join chain starts only when
        // tribeIntroButton is tapped.
        requestTeamInfoToUser();
    }

    private void requestTeamInfoToUser() {
        // A second call while the lookup is still running returns here, so at most one lookup is
        // in flight.
        if (!netRequestHandleForTeamInfoToUser.isIdle()) {
            return;
        }

        GetTeamInfoToUserNetRequestBean getTeamInfoToUserNetRequestBean = new GetTeamInfoToUserNetRequestBean(tribeID, teamModel.getTeamID());
        netRequestHandleForTeamInfoToUser = AppNetworkEngineSingleton.getInstance.requestDomainBean(getTeamInfoToUserNetRequestBean, new IRespondBeanAsyncResponseListener<GetTeamInfoToUserNetRespondBean>() {
            @Override
            public void onSuccess(GetTeamInfoToUserNetRespondBean getTeamInfoToUserNetRespondBean) {
                tribeLordName.setText("群主: " + getTeamInfoToUserNetRespondBean.getOwnerName());
                // The owner id is turned into a String by concatenating it with an empty string,
                // because the avatar model takes text ids.
                tribeLordIcon.loadAvatar(new UserInfoWithNickNameAndAvatar(getTeamInfoToUserNetRespondBean.getOwnerName(), getTeamInfoToUserNetRespondBean.getOwnerImg(), "" + getTeamInfoToUserNetRespondBean.getOwnerID()));
                tribeMemberNumber.setText("成员: " + getTeamInfoToUserNetRespondBean.getUserCount());

                // The corner radius comes from SimpleDensity.dpToPx(25.0F). roundTopRight is
                // passed in the margin slot of the wasabeef transformation, which takes radius,
                // margin and corner type.
                int roundTopLeft = SimpleDensity.dpToPx(25.0F);
                int roundTopRight = 0;

                // CenterCrop runs first so the corners are cut on the cropped image, and
                // CornerType.TOP rounds only the two top corners.
                RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCornersTransformation(roundTopLeft, roundTopRight, RoundedCornersTransformation.CornerType.TOP));
                // The icon and the name come from the passed teamModel, not from the response, so
                // they appear only after the lookup succeeds.
                Glide.with(getContext()).load(teamModel.getTeamIcon()).apply(requestOptions).into(tribeIconImageView);

                tribeNameTextView.setText(teamModel.getTeamName());
            }

            @Override
            public void onFailure(ErrorBean failure) {
                // On failure only a toast is shown, and the card keeps its unfilled views.
                Toast.makeText(getContext(), failure.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum resultEnum, GetTeamInfoToUserNetRespondBean succeed, ErrorBean failure) {

            }
        });
    }

    private void requestJoinTribe() {
        if (!netRequestHandleForJoinTribe.isIdle()) {
            return;
        }


        // Unlike the info lookups, this join sends teamModel's tribe id, not the tribeID argument,
        // together with the logged-in user's id.
        JoinTribeNetRequestBean joinTribeNetRequestBean = new JoinTribeNetRequestBean(teamModel.getTribeID(), LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForJoinTribe = AppNetworkEngineSingleton.getInstance.requestDomainBean(joinTribeNetRequestBean, new IRespondBeanAsyncResponseListener<Tribe>() {
            @Override
            public void onBegin() {
                // The progress dialog opened here stays up across applyJoinTeam and
                // requestJoinTeam, and the later steps are the ones that close it.
                SimpleProgressDialogTools.show(getContext());
            }

            @Override
            public void onSuccess(Tribe joinTribeNetRespondBean) {
            }

            @Override
            public void onFailure(ErrorBean failure) {
                // A failed tribe join stops the chain here, with the progress dialog closed and
                // the card still open.
                SimpleProgressDialogTools.dismiss(getContext());
                Toast.makeText(getActivity(), failure.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum resultEnum, Tribe succeed, ErrorBean failure) {
                // The JOIN event goes out with the returned tribe before the team steps start, so
                // listeners learn of the tribe membership even if the team join fails later.
                if (resultEnum == NetRequestResultEnum.SUCCESS) {
                    EventBus.getDefault().post(new UserJoinedTribeListChangeEvent(UserJoinedTribeListChangeEvent.DataChangeTypeEnum.JOIN, succeed));
                    applyJoinTeam();
                }
            }
        });
    }

    /**
     * The steps that follow the tribe join: the IM apply, then the server-side team join and the
     * inviter report. The progress dialog is already up.
     */
    private void applyJoinTeam() {
        // requestJoinTeam runs only after the IM SDK reports a successful apply, and the progress
        // dialog stays up on that path.
        NIMClient.getService(TeamService.class).applyJoinTeam(teamModel.getTeamID(), "").setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                requestJoinTeam();
            }

            @Override
            public void onFailed(int code) {
                // When teamModel already marks the team as joined, any failure code opens the
                // session instead of showing an error.
                if (teamModel.getHaveJoin() == 1) {
                    MainActivityDiscord.newActivityIntentWithSession(getActivity(), SessionTypeEnum.Team, teamModel.getTeamID(), teamModel.getTribeID());
                } else {
                    // Code 808 and the final else branch both show the IMErrorCodeTools message
                    // for the code. Only 809 differs: it marks teamModel as joined and then opens
                    // the session.
                    if (code == 808) {
                        IMErrorCodeTools codeTools = IMErrorCodeTools.valueOfCode(code);
                        Toast.makeText(getActivity(), codeTools.getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (code == 809) {//已在群里，直接进入群会话
                        teamModel.setHaveJoin(1);
                        gotoTeamMessageActivity(teamModel);
                    } else {
                        IMErrorCodeTools codeTools = IMErrorCodeTools.valueOfCode(code);
                        Toast.makeText(getActivity(), codeTools.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Every onFailed path ends by closing both the progress dialog and this fragment.
                SimpleProgressDialogTools.dismiss(getContext());
                dismiss();
            }

            private void gotoTeamMessageActivity(TeamModel teamModel) {
                MainActivityDiscord.newActivityIntentWithSession(getActivity(), SessionTypeEnum.Team, teamModel.getTeamID(), teamModel.getTribeID());
            }

            @Override
            public void onException(Throwable throwable) {
                SimpleProgressDialogTools.dismiss(getContext());
                // An exception closes the progress dialog but leaves the card open. String.valueOf
                // turns a null message into the text "null" instead of failing.
                Toast.makeText(getContext(), String.valueOf(throwable.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestJoinTeam() {
        if (!netRequestHandleForJoinTeam.isIdle()) {
            return;
        }

        // Sends teamModel's tribe and team ids together with the current user id.
        JoinTeamNetRequestBean joinTeamNetRequestBean = new JoinTeamNetRequestBean(teamModel.getTribeID(), teamModel.getTeamID(), LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForJoinTeam = AppNetworkEngineSingleton.getInstance.requestDomainBean(joinTeamNetRequestBean, new IRespondBeanAsyncResponseListener<JoinTeamNetRespondBean>() {
            @Override
            public void onSuccess(JoinTeamNetRespondBean succeed) {
                // Only greets the user. Whether to open the session or send the invite request is
                // decided in onEnd.
                Toast.makeText(getActivity(), "欢迎加入群", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(ErrorBean failure) {
                Toast.makeText(getActivity(), failure.getMsg(), Toast.LENGTH_SHORT).show();
                SimpleProgressDialogTools.dismiss(getContext());
            }

            @Override
            public void onEnd(NetRequestResultEnum resultEnum, JoinTeamNetRespondBean succeed, ErrorBean failure) {
                // With no userIDFromEmoji the chain ends here by closing the progress dialog and
                // opening the team session. Otherwise requestInviteUser takes over and closes the
                // dialogs itself.
                if (resultEnum == NetRequestResultEnum.SUCCESS) {
                    if (TextUtils.isEmpty(userIDFromEmoji)) {
                        SimpleProgressDialogTools.dismiss(getContext());
                        MainActivityDiscord.newActivityIntentWithSession(getActivity(), SessionTypeEnum.Team, teamModel.getTeamID(), teamModel.getTribeID());
                    } else {
                        requestInviteUser();
                    }
                } else {
                    // Any non-success result closes the progress dialog and the fragment, after
                    // onFailure has already shown the message.
                    SimpleProgressDialogTools.dismiss(getContext());
                    dismiss();
                }
            }
        });
    }

    private void requestInviteUser() {
        if (!requestHandleForInviteUser.isIdle()) {
            return;
        }

        // Sends the tribeID argument, the current user id and userIDFromEmoji.
        InviteUserNetRequestBean bean = new InviteUserNetRequestBean(tribeID, LoginManageSingleton.getInstance.getUserId(), userIDFromEmoji);
        requestHandleForInviteUser = AppNetworkEngineSingleton.getInstance.requestDomainBean(bean, new IRespondBeanAsyncResponseListener<InviteUserNetRespondBean>() {
            @Override
            public void onFailure(ErrorBean failure) {
                Toast.makeText(getActivity(), failure.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum resultEnum, InviteUserNetRespondBean succeed, ErrorBean failure) {
                // Runs on every outcome. The progress dialog and the fragment are closed each
                // time, the session opens only on SUCCESS, and onFailure has already shown the
                // reason for a failure.
                SimpleProgressDialogTools.dismiss(ReceiveTeamInviteDialogFragment.this.getContext());
                if (resultEnum == NetRequestResultEnum.SUCCESS) {
                    MainActivityDiscord.newActivityIntentWithSession(getActivity(), SessionTypeEnum.Team, teamModel.getTeamID(), teamModel.getTribeID());
                }
                dismiss();
            }
        });
    }

    private void requestTribeInfoToUser() {
        if (!netRequestHandleForTribeToUser.isIdle()) {
            return;
        }

        // Looks the tribe up by the tribeID argument alone, and the returned joined flag decides
        // whether a tribe join is needed.
        GetTribeInfoToUserNetRequestBean getTribeInfoToUserNetRequestBean = new GetTribeInfoToUserNetRequestBean(tribeID);
        netRequestHandleForTribeToUser = AppNetworkEngineSingleton.getInstance.requestDomainBean(getTribeInfoToUserNetRequestBean, new IRespondBeanAsyncResponseListener<Tribe>() {
            @Override
            public void onSuccess(Tribe succeed) {
                // For an already-joined tribe, the JOIN event is posted and the team join goes on
                // without a tribe join.
                if (succeed.isHaveJoin()) {
                    EventBus.getDefault().post(new UserJoinedTribeListChangeEvent(UserJoinedTribeListChangeEvent.DataChangeTypeEnum.JOIN, succeed));
                    SimpleProgressDialogTools.show(getContext());
                    applyJoinTeam();
                } else {
                    // requestJoinTribe opens the progress dialog itself in its onBegin, which is
                    // why only the other branch calls show here.
                    requestJoinTribe();
                }
            }

            @Override
            public void onBegin() {

            }

            @Override
            public void onEnd() {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The requests are cancelled before unbind, which sets to null the bound view fields that
        // their callbacks write to.
        netRequestHandleForJoinTeam.cancel();
        netRequestHandleForTeamInfoToUser.cancel();
        netRequestHandleForJoinTribe.cancel();
        requestHandleForInviteUser.cancel();
        netRequestHandleForTribeToUser.cancel();
        unbinder.unbind();
    }


}
