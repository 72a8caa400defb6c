/*
 * Shows a dialog of actions for a tapped user avatar: opening a private chat, blocking or
 * unblocking the user, and, in a tribe or team, setting or cancelling admin and removing the
 * member. Three factory methods put the user data into a Bundle. onCreate reads it back, and
 * whichever identity key is present (tribe, chat room or team) decides which admin and remove
 * wiring onCreateView applies. Block state comes from the friend service in onCreate and is
 * flipped on tap. Admin and removal calls go through the app network engine, post an EventBus
 * event on success and dismiss the dialog when the request ends; their handles block duplicate
 * submissions and are cancelled in onDestroy.
 */
package com.renvodex.app.app_dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.renvodex.app.main.MainActivityDiscord;
import com.netease.nim.app.session.action.SnapChatAction;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import core_lib.domainbean_model.SetTeamAdmin.SetTeamAdminNetRequestBean;
import core_lib.domainbean_model.SetTeamAdmin.SetTeamAdminNetRespondBean;
import core_lib.domainbean_model.SetTribeAdmin.SetTribeAdminNetRequestBean;
import core_lib.domainbean_model.SetTribeAdmin.SetTribeAdminNetRespondBean;
import core_lib.domainbean_model.TeamMemberList.TeamMemberInfo;
import core_lib.domainbean_model.TeamRemoveMembers.TeamRemoveMembersNetRequestBean;
import core_lib.domainbean_model.TeamRemoveMembers.TeamRemoveMembersNetRespondBean;
import core_lib.domainbean_model.TribeRemoveMembers.TribeRemoveMembersNetRequestBean;
import core_lib.domainbean_model.TribeRemoveMembers.TribeRemoveMembersNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.KickIMTeamMemberEvent;
import core_lib.event_bus.KickTribeMemberEvent;
import core_lib.event_bus.SetOrCancelAdminEvent;
import core_lib.global_data_cache.GlobalConstant.TribeUserTypeEnum;
import core_lib.project_module.LoginManageSingleton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UserIconCheckDialogFragment extends DialogFragment {

    @BindView(R.id.pingbi)
    TextView pingbi;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.set_admin_button)
    TextView setAdminButton;
    @BindView(R.id.remove_buddy)
    TextView removeBuddy;

    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.line_view_set_admin)
    View lineViewSetAdmin;
    /**
     * Set only for instances built by createInstanceForTeam; it names the team in the admin and
     * removal requests and events.
     */
    private String teamID;
    private TeamMemberInfo teamMemberInfo;

    @BindView(R.id.goto_p2p_chat_button)
    TextView gotoP2pChatButton;
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.bottmview)
    View bottmview;

    private Unbinder unbinder;
    /**
     * The four handles start as nil objects so isIdle() and cancel() can be called before any
     * request exists. Each request method replaces its handle with the one returned by
     * requestDomainBean.
     */
    private INetRequestHandle netRequestHandleForSetTeamAdmin = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForSetTribeAdmin = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForRemoveTeamMembers = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForRemoveTribeMembers = new NetRequestHandleNilObject();


    private String userID;
    private String userIcon;
    private String nickName;
    /**
     * Non-null only for tribe instances, and then the role of the target user. Its null check in
     * onCreateView gates the tribe wiring, and it picks the set or cancel direction in
     * requestSetTribeAdmin.
     */
    private TribeUserTypeEnum tribeUserTypeEnum;
    private String tribeOnwerId;
    private String tribeID;
    private MemberType chatRoomUserTypeEnum;
    @BindView(R.id.menu_layout)
    LinearLayout menuLayout;
    private OnCancelButtonClickListener onCancelButtonClickListener;
    /**
     * Snapshot of whether userID was in the block list when onCreate ran. It sets the pingbi
     * label, and a pingbi tap passes its negation to setUserBlackStause.
     */
    private boolean black;
    private OnMenuClickListener onMenuClickListener;
    private OnSetSucceClickListener onSetSucceClickListener;
    private String teamOnwerId;
    /**
     * Non-null only for team instances; only its null check is used, to gate the team wiring in
     * onCreateView, while the admin direction comes from teamMemberInfo.
     */
    private TribeUserTypeEnum teamUserTypeEnum;

    /**
     * The UserIdentityForTribe key is what onCreate treats as the tribe-mode marker; tribeOnwerId
     * later decides whether the current user sees the admin and remove rows.
     */
    public static UserIconCheckDialogFragment createInstanceForTribe(String userID, String userIcon,String nickName, TribeUserTypeEnum userIdentityForTribe, String tribeOnwerId, String tribeId) {
        UserIconCheckDialogFragment userIconCheckDialog = new UserIconCheckDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IntentExtraKeyEnum.UserID.name(), userID);
        bundle.putString(IntentExtraKeyEnum.UserIcon.name(), userIcon);
        bundle.putString(IntentExtraKeyEnum.NickName.name(), nickName);
        bundle.putString(IntentExtraKeyEnum.TribeID.name(), tribeId);
        bundle.putString(IntentExtraKeyEnum.TribeOnwerId.name(), tribeOnwerId);
        bundle.putSerializable(IntentExtraKeyEnum.UserIdentityForTribe.name(), userIdentityForTribe);
        userIconCheckDialog.setArguments(bundle);
        return userIconCheckDialog;
    }

    /**
     * No tribe or team keys are stored here, so neither management block in onCreateView runs for
     * chat-room instances.
     */
    public static UserIconCheckDialogFragment createInstanceForChatRoom(String userID, String userIcon,String nickName, MemberType chatRoomUserTypeEnum) {
        UserIconCheckDialogFragment userIconCheckDialog = new UserIconCheckDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IntentExtraKeyEnum.UserID.name(), userID);
        bundle.putString(IntentExtraKeyEnum.UserIcon.name(), userIcon);
        bundle.putString(IntentExtraKeyEnum.NickName.name(), nickName);
        bundle.putSerializable(IntentExtraKeyEnum.UserIdentityForChatRoom.name(), chatRoomUserTypeEnum);
        userIconCheckDialog.setArguments(bundle);
        return userIconCheckDialog;
    }

    /**
     * The role passed as userIdentityForTribe is stored under the UserIdentityForTeam key.
     * teamMemberInfo must not be null, because onCreateView and both team requests call its
     * getters.
     */
    public static UserIconCheckDialogFragment createInstanceForTeam(String userID, String userIcon, String nickName, TribeUserTypeEnum userIdentityForTribe,TeamMemberInfo teamMemberInfo, String teamId ,String teamOnwerId) {
        UserIconCheckDialogFragment userIconCheckDialog = new UserIconCheckDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IntentExtraKeyEnum.UserID.name(), userID);
        bundle.putString(IntentExtraKeyEnum.UserIcon.name(), userIcon);
        bundle.putString(IntentExtraKeyEnum.NickName.name(), nickName);
        bundle.putSerializable(IntentExtraKeyEnum.UserIdentityForTeam.name(), userIdentityForTribe);
        bundle.putSerializable(IntentExtraKeyEnum.TeamMemberInfo.name(), teamMemberInfo);
        bundle.putString(IntentExtraKeyEnum.TeamID.name(), teamId);
        bundle.putString(IntentExtraKeyEnum.TeamOnwerId.name(), teamOnwerId);
        userIconCheckDialog.setArguments(bundle);
        return userIconCheckDialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be built through one of
        // the factory methods.
        userID = getArguments().getString(IntentExtraKeyEnum.UserID.name());
        userIcon = getArguments().getString(IntentExtraKeyEnum.UserIcon.name());
        nickName = getArguments().getString(IntentExtraKeyEnum.NickName.name());

        // Each mode is found by key presence alone, so a Bundle carrying several identity keys
        // would fill several groups of fields.
        if (getArguments().containsKey(IntentExtraKeyEnum.UserIdentityForTribe.name())) {
            tribeUserTypeEnum = (TribeUserTypeEnum) getArguments().getSerializable(IntentExtraKeyEnum.UserIdentityForTribe.name());
            tribeOnwerId = getArguments().getString(IntentExtraKeyEnum.TribeOnwerId.name());
            tribeID = getArguments().getString(IntentExtraKeyEnum.TribeID.name());
        }
        if (getArguments().containsKey(IntentExtraKeyEnum.UserIdentityForChatRoom.name())) {
            chatRoomUserTypeEnum = (MemberType) getArguments().getSerializable(IntentExtraKeyEnum.UserIdentityForChatRoom.name());
        }
        if (getArguments().containsKey(IntentExtraKeyEnum.UserIdentityForTeam.name())) {
            teamUserTypeEnum = (TribeUserTypeEnum) getArguments().getSerializable(IntentExtraKeyEnum.UserIdentityForTeam.name());
            teamMemberInfo = (TeamMemberInfo) getArguments().getSerializable(IntentExtraKeyEnum.TeamMemberInfo.name());
            teamOnwerId = getArguments().getString(IntentExtraKeyEnum.TeamOnwerId.name());
            teamID = getArguments().getString(IntentExtraKeyEnum.TeamID.name());
        }

        // Runs once per fragment creation, so block changes made elsewhere while the dialog is
        // open do not change the label.
        black = NIMClient.getService(FriendService.class).isInBlackList(userID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before content is attached, which is why this comes
        // before the view is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background lets the inflated layout's own background show instead
        // of the dialog frame.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.dialogfragment_user_icon_check, container, false);

        // Binding has to happen before any @BindView field is touched below; onDestroyView
        // releases the binding.
        unbinder = ButterKnife.bind(this, view);

        // Hidden when the avatar is the logged-in user's own, since a private chat with yourself
        // is not offered; the same test gates pingbi.
        gotoP2pChatButton.setVisibility(!LoginManageSingleton.getInstance.getUserId().equals(userID) ? View.VISIBLE : View.GONE);
        gotoP2pChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A host-supplied listener replaces the default navigation entirely, and this
                // branch does not dismiss the dialog itself.
                if (onMenuClickListener != null) {
                    onMenuClickListener.onClick();
                } else {
                    SessionCustomization customization = new SessionCustomization();
                    ArrayList<BaseAction> list = new ArrayList<BaseAction>();
                    list.add(new SnapChatAction());
                    customization.actions = list;

                    // Opens a P2P session with userID, passing an empty string as the last
                    // argument, then closes the dialog.
                    MainActivityDiscord.newActivityIntentWithSession(getActivity(), SessionTypeEnum.P2P, userID, "");
                    dismiss();
                }
            }
        });
        pingbi.setVisibility(!LoginManageSingleton.getInstance.getUserId().equals(userID) ? View.VISIBLE : View.GONE);
        // The label reflects the cached black flag: the unblock text when the user is already
        // blocked, the block text otherwise.
        pingbi.setText(black ? "取消屏蔽" : "屏蔽");
        pingbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With black == true, add is false and the user is removed from the block list.
                // The dialog closes at once; the outcome appears only as a failure toast.
                setUserBlackStause(!black);
                dismiss();
            }
        });
        // Team wiring. The admin row, the remove row and both divider lines show only when the
        // current user is the team owner and is not the target. Example: current "A", owner "A",
        // target "B" shows them; target "A" hides them.
        if (teamUserTypeEnum != null) {
            setAdminButton.setVisibility(!LoginManageSingleton.getInstance.getUserId().equals(userID) && LoginManageSingleton.getInstance.getUserId().equals(teamOnwerId) ? View.VISIBLE : View.GONE);
            // The label and, in requestSetTeamAdmin, the request direction both come from
            // teamMemberInfo.getDuty(), not from teamUserTypeEnum.
            setAdminButton.setText(teamMemberInfo.getDuty() == TribeUserTypeEnum.Admin ? "取消管理员" : "设置管理员");
            setAdminButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestSetTeamAdmin();
                }
            });
            removeBuddy.setVisibility(!LoginManageSingleton.getInstance.getUserId().equals(userID) && LoginManageSingleton.getInstance.getUserId().equals(teamOnwerId) ? View.VISIBLE : View.GONE);
            lineView.setVisibility(!LoginManageSingleton.getInstance.getUserId().equals(userID) && LoginManageSingleton.getInstance.getUserId().equals(teamOnwerId) ? View.VISIBLE : View.GONE);
            lineViewSetAdmin.setVisibility(!LoginManageSingleton.getInstance.getUserId().equals(userID) && LoginManageSingleton.getInstance.getUserId().equals(teamOnwerId) ? View.VISIBLE : View.GONE);
            removeBuddy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestRemoveTeamMembers();
                }
            });
        }
        // Tribe wiring, with the same visibility rule checked against tribeOnwerId. It runs after
        // the team block, so if both modes were set, its visibility, label and listeners would
        // replace the team ones.
        if (tribeUserTypeEnum != null) {
            setAdminButton.setVisibility(!LoginManageSingleton.getInstance.getUserId().equals(userID) && LoginManageSingleton.getInstance.getUserId().equals(tribeOnwerId) ? View.VISIBLE : View.GONE);
            setAdminButton.setText(tribeUserTypeEnum == TribeUserTypeEnum.Admin ? "取消管理员" : "设置管理员");
            setAdminButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestSetTribeAdmin();
                }
            });
            removeBuddy.setVisibility(!LoginManageSingleton.getInstance.getUserId().equals(userID) && LoginManageSingleton.getInstance.getUserId().equals(tribeOnwerId) ? View.VISIBLE : View.GONE);
            lineView.setVisibility(!LoginManageSingleton.getInstance.getUserId().equals(userID) && LoginManageSingleton.getInstance.getUserId().equals(tribeOnwerId) ? View.VISIBLE : View.GONE);
            lineViewSetAdmin.setVisibility(!LoginManageSingleton.getInstance.getUserId().equals(userID) && LoginManageSingleton.getInstance.getUserId().equals(tribeOnwerId) ? View.VISIBLE : View.GONE);
            removeBuddy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestRemoveTribeMembers();
                }
            });
        }


        // The dialog is dismissed first, then the optional host listener is told about the cancel.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onCancelButtonClickListener != null)
                    onCancelButtonClickListener.onCancelButtonClick();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Applied in onStart, once the dialog window exists and is about to be shown; 0.8 strongly
        // darkens the screen behind the dialog.
        layoutParams.dimAmount = 0.8f;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        // Cancels the set-team-admin request before the views are unbound; onDestroy later cancels
        // all four handles.
        netRequestHandleForSetTeamAdmin.cancel();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnCancelButtonClickListener(OnCancelButtonClickListener onCancelButtonClickListener) {
        this.onCancelButtonClickListener = onCancelButtonClickListener;
    }

    /**
     * add is true to block userID and false to unblock. Success is silent; a failure or exception
     * shows a toast.
     */
    private void setUserBlackStause(boolean add) {
        // The application context is captured now, because the callbacks can fire after the dialog
        // is dismissed. getActivity() is non-null here since the click handler calls this before
        // dismiss().
        final Context context = getActivity().getApplicationContext();
        if (add) {
            // add == true blocks userID through the friend service. Success is silent and both
            // failure paths show the same toast.
            NIMClient.getService(FriendService.class).addToBlackList(userID).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onFailed(int i) {
                    Toast.makeText(context, "屏蔽失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Throwable throwable) {
                    Toast.makeText(context, "屏蔽失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // add == false unblocks userID; both failure paths show the unblock-failure toast.
            NIMClient.getService(FriendService.class).removeFromBlackList(userID).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onFailed(int i) {
                    Toast.makeText(context, "取消屏蔽失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Throwable throwable) {
                    Toast.makeText(context, "取消屏蔽失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void requestSetTeamAdmin() {
        // Drops repeat taps while a previous set-team-admin request is still in flight.
        if (!netRequestHandleForSetTeamAdmin.isIdle())
            return;

        // The last argument is the operation: 0 (revoke) when the target's duty is already Admin,
        // 1 (grant) otherwise. Example: duty Admin gives 0, and the event below then carries
        // false.
        final SetTeamAdminNetRequestBean requestBean = new SetTeamAdminNetRequestBean(teamMemberInfo.getTribeID(), teamID, LoginManageSingleton.getInstance.getUserId(), userID, teamMemberInfo.getDuty() == TribeUserTypeEnum.Admin ? 0 : 1);
        netRequestHandleForSetTeamAdmin = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<SetTeamAdminNetRespondBean>() {
            @Override
            public void onSuccess(SetTeamAdminNetRespondBean respondBean) {
                Toast.makeText(getActivity(), "设置成功,快去刷新吧~", Toast.LENGTH_SHORT).show();
                // The event reports the new state: true when the request granted admin (optvalue
                // 1), false when it revoked it.
                EventBus.getDefault().post(new SetOrCancelAdminEvent(teamID, userID, requestBean.getOptvalue() == 1));
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(getActivity(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum resultEnum, SetTeamAdminNetRespondBean respondBean, ErrorBean errorBean) {
                // Runs on success and on failure alike, so the dialog closes once the request
                // finishes either way.
                dismiss();
            }
        });
    }

    private void requestSetTribeAdmin() {
        if (!netRequestHandleForSetTribeAdmin.isIdle())
            return;

        // The tribe API takes the operation as a string: "false" when the target is already Admin,
        // "true" otherwise.
        final SetTribeAdminNetRequestBean requestBean = new SetTribeAdminNetRequestBean(tribeID, LoginManageSingleton.getInstance.getUserId(), userID, tribeUserTypeEnum == TribeUserTypeEnum.Admin ? "false" : "true");
        netRequestHandleForSetTribeAdmin = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<SetTribeAdminNetRespondBean>() {
            @Override
            public void onSuccess(SetTribeAdminNetRespondBean respondBean) {
                Toast.makeText(getActivity(), "设置成功,快去刷新吧~", Toast.LENGTH_SHORT).show();
                // The event flag is true exactly when "true" (grant) was sent, which mirrors the
                // team version's numeric check.
                EventBus.getDefault().post(new SetOrCancelAdminEvent(tribeID, userID, requestBean.getOptvalue().equals("true")));
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(getActivity(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum resultEnum, SetTribeAdminNetRespondBean respondBean, ErrorBean errorBean) {
                dismiss();
            }
        });
    }

    private void requestRemoveTeamMembers() {
        if (!netRequestHandleForRemoveTeamMembers.isIdle())
            return;

        // Sends the team ID, the tribe ID taken from teamMemberInfo, the target user and the team
        // owner ID as the acting owner.
        TeamRemoveMembersNetRequestBean bean = new TeamRemoveMembersNetRequestBean(teamID, teamMemberInfo.getTribeID(), userID, teamOnwerId);
        netRequestHandleForRemoveTeamMembers = AppNetworkEngineSingleton.getInstance.requestDomainBean(bean, new IRespondBeanAsyncResponseListener<TeamRemoveMembersNetRespondBean>() {
            @Override
            public void onBegin() {
                super.onBegin();
            }

            @Override
            public void onSuccess(TeamRemoveMembersNetRespondBean respondBean) {
                Toast.makeText(getActivity(), "成功", Toast.LENGTH_SHORT).show();
                // Listeners for KickIMTeamMemberEvent receive the team and the removed user, so
                // they can update their member lists.
                EventBus.getDefault().post(new KickIMTeamMemberEvent(teamID, userID));
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(getActivity(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            // This listener overrides the no-argument onEnd, unlike the admin requests, and closes
            // the dialog after success or failure.
            @Override
            public void onEnd() {
                dismiss();
            }
        });
    }

    private void requestRemoveTribeMembers() {
        // Same in-flight guard as the other requests, using its own handle, so different
        // operations do not block one another.
        if (!netRequestHandleForRemoveTribeMembers.isIdle())
            return;

        // The tribe version needs only the tribe ID, the target user and the tribe owner ID.
        TribeRemoveMembersNetRequestBean bean = new TribeRemoveMembersNetRequestBean(tribeID, userID, tribeOnwerId);
        netRequestHandleForRemoveTribeMembers = AppNetworkEngineSingleton.getInstance.requestDomainBean(bean, new IRespondBeanAsyncResponseListener<TribeRemoveMembersNetRespondBean>() {
            @Override
            public void onBegin() {
                super.onBegin();
            }

            @Override
            public void onSuccess(TribeRemoveMembersNetRespondBean respondBean) {
                Toast.makeText(getActivity(), "成功", Toast.LENGTH_SHORT).show();
                // Posted only on success; tribe listeners get the tribe ID and the removed user.
                EventBus.getDefault().post(new KickTribeMemberEvent(tribeID, userID));
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(getActivity(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd() {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels every request handle, including ones never started, which are still nil objects
        // and so accept cancel().
        super.onDestroy();
        netRequestHandleForSetTeamAdmin.cancel();
        netRequestHandleForSetTribeAdmin.cancel();
        netRequestHandleForRemoveTeamMembers.cancel();
        netRequestHandleForRemoveTribeMembers.cancel();
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public void setOnSetSucceClickListener(OnSetSucceClickListener onSetSucceClickListener) {
        this.onSetSucceClickListener = onSetSucceClickListener;
    }

    /**
     * Held by setOnSetSucceClickListener in onSetSucceClickListener.
     */
    public interface OnSetSucceClickListener {
        void onClick();
    }

    /**
     * When set, a tap on the private-chat row calls onClick() in place of opening the P2P session.
     */
    public interface OnMenuClickListener {
        void onClick();
    }

    public interface OnCancelButtonClickListener {
        void onCancelButtonClick();
    }

    /**
     * Each constant's name() is the Bundle key shared by the factory methods and onCreate, so
     * renaming a constant changes the key on both sides at once.
     */
    private enum IntentExtraKeyEnum {
        UserID,
        UserIcon,
        NickName,
        UserIdentityForTribe,

        UserIdentityForChatRoom,

        UserIdentityForTeam,
        TeamMemberInfo,
        TeamID,

        /**
         * The Onwer spellings are key names and must match wherever they are read.
         */
        TribeID, TeamOnwerId, TribeOnwerId;
    }
}
