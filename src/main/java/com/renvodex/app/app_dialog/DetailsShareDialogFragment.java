/*
 * Builds the share and action sheet for one broadcast in a tribe: share channels, edit, pin or
 * unpin, delete, report, copy link, open in browser, system text share and long-image share. The
 * factory packs the tribe id, broadcast and hide flag into arguments, onCreate unpacks them,
 * onCreateView binds the views, and onViewCreated wires every click and then asks the server for
 * the viewer's tribe info. Share clicks are not performed here; they are handed to the host's
 * OnUMShareClickListener with an operating code. Pin and delete go through the app network engine,
 * each guarded by its own request handle, and successful changes are broadcast to the rest of the
 * app as BroadcastModelChangeEvent on EventBus.
 */
package com.renvodex.app.app_dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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
import com.renvodex.app.save_long_image.PostJiepingDialogFragment;
import com.renvodex.app.tasks_announcements.ReportActivity;
import com.renvodex.app.tasks_announcements.SubmitAnnouncementActivity;
import com.renvodex.app.tasks_announcements.SubmitTaskActivity;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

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

public class DetailsShareDialogFragment  extends SimpleDialogFragment {
    /**
     * Argument keys: each constant's name() is the Bundle key, so the factory and onCreate must
     * use the same constant for a value to round-trip.
     */
    private enum IntentExtraKeyEnum {
        TribeId,
        BroadcastModel,
        IsHideEditAndTop,
    }

    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.chat_imageView)
    TextView chatImageView;
    @BindView(R.id.sina_share_imageView)
    TextView sinaShareImageView;
    @BindView(R.id.weixin_share_imageView)
    TextView weixinShareImageView;
    @BindView(R.id.qq_share_imageView)
    TextView qqShareImageView;
    @BindView(R.id.qq_space_share_imageView)
    TextView qqSpaceShareImageView;
    @BindView(R.id.friends_share_imageView)
    TextView friendsShareImageView;
    @BindView(R.id.long_image_btn)
    TextView longImageBtn;
    @BindView(R.id.edit_btn)
    TextView editBtn;
    @BindView(R.id.top_btn)
    TextView topBtn;
    @BindView(R.id.delete_btn)
    TextView deleteBtn;
    @BindView(R.id.report_btn)
    TextView reportBtn;
    @BindView(R.id.copylink_btn)
    TextView copylinkBtn;
    @BindView(R.id.browser_btn)
    TextView browserBtn;
    @BindView(R.id.more_btn)
    TextView moreBtn;
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    /**
     * Created by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
     * fields are only usable between those two calls.
     */
    Unbinder unbinder;
    /**
     * May stay null when the host never registers one; every share click checks for null and then
     * does nothing beyond the analytics event and any dismiss.
     */
    private OnUMShareClickListener onUMShareClickListener;



    /**
     * Each handle starts as a nil object so the isIdle() guard in the request methods works before
     * any request has been made; a request replaces it with the handle the engine returns.
     */
    private INetRequestHandle netRequestHandleForTopBroadcast = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForDeleteBroadcast = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForTribeToUser = new NetRequestHandleNilObject();
    /**
     * When true, edit and pin stay hidden even for the publisher or a tribe admin; delete is still
     * shown to those users.
     */
    private boolean isHideEditAndTop;
    private BroadcastModel broadcastModel;
    private String tribeID;
    /**
     * Member count from the tribe-info response, passed to the long-image dialog; it stays 0 until
     * that request succeeds.
     */
    private int tribeUserCount;
    /**
     * Codes passed by the clicks below: 0 chat with a null channel, 1 SINA, 2 WEIXIN, 3 QQ, 4
     * QZONE, 5 WEIXIN_CIRCLE.
     */
    public  interface OnUMShareClickListener{
        void onClick(int operating, SHARE_MEDIA channel);
    }

    /**
     * Cancelling the tribe-info request before unbinding keeps its success callback from setting
     * visibility on views that are no longer bound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        netRequestHandleForTribeToUser.cancel();
        unbinder.unbind();
    }

    public void setOnUMShareClickListener(OnUMShareClickListener onUMShareClickListener) {
        this.onUMShareClickListener = onUMShareClickListener;
    }


    /**
     * Validates before building: an empty or null tribeID, a null broadcastModel or one whose
     * isValid() is false throws IllegalArgumentException, so onCreate can assume all three
     * arguments are present.
     */
    public static DetailsShareDialogFragment newIntent(String tribeID,
                                                       BroadcastModel broadcastModel,
                                                        boolean isHideEditAndTop) throws IllegalArgumentException{
        if(TextUtils.isEmpty(tribeID) || broadcastModel == null || !broadcastModel.isValid()){
            throw new IllegalArgumentException("入参 tribeId | broadcastModel 不合法.");
        }
        DetailsShareDialogFragment endDialogFragment = new DetailsShareDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(IntentExtraKeyEnum.TribeId.name(), tribeID);
        args.putSerializable(IntentExtraKeyEnum.BroadcastModel.name(), broadcastModel);
        args.putBoolean(IntentExtraKeyEnum.IsHideEditAndTop.name(), isHideEditAndTop);
        endDialogFragment.setArguments(args);
        return endDialogFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tribe id was stored with putSerializable but is read back with getString, which
        // works because the stored value is a String.
        broadcastModel = (BroadcastModel) getArguments().getSerializable(IntentExtraKeyEnum.BroadcastModel.name());
        tribeID = getArguments().getString(IntentExtraKeyEnum.TribeId.name());
        isHideEditAndTop = getArguments().getBoolean(IntentExtraKeyEnum.IsHideEditAndTop.name());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.dialogfragment_details_share, container, true);
        // The view fields are only populated after this bind; onViewCreated relies on it running
        // first.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // QQ, SINA and WEIXIN first check that the client app is installed and show a toast
        // instead of calling the listener when it is not; of these only SINA dismisses the dialog
        // after a share.
        qqShareImageView.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext(), "postShareQQClick");
            if (UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                if (onUMShareClickListener != null) {
                    onUMShareClickListener.onClick(3, SHARE_MEDIA.QQ);
                }
            } else {
                Toast.makeText(getActivity(), "未安装客户端,请先下载客户端!", Toast.LENGTH_SHORT).show();
                return;
            }

        });


        // Qzone and Moments skip the install check and leave the dialog open after notifying the
        // listener.
        qqSpaceShareImageView.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext(), "postShareQzoneClick");
            if (onUMShareClickListener != null) {
                onUMShareClickListener.onClick(4, SHARE_MEDIA.QZONE);
            }
        });

        // In-app chat sends code 0 with no channel and always dismisses, even when no listener is
        // registered.
        chatImageView.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext(), "postShareChatClick");
            if (onUMShareClickListener != null) {
                onUMShareClickListener.onClick(0, null);
            }
            dismiss();
        });
        friendsShareImageView.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext(), "postShareMomentClick");
            if (onUMShareClickListener != null) {
                onUMShareClickListener.onClick(5, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        sinaShareImageView.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext(), "postShareWeiboClick");
            if (UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.SINA)) {
                if (onUMShareClickListener != null) {
                    onUMShareClickListener.onClick(1, SHARE_MEDIA.SINA);
                }
            } else {
                Toast.makeText(getActivity(), "未安装客户端,请先下载客户端!", Toast.LENGTH_SHORT).show();
                return;
            }
            dismiss();
        });
        weixinShareImageView.setOnClickListener(v -> {
            MobclickAgent.onEvent(getContext(), "postShareWeChatClick");
            if (UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                if (onUMShareClickListener != null) {
                    onUMShareClickListener.onClick(2, SHARE_MEDIA.WEIXIN);
                }
            } else {
                Toast.makeText(getActivity(), "未安装客户端,请先下载客户端!", Toast.LENGTH_SHORT).show();
                return;
            }
        });
        cancelButton.setOnClickListener(v -> dismiss());


        // Publisher-only buttons: they are hidden when the flag is set or when the publisher's
        // user id differs from the logged-in user's. For example, a viewer who is not the
        // publisher sees only Report here, until the tribe-info response below may reveal delete
        // for admins.
        if(isHideEditAndTop||
                !TextUtils.equals(broadcastModel.getPublisherInfo().getUserID(),
                        LoginManageSingleton.getInstance.getUserId())){
            //不是发布者本人时，隐藏 编辑、置顶和删除按钮
            editBtn.setVisibility(View.GONE);
            topBtn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
            reportBtn.setVisibility(View.VISIBLE);
        }else{
            editBtn.setVisibility(View.VISIBLE);
            topBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.VISIBLE);
            reportBtn.setVisibility(View.GONE);
        }

        //编辑
        editBtn.setOnClickListener(view1 -> {
            MobclickAgent.onEvent(getContext(), "postShareEditClick");
            if(broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Announcements){
                try{
                    Intent intent = SubmitAnnouncementActivity.newIntentForEdit(getActivity(), tribeID, broadcastModel);
                    getActivity().startActivity(intent);
                }catch(IllegalArgumentException e){
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }else if(broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Task){
                try{
                    Intent intent = SubmitTaskActivity.newIntentForEdit(getActivity(), tribeID,  broadcastModel);
                    getActivity().startActivity(intent);
                }catch(IllegalArgumentException e){
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            dismiss();
        });

        // Sets the pin button to match the current pinned state; onSuccess of the pin request
        // repeats this after flipping the state.
        if (broadcastModel.isTop()) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dialog_cancel_top_btn);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            topBtn.setCompoundDrawables(null, drawable, null, null);
            topBtn.setText("取消置顶");
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dialog_top_btn);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            topBtn.setCompoundDrawables(null, drawable, null, null);
            topBtn.setText("置顶");
        }
        //置顶
        topBtn.setOnClickListener(view1 -> {
            MobclickAgent.onEvent(getContext(), "postShareTopClick");
            // The request itself decides pin versus unpin from broadcastModel.isTop(), so this
            // click needs no state of its own.
            requestTopBroadcast();
        });

        //删除
        deleteBtn.setOnClickListener(view1 -> {
            MobclickAgent.onEvent(getContext(), "postShareDeleteClick");
            // The buttons are swapped from the usual roles: the positive button is labelled cancel
            // and does nothing, and only the negative button, labelled confirm, starts the delete.
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("确认删除该内容吗?")
                    .setPositiveButton("取消", null)
                    .setNegativeButton("确定", (dialogInterface, i) -> {
                        requestDeleteBroadcast();
                    })
                    .create()
                    .show();
        });

        //举报
        reportBtn.setOnClickListener(view1 -> {
            // 跳转到举报页面
            MobclickAgent.onEvent(getContext(), "postShareReportClick");
            // ReportActivity.newIntent may throw SimpleIllegalArgumentException; it is only
            // printed, so the tap then opens nothing.
            try{
                    startActivity(ReportActivity.newIntent(getActivity(),GlobalConstant.ReportTypeEnum.Posts,broadcastModel.getId()));
            } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
            }

        });

        //复制链接
        copylinkBtn.setOnClickListener(view1 -> {
            MobclickAgent.onEvent(getContext(), "PostShareCopyLinkClick");
            // Copies the share URL as plain clipboard text and confirms with a toast; the dialog
            // stays open.
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(broadcastModel.getShareUrl());
            Toast.makeText(getActivity(), "已复制链接到剪切板", Toast.LENGTH_SHORT).show();
        });

        //浏览器打开
        browserBtn.setOnClickListener(view1 -> {
            MobclickAgent.onEvent(getContext(), "postShareBrowserClick");
            // Opens the share URL with ACTION_VIEW, which lets the system pick a handler for the
            // link.
            Uri uri = Uri.parse(broadcastModel.getShareUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });

        //更多
        moreBtn.setOnClickListener(view1 -> {
            MobclickAgent.onEvent(getContext(), "postShareMoreClick");
            // Sends the share URL as plain text with ACTION_SEND, so any app that accepts text can
            // receive it.
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_SEND);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, broadcastModel.getShareUrl());
            intent.setType("text/plain"); //纯文本
            startActivity(intent);
        });


        //cancelButton
        cancelButton.setOnClickListener(view1 -> {
            dismiss();
        });

        //点击外部区域关闭
        rootLayout.setOnClickListener(view1 -> {
            dismiss();
        });

        //拦截内容区域点击，避免关闭
        contentLayout.setOnClickListener(view1 -> {

        });

        //长图分享
        longImageBtn.setOnClickListener(view1 -> {
            MobclickAgent.onEvent(getContext(), "postShareLongImageClick");
            // Uses tribeUserCount as it stands at the time of the tap, which is 0 if the
            // tribe-info request has not yet succeeded.
            PostJiepingDialogFragment.newIntent(broadcastModel, tribeUserCount)
                    .show(getActivity().getSupportFragmentManager(),"PostJiepingDialogFragment");
            dismiss();
        });

        // Started last so that its result can override the publisher-based visibility set above.
        requestTribeInfoToUser();
    }


    //请求 置顶话题
    private void requestTopBroadcast() {
        // Ignores taps while a pin request is still running, so repeated taps send one request.
        if (!netRequestHandleForTopBroadcast.isIdle()) {
            return;
        }
        // Captured before the request so the success and failure toasts describe the requested
        // action: a pinned broadcast sends Normal, an unpinned one sends Top.
        final GlobalConstant.TopBroadcastTypeEnum topOption;
        //取消置顶
        if (broadcastModel.isTop()) {
            topOption = GlobalConstant.TopBroadcastTypeEnum.Normal;
        } else {
            //置顶
            topOption = GlobalConstant.TopBroadcastTypeEnum.Top;
        }
        TopBroadcastNetRequestBean topBroadcastNetRequestBean = new TopBroadcastNetRequestBean(topOption, broadcastModel.getId(),
                broadcastModel.getTribeID());
        netRequestHandleForTopBroadcast = AppNetworkEngineSingleton.getInstance.requestDomainBean(topBroadcastNetRequestBean, new IRespondBeanAsyncResponseListener<TopBroadcastNetRespondBean>() {
            @Override
            public void onBegin() {
                SimpleProgressDialogTools.show(getActivity());
            }

            @Override
            public void onSuccess(TopBroadcastNetRespondBean topBroadcastNetRespondBean) {
                if (topOption == GlobalConstant.TopBroadcastTypeEnum.Top) {
                    Toast.makeText(getActivity(), "该活动已置顶", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "该活动已取消置顶", Toast.LENGTH_SHORT).show();
                }
                // The local model is flipped only after the server confirms, then the button is
                // redrawn and an UPDATE event carries the changed model to other screens.
                broadcastModel.setTop(!broadcastModel.isTop());
                if (broadcastModel.isTop()) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_dialog_cancel_top_btn);
                    //这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    topBtn.setCompoundDrawables(null, drawable, null, null);
                    topBtn.setText("取消置顶");
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_dialog_top_btn);
                    //这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    topBtn.setCompoundDrawables(null, drawable, null, null);
                    topBtn.setText("置顶");
                }
                //通过eventBus发送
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
                SimpleProgressDialogTools.dismiss(getActivity());
            }

            // Runs with the outcome; the dialog closes only on success, so after a failure it
            // stays open and the user can retry.
            @Override
            public void onEnd(NetRequestResultEnum resultEnum, TopBroadcastNetRespondBean netRespondBean, ErrorBean errorBean) {
                if(resultEnum == NetRequestResultEnum.SUCCESS){
                    dismiss();
                }
            }
        });
    }

    private void requestDeleteBroadcast() {
        // Ignores repeat calls while a delete request is still running.
        if (!netRequestHandleForDeleteBroadcast.isIdle()) {
            return;
        }
        DeleteBroadcastNetRequestBean deleteBroadcastNetRequestBean = new DeleteBroadcastNetRequestBean(broadcastModel.getId(),
                broadcastModel.getTribeID());
        netRequestHandleForDeleteBroadcast = AppNetworkEngineSingleton.getInstance.requestDomainBean(deleteBroadcastNetRequestBean, new IRespondBeanAsyncResponseListener<DeleteBroadcastNetRespondBean>() {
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
                // Failure shows the server's message from the ErrorBean rather than fixed text.
                Toast.makeText(getActivity(),errorBean.getMsg() , Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd() {
                SimpleProgressDialogTools.dismiss(getActivity());
            }

            @Override
            public void onEnd(NetRequestResultEnum resultEnum, DeleteBroadcastNetRespondBean netRespondBean, ErrorBean errorBean) {
                // On success a DELETE event carries the model to other screens and the hosting
                // activity is finished.
                if(resultEnum == NetRequestResultEnum.SUCCESS){
                    //通过eventBus发送
                    EventBus.getDefault().post(new BroadcastModelChangeEvent(GlobalConstant.DataChangeTypeEnum.DELETE, broadcastModel));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Runs once per view creation; this listener shows no progress dialog. On success it stores
     * the member count, copies the tribe image onto the broadcast model, and for an Admin or Lord
     * shows delete and hides report. Edit and pin are shown as well unless the hide flag is set.
     * For example, an admin who is not the publisher, with the flag false, ends up with edit, pin
     * and delete visible and report hidden.
     */
    private void requestTribeInfoToUser(){
        if (!netRequestHandleForTribeToUser.isIdle()) {
            return;
        }
        GetTribeInfoToUserNetRequestBean getTribeInfoToUserNetRequestBean =  new GetTribeInfoToUserNetRequestBean(tribeID);
        netRequestHandleForTribeToUser = AppNetworkEngineSingleton.getInstance.requestDomainBean(getTribeInfoToUserNetRequestBean, new IRespondBeanAsyncResponseListener<Tribe>() {
            @Override
            public void onSuccess(Tribe respondData) {
                tribeUserCount = respondData.getTribeUserCount();
                broadcastModel.setTribeImg(respondData.getImg());
                if(respondData.getTribeUserDuty() ==  GlobalConstant.TribeUserTypeEnum.Admin ||
                        respondData.getTribeUserDuty()	== GlobalConstant.TribeUserTypeEnum.Lord){
                    if(!isHideEditAndTop){
                        editBtn.setVisibility(View.VISIBLE);
                        topBtn.setVisibility(View.VISIBLE);
                    }
                    deleteBtn.setVisibility(View.VISIBLE);
                    reportBtn.setVisibility(View.GONE);
                }
            }
        });
    }
}
