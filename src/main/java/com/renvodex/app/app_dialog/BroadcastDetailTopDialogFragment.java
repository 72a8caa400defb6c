/*
 * Shows an action menu for one broadcast post inside a tribe: edit, pin or unpin, and delete for
 * managers, and report for everyone else. newIntent checks the tribe ID and model and stores them
 * in the arguments, and onCreate reads them back. onViewCreated first picks the actions by
 * comparing the publisher with the logged-in user, then asks for the user's tribe role, which can
 * reveal the manager actions. Each of the three network requests keeps a handle that blocks
 * duplicate calls while busy and is cancelled in onDestroyView. A successful pin or delete is
 * announced to other screens with a BroadcastModelChangeEvent on EventBus.
 */
package com.renvodex.app.app_dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.renvodex.app.tasks_announcements.ReportActivity;
import com.renvodex.app.tasks_announcements.SubmitAnnouncementActivity;
import com.renvodex.app.tasks_announcements.SubmitTaskActivity;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;

import core_lib.domainbean_model.DeleteBroadcast.DeleteBroadcastNetRequestBean;
import core_lib.domainbean_model.DeleteBroadcast.DeleteBroadcastNetRespondBean;
import core_lib.domainbean_model.GetTribeInfoToUser.GetTribeInfoToUserNetRequestBean;
import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;
import core_lib.domainbean_model.TopBroadcast.TopBroadcastNetRequestBean;
import core_lib.domainbean_model.TopBroadcast.TopBroadcastNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.BroadcastModelChangeEvent;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

import org.greenrobot.eventbus.EventBus;

public class BroadcastDetailTopDialogFragment extends SimpleDialogFragment {

    /**
     * Read from the arguments in onCreate; used for the edit screens and for the tribe role
     * request.
     */
    private String tribeID;
    /**
     * Also updated in place when pinning succeeds, so the label and the posted event show the new
     * state.
     */
    private BroadcastModel broadcastModel;

    /* NetRequest Start */
    private INetRequestHandle netRequestHandleForTopBroadcast = new NetRequestHandleNilObject();
    /**
     * Each handle starts as a NetRequestHandleNilObject and is replaced by the handle of each new
     * request, so it is never null when isIdle() or cancel() is called.
     */
    private INetRequestHandle netRequestHandleForDeleteBroadcast = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForTribeToUser = new NetRequestHandleNilObject();
    /* NetRequest End */

    /* View Start */
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.pop_layout)
    LinearLayout popLayout;
    @BindView(R.id.edit_layout)
    RelativeLayout editLayout;
    @BindView(R.id.top_or_cancel_top_layout)
    RelativeLayout topOrCancelTopLayout;
    @BindView(R.id.delete_layout)
    RelativeLayout deleteLayout;
    @BindView(R.id.report_layout)
    RelativeLayout reportLayout;
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.edit_button)
    TextView editButton;
    @BindView(R.id.top_or_cancel_top_button)
    TextView topOrCancelTopButton;
    @BindView(R.id.delete_button)
    TextView deleteButton;
    @BindView(R.id.report_button)
    TextView reportButton;
    Unbinder unbinder;
    /* View End */

    private enum IntentExtraKeyEnum {
        /**
         * The enum constant names are used as the argument Bundle keys.
         */
        TribeId, BroadcastModel
    }

    public static BroadcastDetailTopDialogFragment newIntent(@NonNull String tribeId, @NonNull BroadcastModel broadcastModel) throws IllegalArgumentException {
        // Rejects an empty tribe ID, a null model or a model whose isValid() is false before any
        // fragment is built.
        if (TextUtils.isEmpty(tribeId) || broadcastModel == null || !broadcastModel.isValid()) {
            throw new IllegalArgumentException("入参 tribeId | broadcastModel 不合法.");
        }
        BroadcastDetailTopDialogFragment dialogFragment = new BroadcastDetailTopDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(IntentExtraKeyEnum.TribeId.name(), tribeId);
        arguments.putSerializable(IntentExtraKeyEnum.BroadcastModel.name(), broadcastModel);
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read under the same enum-name keys that newIntent used.
        broadcastModel = (BroadcastModel) getArguments().getSerializable(IntentExtraKeyEnum.BroadcastModel.name());
        tribeID = getArguments().getString(IntentExtraKeyEnum.TribeId.name());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialogfragment_broadcast_detail_top_menu, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the publisher sees edit, pin and delete, and only others see report;
        // requestTribeInfoToUser can later widen this for tribe managers.
        if (TextUtils.equals(broadcastModel.getPublisherInfo().getUserID(), LoginManageSingleton.getInstance.getUserId())){
            editLayout.setVisibility(View.VISIBLE);
            topOrCancelTopLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.VISIBLE);
            reportLayout.setVisibility(View.GONE);

        } else {
            editLayout.setVisibility(View.GONE);
            topOrCancelTopLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.VISIBLE);
        }
        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Announcements open SubmitAnnouncementActivity and Task opens SubmitTaskActivity
                // for editing; any other type opens nothing.
                if (broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Announcements) {
                    try{
                        Intent intent = SubmitAnnouncementActivity.newIntentForEdit(getActivity(),tribeID,broadcastModel);
                        getActivity().startActivity(intent);
                    }catch (IllegalArgumentException e) {
                        // An IllegalArgumentException from the edit intent builder is shown as a
                        // toast instead of opening the screen.
                        Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }else if (broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Task){
                    try{
                        Intent intent = SubmitTaskActivity.newIntentForEdit(getActivity(),tribeID,broadcastModel);
                        getActivity().startActivity(intent);
                    }catch (IllegalArgumentException e) {
                        Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
                // The menu closes in every case, including when no screen was opened.
                dismiss();
            }
        });
        // The label offers the opposite of the current state: a pinned post shows the unpin text.
        topOrCancelTopButton.setText(broadcastModel.isTop() ? "取消置顶" : "置顶");
        topOrCancelTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTopBroadcast();
            }
        });
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button has no listener and only closes the prompt; the negative
                // button is the one that runs the delete request.
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("提示").setMessage("确认删除该内容吗?").setPositiveButton("取消", null)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestDeleteBroadcast();
                            }
                        })
                        .create();
                alertDialog.show();

            }
        });
        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the report screen with the post type and this broadcast's ID; a
                    // SimpleIllegalArgumentException is only printed, and the menu stays open.
                    startActivity(ReportActivity.newIntent(getActivity(), GlobalConstant.ReportTypeEnum.Posts, broadcastModel.getId()));
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadcastDetailTopDialogFragment.this.dismiss();
            }
        });

        // Tapping outside the menu area, on the root layout, closes the dialog.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadcastDetailTopDialogFragment.this.dismiss();
            }
        });

        // Swallows clicks so that tapping the menu itself does not dismiss the dialog
        popLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Called after the owner-based visibility is set, so its result can only add manager
        // actions on top of it.
        requestTribeInfoToUser();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling all three handles stops their callbacks from touching views that unbind is
        // about to clear.
        netRequestHandleForTopBroadcast.cancel();
        netRequestHandleForDeleteBroadcast.cancel();
        netRequestHandleForTribeToUser.cancel();
        unbinder.unbind();
    }

    private void requestTopBroadcast() {
        // A request already in flight makes repeated taps do nothing.
        if (!netRequestHandleForTopBroadcast.isIdle()) {
            return;
        }
        final GlobalConstant.TopBroadcastTypeEnum topOption;
        // The option asks for the opposite state: a pinned post sends Normal, an unpinned one
        // sends Top.
        if (broadcastModel.isTop()) {
            topOption = GlobalConstant.TopBroadcastTypeEnum.Normal;
        } else {
            topOption = GlobalConstant.TopBroadcastTypeEnum.Top;
        }
        // The tribe ID comes from the model, not from the tribeID field.
        TopBroadcastNetRequestBean requestBean = new TopBroadcastNetRequestBean(topOption, broadcastModel.getId(),broadcastModel.getTribeID());
        netRequestHandleForTopBroadcast = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<TopBroadcastNetRespondBean>() {
            @Override
            public void onBegin() {
                SimpleProgressDialogTools.show(getActivity());
            }

            @Override
            public void onSuccess(TopBroadcastNetRespondBean respondBean) {
                if (topOption == GlobalConstant.TopBroadcastTypeEnum.Top) {
                    Toast.makeText(getActivity(), "该活动已置顶", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "该活动已取消置顶", Toast.LENGTH_SHORT).show();
                }

                // Flips the local flag to match the server. For a pinned post, the request sent
                // Normal; here isTop() goes from true to false and the label changes to the pin
                // text.
                broadcastModel.setTop(!broadcastModel.isTop());
                topOrCancelTopButton.setText(broadcastModel.isTop() ? "取消置顶" : "置顶");

                // Other screens receive the updated model as an UPDATE change.
                EventBus.getDefault().post(new BroadcastModelChangeEvent(GlobalConstant.DataChangeTypeEnum.UPDATE, broadcastModel));
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                if (topOption == GlobalConstant.TopBroadcastTypeEnum.Top) {
                    Toast.makeText(getActivity(), "置顶失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "取消置顶失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onEnd() {
                // Every request closes the progress dialog that onBegin opened, whatever the
                // outcome.
                SimpleProgressDialogTools.dismiss(getActivity());
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, TopBroadcastNetRespondBean respondBean, ErrorBean errorBean) {
                // The menu closes only on success, so after a failure the user can retry.
                if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                    BroadcastDetailTopDialogFragment.this.dismiss();
                }
            }
        });
    }

    private void requestDeleteBroadcast() {
        // As with pinning, a delete already in flight ignores further confirmations.
        if (!netRequestHandleForDeleteBroadcast.isIdle()) {
            return;
        }
        DeleteBroadcastNetRequestBean requestBean = new DeleteBroadcastNetRequestBean(broadcastModel.getId(), broadcastModel.getTribeID());
        netRequestHandleForDeleteBroadcast = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<DeleteBroadcastNetRespondBean>() {
            @Override
            public void onBegin() {
                SimpleProgressDialogTools.show(getActivity());
            }

            @Override
            public void onSuccess(DeleteBroadcastNetRespondBean respondBean) {
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // Failure shows the server's error message rather than a fixed text.
                Toast.makeText(getActivity(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd() {
                SimpleProgressDialogTools.dismiss(getActivity());
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, DeleteBroadcastNetRespondBean respondBean, ErrorBean errorBean) {
                if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                    // The DELETE event carries the removed model so that other screens can drop
                    // it, and then the host activity is finished.
                    EventBus.getDefault().post(new BroadcastModelChangeEvent(GlobalConstant.DataChangeTypeEnum.DELETE, broadcastModel));
                    getActivity().finish();
                }
            }
        });
    }

    private void requestTribeInfoToUser() {
        // Skipped if a role request is already running.
        if (!netRequestHandleForTribeToUser.isIdle()) {
            return;
        }
        GetTribeInfoToUserNetRequestBean requestBean = new GetTribeInfoToUserNetRequestBean(tribeID);
        // Only onSuccess is handled, so on failure the owner-based visibility stays as it was.
        netRequestHandleForTribeToUser = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<Tribe>() {
            @Override
            public void onSuccess(Tribe tribe) {
                // Tribe admins and lords may manage any post
                if (tribe.getTribeUserDuty() == GlobalConstant.TribeUserTypeEnum.Admin || tribe.getTribeUserDuty() == GlobalConstant.TribeUserTypeEnum.Lord) {
                    // This branch only shows the manager actions and hides report; other roles
                    // keep the visibility set in onViewCreated.
                    editLayout.setVisibility(View.VISIBLE);
                    topOrCancelTopLayout.setVisibility(View.VISIBLE);
                    deleteLayout.setVisibility(View.VISIBLE);
                    reportLayout.setVisibility(View.GONE);
                }

            }
        });
    }
}
