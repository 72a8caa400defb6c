/*
 * Shows a menu for a tribe, with entries that open its info, member list and management screens,
 * leave or disband the tribe, or invite members. onCreateView inflates a one-time guide layout the
 * first time the menu opens and the normal layout after that, then shows or hides entries
 * according to the user's duty in the tribe. Leaving goes through requestLogoutTribe: a progress
 * dialog stays up until onEnd, and success opens QuitTribeDialogFragment. While the view exists,
 * the fragment is registered on EventBus so that TribeUpdateEvent can swap in a fresh Tribe;
 * onDestroyView cancels any pending logout and undoes both the registration and the binding.
 */
package com.renvodex.app.app_dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import com.renvodex.app.R;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.renvodex.app.tribe.activity.TribeInfoActivity;
import com.renvodex.app.tribe.activity.TribeManageActivity;
import com.renvodex.app.tribe.activity.TribeUserListActivity;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.LogoutTribe.LogoutTribeNetRequestBean;
import core_lib.domainbean_model.LogoutTribe.LogoutTribeNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.TribeUpdateEvent;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.FirstMarkManage;
import core_lib.project_module.LoginManageSingleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TribeOptionDialogFragment extends SimpleDialogFragment {
    @BindView(R.id.tribe_desc_layout)
    RelativeLayout tribeDescLayout;
    @BindView(R.id.tribe_user_list_layout)
    RelativeLayout tribeUserListLayout;
    @BindView(R.id.tribe_manage_layout)
    RelativeLayout tribeManageLayout;
    @BindView(R.id.out_tribe_textView)
    TextView outTribeTextView;
    @BindView(R.id.tribe_user_list_layout_bottom_line_view)
    View tribeUserListLayoutBottomLineView;
    @BindView(R.id.out_tribe_line)
    View outTribeLine;
    @BindView(R.id.out_tribe_layout)
    RelativeLayout outTribeLayout;
    @BindView(R.id.invite_members_button)
    LinearLayout inviteMembersButton;
    @BindView(R.id.invite_members_textView)
    TextView inviteMembersTextView;
    @BindView(R.id.menu_layout)
    LinearLayout menuLayout;
    @BindView(R.id.tribe_user_count_textView)
    TextView tribeUserCountTextView;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.icon_guide_picture)
    ImageView iconGuidePicture;
    @BindView(R.id.icon_jump_button)
    ImageView iconJumpButton;

    //回调
    private OnCancelButtonClickListener onCancelButtonClickListener;
    private OnOutTribeButtonClickListener onOutTribeButtonClickListener;
    private OnInviteMembersButtonClickListener onInviteMembersButtonClickListener;
    //其他
    private Tribe tribe;
    /**
     * Holds whichever of the two layouts was inflated.
     */
    private View view;
    private Unbinder unbinder;

    /**
     * Null-object handle, so that isIdle and cancel work before any logout has been requested.
     */
    private INetRequestHandle netRequestHandleForLogoutTribe = new NetRequestHandleNilObject();

    private enum IntentExtraKeyEnum {
        Tribe,
    }

    /**
     * Rejects a null tribe, so tribe starts non-null whenever the factory is used.
     */
    public static TribeOptionDialogFragment createInstance(Tribe tribe) throws SimpleIllegalArgumentException {
        if (tribe == null) {
            throw new SimpleIllegalArgumentException("tribe为空");
        }
        TribeOptionDialogFragment tribeOptionDialogFragment = new TribeOptionDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(IntentExtraKeyEnum.Tribe.name(), tribe);
        tribeOptionDialogFragment.setArguments(args);
        return tribeOptionDialogFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.tribe = (Tribe) getArguments().getSerializable(IntentExtraKeyEnum.Tribe.name());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class's returned view is discarded; this method inflates its own.
        super.onCreateView(inflater, container, savedInstanceState);
        // The flag is cleared before inflating, so the guide layout appears once and every later
        // opening gets the normal layout. Both layouts must contain every bound ID, because
        // binding fails on any that is missing.
        boolean isFirstShowTribeOption = FirstMarkManage.getInstance.isFirstShowTribeOption();
        if (isFirstShowTribeOption) {
            FirstMarkManage.getInstance.setsFirstShowTribeOption(false);
            view = inflater.inflate(R.layout.dialogfragment_guide_new_6, container, false);
        } else {
            view = inflater.inflate(R.layout.dialogfragment_tribe_check, container, false);
        }
        unbinder = ButterKnife.bind(this, view);
        tribeDescLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry logs its own analytics event before it acts.
                MobclickAgent.onEvent(getContext(), "TribeMenuTribeInfoButton");
                // If the intent cannot be built, the stack trace is printed and the menu still
                // closes.
                try {
                    startActivity(TribeInfoActivity.newIntentWhitTribe(getActivity(), tribe));
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
        tribeUserListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "TribeMenuTribeUserListButton");
                try {
                    Intent intent = TribeUserListActivity.newIntent(getActivity(), tribe.getTribeID());
                    startActivity(intent);
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });

        // Runs only when the tribe has an owner ID; otherwise every entry keeps its layout
        // default. A Visitor loses the leave row and its divider, a Lord gets the disband label
        // instead of the leave label, and only a Lord or an Admin sees the management entry.
        if (tribe != null && !TextUtils.isEmpty(tribe.getOwnerID())) {
            outTribeLayout.setVisibility(tribe.getDuty() == GlobalConstant.TribeUserTypeEnum.Visitor ? View.GONE : View.VISIBLE);
            outTribeTextView.setText(tribe.getDuty() == GlobalConstant.TribeUserTypeEnum.Lord ? "解散站子" : "退出站子");
            outTribeLine.setVisibility(tribe.getDuty() == GlobalConstant.TribeUserTypeEnum.Visitor ? View.GONE : View.VISIBLE);
            tribeManageLayout.setVisibility(tribe.getDuty() == GlobalConstant.TribeUserTypeEnum.Lord || tribe.getDuty() == GlobalConstant.TribeUserTypeEnum.Admin ? View.VISIBLE : View.GONE);
        }

        tribeManageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "TribeMenuTribeSettingButton");
                try {
                    Intent intent = TribeManageActivity.newIntent(getActivity(), tribe);
                    startActivity(intent);
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });

        // Unlike the other entries, leaving does not close the menu here; it closes only when the
        // request succeeds.
        outTribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "TribeMenuTribeOutButton");
                requestLogoutTribe();
            }
        });

        inviteMembersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing, not even close, when there is no tribe.
                if (tribe == null) {
                    return;
                }
                if (onInviteMembersButtonClickListener != null) {
                    onInviteMembersButtonClickListener.onInviteMembersButtonClick(tribe);
                }
                dismiss();
            }
        });
        // Tapping outside the content closes the menu.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // An empty but attached listener makes the content clickable, so taps inside it are
        // consumed and do not reach rootLayout's dismiss.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        iconJumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once per view creation and paired with the unregister in onDestroyView, so a
        // recreated view does not register twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置对话框显示灰色背景
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending logout, then unregisters and unbinds, in the reverse order of the
        // setup in onCreateView and onViewCreated.
        netRequestHandleForLogoutTribe.cancel();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    public void setOnCancelButtonClickListener(OnCancelButtonClickListener onCancelButtonClickListener) {
        this.onCancelButtonClickListener = onCancelButtonClickListener;
    }

    public interface OnCancelButtonClickListener {
        void onCancelButtonClick();
    }

    public void setOnOutTribeButtonClickListener(OnOutTribeButtonClickListener onOutTribeButtonClickListener) {
        this.onOutTribeButtonClickListener = onOutTribeButtonClickListener;
    }

    public interface OnOutTribeButtonClickListener {
        void onOutTribeButtonClick();
    }

    public void setOnInviteMembersButtonClickListener(OnInviteMembersButtonClickListener onInviteMembersButtonClickListener) {
        this.onInviteMembersButtonClickListener = onInviteMembersButtonClickListener;
    }

    public interface OnInviteMembersButtonClickListener {
        void onInviteMembersButtonClick(Tribe tribe);
    }

    private void requestLogoutTribe() {
        // A second tap while the logout is pending is ignored.
        if (!netRequestHandleForLogoutTribe.isIdle()) {
            return;
        }
        LogoutTribeNetRequestBean bean = new LogoutTribeNetRequestBean(tribe.getTribeID(), LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForLogoutTribe = AppNetworkEngineSingleton.getInstance.requestDomainBean(bean, new IRespondBeanAsyncResponseListener<LogoutTribeNetRespondBean>() {
            @Override
            public void onBegin() {
                // Shown when the request begins; onEnd dismisses it whatever the result.
                SimpleProgressDialogTools.show(getActivity());
            }

            @Override
            public void onSuccess(LogoutTribeNetRespondBean netRespondBean) {

            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // A failure only shows the server message; the menu stays open so the user can try
                // again.
                Toast.makeText(getContext(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, LogoutTribeNetRespondBean netRespondBean, ErrorBean errorBean) {
                SimpleProgressDialogTools.dismiss(getActivity());
                if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                    // Hands the tribe and the server's response to the quit dialog, then closes
                    // this menu.
                    QuitTribeDialogFragment.newInstance(tribe, netRespondBean).show(getFragmentManager(), "QuitTeamDialogFragment");
                    dismiss();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TribeUpdateEvent event) {
        if (event.getTribe().equals(tribe)) {
            tribe = event.getTribe();
        }
    }
}
