/*
 * Shows a team menu dialog with rows for team info, editing info, editing the background, muting,
 * clearing chat history, inviting and leaving. Most rows are reported to one OnButtonClickListener
 * as an integer code. createInstanceForChatRoom passes the team id and name as arguments and
 * onCreate reads them. onCreateView then uses the id to look up the logged-in user's membership
 * and the team's notify type. The mute checkbox is the one row that acts on its own: a toggle
 * sends a TeamMuteNetRequestBean through the app network engine. isSettingMuteCheckbox keeps
 * programmatic changes from sending requests. Tapping outside the popup dismisses the dialog.
 */
package com.renvodex.app.app_dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.TeamMute.TeamMuteNetRequestBean;
import core_lib.domainbean_model.TeamMute.TeamMuteNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.project_module.LoginManageSingleton;

public class TeamCheckMenuDialogFragment extends SimpleDialogFragment{

    /**
     * Keys of the arguments bundle. Their name() strings are what createInstanceForChatRoom writes
     * and onCreate reads.
     */
    private enum IntentExtraKeyEnum {
        TeamID,
        TeamName
    }
    private String teamID;
    private String teamName;
    @BindView(R.id.team_info_button)
    TextView teamInfoButton;
    @BindView(R.id.team_info_layout)
    RelativeLayout teamInfoLayout;
    @BindView(R.id.edit_team_info_button)
    TextView editTeamInfoButton;
    @BindView(R.id.edit_team_info_layout)
    RelativeLayout editTeamInfoLayout;
    @BindView(R.id.team_mute_button)
    TextView teamMuteButton;
    @BindView(R.id.team_mute_checkbox)
    CheckBox teamMuteCheckbox;
    @BindView(R.id.team_mute_layout)
    RelativeLayout teamMuteLayout;
    @BindView(R.id.out_team_button)
    TextView outTeamButton;
    @BindView(R.id.out_team_layout)
    RelativeLayout outTeamLayout;
    @BindView(R.id.invite_button)
    TextView inviteButton;
    @BindView(R.id.pop_layout)
    LinearLayout popLayout;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.clear_chat_logs_layout)
    RelativeLayout clearChatLogsLayout;
    @BindView(R.id.edit_team_background_button)
    TextView editTeamBackgroundButton;
    @BindView(R.id.edit_team_background_layout)
    RelativeLayout editTeamBackgroundLayout;

    private Unbinder unbinder;
    private OnButtonClickListener onButtonClickListener;

    /**
     * Supplies the arguments that onCreate needs. A fragment built with the bare constructor has
     * no arguments, and onCreate fails on getArguments().
     */
    public static TeamCheckMenuDialogFragment createInstanceForChatRoom(String teamID, String teamName){
        TeamCheckMenuDialogFragment dialogFragment=new TeamCheckMenuDialogFragment();
        Bundle bundle=new Bundle();
        // Stored with putSerializable but read in onCreate with getString, which returns it
        // because the object stored is a String.
        bundle.putSerializable(IntentExtraKeyEnum.TeamID.name(),teamID);
        bundle.putString(IntentExtraKeyEnum.TeamName.name(),teamName);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the arguments bundle must exist, so the fragment has to come from
        // createInstanceForChatRoom.
        teamID=getArguments().getString(IntentExtraKeyEnum.TeamID.name());
        teamName=getArguments().getString(IntentExtraKeyEnum.TeamName.name());
    }

    /**
     * Never null. It starts as a nil handle so the isIdle() check in requestrequestteamMute can
     * run before any mute request is sent, and each new request replaces it with its own handle.
     */
    private INetRequestHandle netRequestHandleForTeamMute=new NetRequestHandleNilObject();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container,savedInstanceState);
        View rootView=inflater.inflate(R.layout.dialogfragment_team_check_menu,container,false);
        // Fills every @BindView field. All the listener wiring below depends on this running
        // first, and onDestroyView releases the returned Unbinder.
        unbinder= ButterKnife.bind(this,rootView);
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(),"TeamInviteAction");
                // Code 5 is sent, and the menu dismissed, only when a listener is set. With no
                // listener the tap only logs the analytics event and the menu stays open.
                if(onButtonClickListener!=null){
                    onButtonClickListener.onButtonClick(5);
                    dismiss();
                }

            }
        });

        teamInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(),"TeamIntroductionButtonClick");
                if(onButtonClickListener!=null){
                    onButtonClickListener.onButtonClick(0);
                    dismiss();
                }
            }
        });

        // Null when the current user has no member record for teamID. Below, that case is treated
        // like an ordinary member and the quit row is shown.
        TeamMember loginTeamMember=NimUIKit.getTeamProvider().getTeamMember(teamID, LoginManageSingleton.getInstance.getUserId());
        editTeamInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(),"TeamEditButtonClick");
                if(onButtonClickListener!=null){
                    onButtonClickListener.onButtonClick(1);
                    dismiss();
                }
            }
        });

        editTeamBackgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(),"TeamSettingBackgroudButtonClick");
                if(onButtonClickListener!=null){
                    onButtonClickListener.onButtonClick(6);
                }
                // Unlike the other rows, this one dismisses even when no listener is set.
                dismiss();
            }
        });

        teamMuteCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The flag is set while setTeamMuteCheckedSilently runs, so the initial state and
                // rollbacks are not treated as user toggles.
                if(isSettingMuteCheckbox){
                    return;
                }
                MobclickAgent.onEvent(getContext(),"TeamDisturbButtonClick");
                // Checked maps to Mute and unchecked to All. For example, checking the box sends
                // Mute for teamID and the current user.
                requestrequestteamMute(b ? TeamMessageNotifyTypeEnum.Mute:TeamMessageNotifyTypeEnum.All);
            }
        });

        // Only the owner has the quit row hidden. Any other member type, or no member record,
        // leaves it visible.
        if(loginTeamMember!=null && loginTeamMember.getType()==TeamMemberType.Owner){
            outTeamLayout.setVisibility(View.GONE);
        }else{
            outTeamLayout.setVisibility(View.VISIBLE);
        }

        outTeamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row opens a confirmation dialog instead of reporting at once, and it leaves
                // this menu open. Code 3 is reported only after the user confirms.
                QuitTeamDialogFragment quitTeamDialogFragment=QuitTeamDialogFragment.newInstance(teamName);
                quitTeamDialogFragment.setOnConfirmButtonClickListener(new QuitTeamDialogFragment.OnConfirmButtonClickListener() {
                    @Override
                    public void onConfirmButtonClick() {
                        MobclickAgent.onEvent(getContext(),"TeamExitClick");
                        if(onButtonClickListener!=null){
                            onButtonClickListener.onButtonClick(3);
                        }
                    }
                });
                quitTeamDialogFragment.show(getActivity().getSupportFragmentManager(),"QuitTeamDialogFragment");
            }
        });

        clearChatLogsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(),"TeamClearChatHistoryClick");
                if(onButtonClickListener!=null){
                    onButtonClickListener.onButtonClick(4);
                    dismiss();
                }
            }
        });

        // Any tap on rootLayout that popLayout does not consume closes the menu.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        popLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此空实现使得LinearLayout不把rootLayout的点击事件传递出来
            }
        });

        // Only the Mute notify type checks the box; any other type leaves it unchecked.
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamID);
        // The listener is already attached, so the box is set silently and no request is sent.
        setTeamMuteCheckedSilently(team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute);

        return rootView;
    }

    /**
     * The dialog's window is available by onStart, so the dim behind it is set here. dimAmount
     * runs from 0 (no dim) to 1 (fully dark).
     */
    @Override
    public void onStart() {
        super.onStart();
        //半透明背景
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.8f;// 黑暗度
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls every bound view, teamMuteCheckbox included. That is why the network
        // callback checks it for null before a late rollback.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The rows in onCreateView send codes 0, 1, 3, 4, 5 and 6; none sends 2.
     */
    public interface OnButtonClickListener{
        //index=0,team info;
        //index =1,edit team info;
        //index =3,out team;
        //index =4,clear chat log
        //index =5,team invite
        //index =6,edit team background
        void onButtonClick(int buttonIndex);
    }

    /**
     * Read at tap time, so it can be set before or after the dialog is shown. With null, most rows
     * only log their event.
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * True only during setTeamMuteCheckedSilently. The checkbox listener fires synchronously from
     * setChecked, so the flag is already set when the listener runs.
     */
    private boolean isSettingMuteCheckbox=false;

    /**
     * Wraps setChecked in the flag. If checked equals the current state, the checkbox fires no
     * callback and nothing changes.
     */
    private void setTeamMuteCheckedSilently(boolean checked){
        isSettingMuteCheckbox=true;
        teamMuteCheckbox.setChecked(checked);
        isSettingMuteCheckbox=false;
    }

    private void requestrequestteamMute(final TeamMessageNotifyTypeEnum teamMessageNotifyTypeEnum) {
        // Only one mute request runs at a time. A toggle made while one is pending sends no
        // request and is undone on the checkbox.
        if(!netRequestHandleForTeamMute.isIdle()){
            // The rollback sets the opposite of the requested type: a blocked Mute request
            // unchecks the box, and a blocked All request checks it.
            setTeamMuteCheckedSilently(teamMessageNotifyTypeEnum != TeamMessageNotifyTypeEnum.Mute);
            return;
        }
        TeamMuteNetRequestBean teamMuteNetRequestBean=
                new TeamMuteNetRequestBean(this.teamID, LoginManageSingleton.getInstance.getUserId(),teamMessageNotifyTypeEnum);
        // Keeping the returned handle is what makes later toggles see a request as pending.
        netRequestHandleForTeamMute=
                AppNetworkEngineSingleton.getInstance.requestDomainBean(teamMuteNetRequestBean, new IRespondBeanAsyncResponseListener<TeamMuteNetRespondBean>() {
                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        // Failure shows the server's message as a toast and restores the checkbox.
                        // Success shows nothing.
                        if(getActivity()==null){
                            return;
                        }
                        // Reached only while the fragment still has an activity. A detached
                        // fragment returns before any toast.
                        Toast.makeText(getActivity(),errorBean.getMsg(),Toast.LENGTH_SHORT).show();
                        // The view may already be unbound when the failure arrives, leaving
                        // teamMuteCheckbox null. In that case only the toast is shown.
                        if(teamMuteCheckbox!=null){
                            setTeamMuteCheckedSilently(teamMessageNotifyTypeEnum != TeamMessageNotifyTypeEnum.Mute);
                        }
                    }

                    @Override
                    public void onSuccess(TeamMuteNetRespondBean teamMuteNetRespondBean) {

                    }

                    // Nothing is done when the request ends either.
                    @Override
                    public void onEnd(NetRequestResultEnum netRequestResultEnum, TeamMuteNetRespondBean respondBean, ErrorBean errorBean) {

                    }
                });
    }
}
