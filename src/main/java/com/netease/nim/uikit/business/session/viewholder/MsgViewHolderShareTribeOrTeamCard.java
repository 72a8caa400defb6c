/*
 * Renders a chat message whose attachment is a shared tribe or team card, and on tap fetches that
 * tribe or team from the server before offering an invite dialog. inflateContentView caches the
 * four views, bindContentView fills them from the ShareTribeOrTeamCardAttachment on each bind, and
 * onItemClick picks one of two request methods by card type. Each request method keeps its own
 * handle field, so a tap is dropped while that kind of request is still running. Success callbacks
 * check isForeground and then show a dialog through the hosting MainActivityDiscord's fragment
 * manager. Failures show the server's message as a toast.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.ReceiveInviteDialogFragment;
import com.renvodex.app.app_dialog.ReceiveTeamInviteDialogFragment;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.tools.GlideRoundTransform;
import com.netease.nim.app.session.extension.ShareTribeOrTeamCardAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.GetChatRoomInfo.GetChatRoomInfoNetRequestBean;
import core_lib.domainbean_model.GetTeamInfo.GetTeamInfoNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.project_module.LoginManageSingleton;

import java.util.List;

/**
 * 部落/群分享卡片消息展示ViewHolder
 */
public class MsgViewHolderShareTribeOrTeamCard extends MsgViewHolderBase {
    private ImageView headerView;
    private TextView nameTextView;
    private TextView nameTextView1;
    private TextView userCountTextView;
    /**
     * Starts as a placeholder handle so the idle check in requestTeamInfo has an object before any
     * request is made. It is replaced by the handle each new team request returns.
     */
    private INetRequestHandle netRequestHandleForTeamInfo=new NetRequestHandleNilObject();
    /**
     * Same role as the team handle, but for tribe (chat room) requests, so the two kinds of
     * request are throttled independently.
     */
    private INetRequestHandle netRequestHandleForGetChatroomInfo=new NetRequestHandleNilObject();
    public MsgViewHolderShareTribeOrTeamCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.card_attachment_share_tribe;
    }

    @Override
    protected void inflateContentView() {
        headerView = (ImageView) findViewById(R.id.header_view);
        nameTextView = (TextView) findViewById(R.id.name_textView);
        nameTextView1 = (TextView) findViewById(R.id.name1_textView);
        userCountTextView = (TextView) findViewById(R.id.user_count_textView);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes this holder is only bound to messages carrying a
        // ShareTribeOrTeamCardAttachment.
        ShareTribeOrTeamCardAttachment attachment= (ShareTribeOrTeamCardAttachment) message.getAttachment();
        RequestOptions requestOptions=new RequestOptions()
                .transform(new GlideRoundTransform(getContext(),5));
        // With no icon URL, a gray placeholder drawable is set instead. This also replaces any
        // image left over from a previously bound message when the view is recycled.
        if (!TextUtils.isEmpty(attachment.getCardIcon())){
            Glide.with(getContext()).load(attachment.getCardIcon()).apply(requestOptions).into(headerView);
        }else {
            headerView.setImageResource(R.drawable.shape_radius_8_gray_bg);
        }
        nameTextView.setText(attachment.getCardTitle());
        // An empty or null description falls back to the fixed "no introduction" text.
        nameTextView1.setText(TextUtils.isEmpty(attachment.getCardConten())?"暂无简介":attachment.getCardConten());
        // The count is concatenated with the "members" suffix, so a count of 12 displays as
        // "12成员".
        userCountTextView.setText(attachment.getCardUserCount()+"成员");
    }
    @Override
    protected void onItemClick() {
        ShareTribeOrTeamCardAttachment attachment= (ShareTribeOrTeamCardAttachment) message.getAttachment();
        // Card type 1 means a tribe. Every other value is handled as a team.
        if (attachment.getCardType()==1){
            //如果是部落
            MobclickAgent.onEvent(getContext(), "tribeChatCardClick");
            // The inviter ID is turned into a String by concatenating it with an empty string,
            // because the request methods take it as text.
            requestGetChatRoomInfo(attachment.getTribeID(), "" +attachment.getInviteUserID());
        }else {
            MobclickAgent.onEvent(getContext(), "teamChatCardClick");
            requestTeamInfo(attachment.getTribeID(), attachment.getTeamID(), "" +attachment.getInviteUserID());
        }
    }

    /**
     * 请求群信息
     */
    private void requestTeamInfo(final String tribeID, String teamID, String userIDFromEmoji ) {
        {
            // If a team request from an earlier tap is still in flight, the tap is ignored.
            if (!netRequestHandleForTeamInfo.isIdle())return;
            // The request carries the tribe ID, the team ID and the logged-in user's ID.
            final GetTeamInfoNetRequestBean bean=new GetTeamInfoNetRequestBean(tribeID,teamID, LoginManageSingleton.getInstance.getUserId());
            netRequestHandleForTeamInfo= AppNetworkEngineSingleton.getInstance.requestDomainBean(bean,new IRespondBeanAsyncResponseListener<TeamModel>(){
                @Override
                public void onSuccess(TeamModel teamModel) {
                    // The dialog is shown only when isForeground returns false for this name. The
                    // context is then cast to MainActivityDiscord to reach its fragment manager.
                    if (!isForeground(contentContainer.getContext(),"MainActivityDiscord")) {
                        try {
                            ReceiveTeamInviteDialogFragment receiveTeamInviteDialogFragment = ReceiveTeamInviteDialogFragment.newIntent(teamModel,tribeID,userIDFromEmoji);
                            // The try block covers SimpleIllegalArgumentException, which is
                            // declared by the dialog factory or show path; it is only logged, so
                            // the tap then has no visible effect.
                            receiveTeamInviteDialogFragment.show(((MainActivityDiscord) contentContainer.getContext()).getSupportFragmentManager(), "ReceiveTeamInviteDialogFragment");
                        } catch (SimpleIllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(ErrorBean errorBean) {
                    // errorBean's message is shown as-is in a short toast.
                    Toast.makeText(contentContainer.getContext(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                }


                // Left empty: success and failure are both handled in their own callbacks.
                @Override
                public void onEnd(NetRequestResultEnum netRequestResultEnum, TeamModel teamModel, ErrorBean errorBean) {
                }
            });
        }
    }
    /**
     * 请求部落信息
     */
    private void requestGetChatRoomInfo(final String tribeID, String userIDFromEmoji) {
        // The tribe path skips the request entirely when the tribe ID is null or empty. The team
        // path has no such check.
        if (TextUtils.isEmpty(tribeID)){
            return;
        }
        else {
            // If a tribe request from an earlier tap is still running, the tap is ignored.
            if (!netRequestHandleForGetChatroomInfo.isIdle())return;
            final GetChatRoomInfoNetRequestBean bean=new GetChatRoomInfoNetRequestBean(tribeID, LoginManageSingleton.getInstance.getUserId());
            netRequestHandleForGetChatroomInfo= AppNetworkEngineSingleton.getInstance.requestDomainBean(bean,new IRespondBeanAsyncResponseListener<Tribe>(){
                @Override
                public void onSuccess(Tribe tribe) {
                    // The same foreground condition as the team path applies. On success, the
                    // app's drawer is also opened after the dialog is shown.
                    if (!isForeground(contentContainer.getContext(), "MainActivityDiscord")) {
                        try {
                            ReceiveInviteDialogFragment
                                    .newIntent(tribe,userIDFromEmoji)
                                    .show(((MainActivityDiscord) contentContainer.getContext()).getSupportFragmentManager(), "ReceiveInviteDialogFragment");
                            ((MainActivityDiscord) contentContainer.getContext()).openDrawer();
                        } catch (SimpleIllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(ErrorBean errorBean) {
                    Toast.makeText(contentContainer.getContext(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                }


                @Override
                public void onEnd(NetRequestResultEnum netRequestResultEnum, Tribe tribe, ErrorBean errorBean) {
                }
            });
        }
    }


    /** 判断一个 Activity 是否存在于栈顶
     * @param context 上下文
     * @param activityName Activity 全路径
     * @return 是否存在栈顶
     */
    public static boolean isForeground(Context context, String activityName) {
        // A null context or an empty name gives false without querying the system.
        if (context == null || TextUtils.isEmpty(activityName)){
            return false ;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for one task returns at most the task at the top of the stack. Its top activity
        // is the only one compared.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            // The name is compared exactly with the fully qualified class name from
            // ComponentName.getClassName. For example, it matches only when activityName equals
            // that full name.
            if (activityName.equals(cpn.getClassName())) {
                return true ;
            }
        }
        return false;
    }

    @Override
    protected int leftBackground() {
        // Both bubble backgrounds are transparent, so the card layout draws its own look for sent
        // and received messages alike.
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }
}
