/*
 * Confirmation dialog for leaving a tribe, built from a Tribe and a LogoutTribeNetRespondBean that
 * holds the user's team counts in it. newInstance rejects null inputs and stores both in the
 * arguments, and onCreate reads them back. onCreateView binds the views through ButterKnife and
 * fills the four text lines. Confirm sends an OutTribe request through the shared network engine,
 * guarded by the handle's isIdle check, with a progress dialog shown while it runs. Destroying the
 * view cancels the request handle and releases the bindings.
 */
package com.renvodex.app.app_dialog;

import android.os.Bundle;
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

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;
import com.renvodex.app.R;
import com.renvodex.app.tools.SimpleProgressDialogTools;

import core_lib.domainbean_model.LogoutTribe.LogoutTribeNetRespondBean;
import core_lib.domainbean_model.OutTribe.OutTribeNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.UserJoinedTribeListChangeEvent;
import core_lib.project_module.LoginManageSingleton;

import org.greenrobot.eventbus.EventBus;

/**
 * 退出部落的确认框: 先列出用户在这个部落里创建/加入/管理的群数, 确认后退出部落,
 * 成功时发出 UserJoinedTribeListChangeEvent(LEAVE).
 */
public class QuitTribeDialogFragment extends SimpleDialogFragment {
    private enum IntentExtraKeyEnum {
        Tribe,
        LogoutTribeNetRespondBean
    }

    Unbinder unbinder;
    @BindView(R.id.close_button)
    ImageView closeButton;
    @BindView(R.id.group_numbers_in_tribe)
    TextView groupNumbersInTribe;
    @BindView(R.id.create_team_number)
    TextView createTeamNumber;
    @BindView(R.id.join_tribe_number)
    TextView joinTribeNumber;
    @BindView(R.id.manage_team_number)
    TextView manageTeamNumber;
    @BindView(R.id.confirm_button)
    TextView confirmButton;
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    /**
     * Both are filled in onCreate from the arguments; the null check in newInstance means they are
     * non-null whenever the fragment was built through it.
     */
    private Tribe tribe;
    private LogoutTribeNetRespondBean teamCounts;
    /**
     * Starts as a nil object rather than null, so the isIdle check and the cancel in onDestroyView
     * need no null test.
     */
    private INetRequestHandle netRequestHandleForOutTribe = new NetRequestHandleNilObject();

    /**
     * Throws before building anything if either input is null, so the caller must handle
     * SimpleIllegalArgumentException.
     */
    public static QuitTribeDialogFragment newInstance(Tribe tribe, LogoutTribeNetRespondBean teamCounts) throws SimpleIllegalArgumentException {
        if (tribe == null || teamCounts == null) {
            throw new SimpleIllegalArgumentException("入参 tribe 或 teamCounts 为空");
        }
        QuitTribeDialogFragment fragment = new QuitTribeDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(IntentExtraKeyEnum.Tribe.name(), tribe);
        args.putSerializable(IntentExtraKeyEnum.LogoutTribeNetRespondBean.name(), teamCounts);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tribe = (Tribe) getArguments().getSerializable(IntentExtraKeyEnum.Tribe.name());
        teamCounts = (LogoutTribeNetRespondBean) getArguments().getSerializable(IntentExtraKeyEnum.LogoutTribeNetRespondBean.name());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragment_quit_tribe, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The three counts come straight from the response bean; for example, getMyCreateTeam
        // returning 2 shows as "创建了 2 个群".
        groupNumbersInTribe.setText("你在「" + tribe.getTribeName() + "」中:");
        createTeamNumber.setText("创建了 " + teamCounts.getMyCreateTeam() + " 个群");
        joinTribeNumber.setText("加入了 " + teamCounts.getMyJoinTeam() + " 个群");
        manageTeamNumber.setText("管理着 " + teamCounts.getMyAdminTeam() + " 个群");

        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // The backdrop, the close icon and cancel all share one dismiss listener.
        rootLayout.setOnClickListener(dismissListener);
        closeButton.setOnClickListener(dismissListener);
        cancelButton.setOnClickListener(dismissListener);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止点击穿透
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not close the dialog itself; it stays open until the request
                // succeeds, so after a failure the user can retry or cancel.
                requestOutTribe();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request is cancelled here so it does not outlive the view that started it; the
        // bindings are released after that.
        netRequestHandleForOutTribe.cancel();
        unbinder.unbind();
    }

    private void requestOutTribe() {
        // A tap while a request is not idle is ignored, so repeated taps do not start a second
        // request.
        if (!netRequestHandleForOutTribe.isIdle()) {
            return;
        }
        // The request names the tribe and the logged-in user's id.
        OutTribeNetRequestBean netRequestBean = new OutTribeNetRequestBean(tribe.getTribeID(), LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForOutTribe = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<Tribe>() {
            @Override
            public void onBegin() {
                SimpleProgressDialogTools.show(getActivity());
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // Only reports the server's message; the dialog stays open for another try.
                Toast.makeText(getContext(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, Tribe respondBean, ErrorBean errorBean) {
                // The progress dialog is closed whatever the result; only SUCCESS goes on to post
                // the LEAVE event, show the toast and dismiss.
                SimpleProgressDialogTools.dismiss(getActivity());
                if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                    EventBus.getDefault().post(new UserJoinedTribeListChangeEvent(UserJoinedTribeListChangeEvent.DataChangeTypeEnum.LEAVE, tribe));
                    Toast.makeText(getContext(), "已退出 " + tribe.getTribeName(), Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }
        });
    }
}
