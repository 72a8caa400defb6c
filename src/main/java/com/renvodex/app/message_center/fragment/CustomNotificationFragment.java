/*
 * Shows a list of custom notifications that carry tribe data, and lets the user agree to or reject
 * each one. The list starts from CustomNotificationCache and grows as the NIM observer pushes new
 * notifications to the front; both paths add to dataSource and then call refresh() to redraw.
 * Agreeing first sends a join request to the app server, and only on success rewrites the row's
 * JSON content with status 1 and notifies the requester. Rejecting rewrites the row with status 2
 * at once and notifies. The observer is registered in onCreateView and removed in onDestroyView.
 */
package com.renvodex.app.message_center.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.renvodex.app.R;
import com.renvodex.app.custom_notification.CellCustomNotificaltionList;
import com.renvodex.app.custom_notification.CustomNotificationListAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.app.DemoCache;
import com.netease.nim.app.main.helper.CustomNotificationCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;

import core_lib.domainbean_model.JoinTribe.JoinTribeNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomNotificationFragment extends Fragment implements CellCustomNotificaltionList.CustomNotificationListener {
    /**
     * Set in onCreateView and released in onDestroyView; the bound xRecyclerView is usable only
     * between those two calls.
     */
    Unbinder unbinder;

    /**
     * No argument bundle is set, so all list data comes from the cache and the live observer.
     */
    public static CustomNotificationFragment newInstance() throws SimpleIllegalArgumentException {

        CustomNotificationFragment fragment = new CustomNotificationFragment();

        return fragment;
    }

    @BindView(R.id.xRecycler_view)
    XRecyclerView xRecyclerView;

    private CustomNotificationListAdapter adapter;
    /**
     * Held by the fragment rather than its view, so it survives onDestroyView; the contains checks
     * below stop a re-created view from adding the same cached notifications a second time. This
     * is the list handed to the adapter.
     */
    private List<CustomNotification> dataSource = new ArrayList<>();

    /**
     * Kept in a field because the same instance must be passed both when registering and when
     * unregistering with the NIM service.
     */
    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            // 处理自定义通知消息
            if (!dataSource.contains(customNotification) && customNotification.getContent() != null){
                // Inserted at index 0, so the newest notification is on top. A notification
                // already present by equals, or one with null content, is not added.
                dataSource.add(0,customNotification);
            }

            // Runs even when nothing was added, and then just redraws the same list.
            refresh();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.custom_notification_message_activity, container, false);

        unbinder = ButterKnife.bind(this, rootView);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        // The decoration adds 10dp, converted to pixels, below every row except layout position 0.
        xRecyclerView.addItemDecoration(new CommunityContentListItemDecoration(SimpleDensity.dpToPx(10)));


        adapter = new CustomNotificationListAdapter(getContext(), dataSource, this);
        xRecyclerView.setAdapter(adapter);

        // Pull-to-refresh and load-more are both off: the list is never paged and changes only
        // through the cache load and the observer.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setFootViewText("正在加载", "没有更多数据啦~");



        // Cached notifications are appended in cache order after anything already in dataSource,
        // and any it already contains are skipped. The isEmpty check only skips the loop.
        List<CustomNotification> customNotificationList = CustomNotificationCache.getInstance().getCustomNotification();
        if (!customNotificationList.isEmpty()){
            for (CustomNotification cachedNotification : customNotificationList){
                if (!dataSource.contains(cachedNotification)){
                    dataSource.add(cachedNotification);
                }
            }
        }
        // The adapter exists by this point, so the observer registered next can call refresh() as
        // soon as an event arrives.
        refresh();
        registerCustomNotificationObserver(true);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering stops onEvent for this fragment. The unbind after it clears xRecyclerView,
        // so nothing may touch the view after this method.
        super.onDestroyView();

        //取消信息注册
        registerCustomNotificationObserver(false);
        unbinder.unbind();
    }

    private void refresh() {
        // Posted to the UI thread so any thread can call it. It does nothing once the fragment is
        // detached, since getActivity() is used.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The whole list is redrawn because callers do not track which positions changed.
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 注册/注销自定义通知观察者
     */
    private void registerCustomNotificationObserver(boolean register) {
        // true subscribes the observer and false removes it; the two calls are paired in
        // onCreateView and onDestroyView.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }

    //加入部落
    @Override
    public void onAgree(CustomNotification tartgetMessage) {
        // Parses the tapped notification's JSON content and starts the join request if TribeID and
        // TribeName came through. The six keys are checked in a fixed order and only the first
        // missing one is reported. In that case every field keeps its empty default, so the test
        // further down fails and a second toast follows. For example, content with TribeID and
        // TribeName but no TribeImg key shows the TribeImg toast, then the empty-field toast, and
        // no request is sent. A JSONException is only printed, with the same outcome.
        Toast.makeText(getContext(), "同意按钮被点击", Toast.LENGTH_SHORT).show();


        String customNotificationType = "";
        String content = "";
        String TribeID = "";
        String TribeName = "";
        String TribeImg = "";
        int CustomMessageStatus = 0;

        try {
            JSONObject jsonObject = new JSONObject(tartgetMessage.getContent());
            if (!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.CustomNotificationType.getExtraName())){
                Toast.makeText(getContext(), GlobalConstant.APPCustomNotificationExtraEnum.CustomNotificationType.getExtraName() + " 参数缺失", Toast.LENGTH_SHORT).show();
            } else if (!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.Content.getExtraName())){
                Toast.makeText(getContext(), GlobalConstant.APPCustomNotificationExtraEnum.Content.getExtraName() + " 参数缺失", Toast.LENGTH_SHORT).show();
            } else if (!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.TribeID.getExtraName())){
                Toast.makeText(getContext(), GlobalConstant.APPCustomNotificationExtraEnum.TribeID.getExtraName() + " 参数缺失", Toast.LENGTH_SHORT).show();
            } else if (!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.TribeName.getExtraName())){
                Toast.makeText(getContext(), GlobalConstant.APPCustomNotificationExtraEnum.TribeName.getExtraName() + " 参数缺失", Toast.LENGTH_SHORT).show();
            } else if (!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.TribeImg.getExtraName())){
                Toast.makeText(getContext(), GlobalConstant.APPCustomNotificationExtraEnum.TribeImg.getExtraName() + " 参数缺失", Toast.LENGTH_SHORT).show();
            } else if (!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.CustomMessageStatus.getExtraName())){
                Toast.makeText(getContext(), GlobalConstant.APPCustomNotificationExtraEnum.CustomMessageStatus.getExtraName() + " 参数缺失", Toast.LENGTH_SHORT).show();
            }else {
                customNotificationType = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.CustomNotificationType.getExtraName());
                content = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.Content.getExtraName());
                TribeID = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.TribeID.getExtraName());
                TribeName = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.TribeName.getExtraName());
                TribeImg = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.TribeImg.getExtraName());
                // getInt throws if the status value is not a number, which lands in the catch. The
                // strings read just before it keep their values, so the request can still go out,
                // with CustomMessageStatus left at 0.
                CustomMessageStatus = jsonObject.getInt(GlobalConstant.APPCustomNotificationExtraEnum.CustomMessageStatus.getExtraName());

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only TribeID and TribeName are required; TribeImg and the type may still be empty
        // strings here.
        if (!TextUtils.isEmpty(TribeID) && !TextUtils.isEmpty(TribeName)){

            String finalCustomNotificationType = customNotificationType;
            String finalContent = content;
            String finalTribeID = TribeID;
            String finalTribeImg = TribeImg;
            String finalTribeName = TribeName;
            // sender and receiver go in as empty strings. UserID is the notification's sender
            // account, which becomes both the user in the join request and the target of the
            // reply.
            requestJoinTribe(tartgetMessage, finalCustomNotificationType, finalContent, finalTribeID, finalTribeName, finalTribeImg, "", "", tartgetMessage.getFromAccount(),CustomMessageStatus);
        }else {
            Toast.makeText(getContext(), "tribeID || tribeName 参数为空", Toast.LENGTH_SHORT).show();
        }




    }

    @Override
    public void onReject(CustomNotification tartgetMessage) {
        // Parses the content exactly as onAgree does, with the same toasts and fallbacks, but
        // makes no server call: it rewrites the row locally and then tells the requester.
        Toast.makeText(getContext(), "拒绝按钮被点击", Toast.LENGTH_SHORT).show();


        String customNotificationType = "";
        String content = "";
        String TribeID = "";
        String TribeName = "";
        String TribeImg = "";
        int CustomMessageStatus = 0;

        try {
            JSONObject jsonObject = new JSONObject(tartgetMessage.getContent());
            if (!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.CustomNotificationType.getExtraName())){
                Toast.makeText(getContext(), GlobalConstant.APPCustomNotificationExtraEnum.CustomNotificationType.getExtraName() + " 参数缺失", Toast.LENGTH_SHORT).show();
            } else if (!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.Content.getExtraName())){
                Toast.makeText(getContext(), GlobalConstant.APPCustomNotificationExtraEnum.Content.getExtraName() + " 参数缺失", Toast.LENGTH_SHORT).show();
            } else if (!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.TribeID.getExtraName())){
                Toast.makeText(getContext(), GlobalConstant.APPCustomNotificationExtraEnum.TribeID.getExtraName() + " 参数缺失", Toast.LENGTH_SHORT).show();
            } else if (!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.TribeName.getExtraName())){
                Toast.makeText(getContext(), GlobalConstant.APPCustomNotificationExtraEnum.TribeName.getExtraName() + " 参数缺失", Toast.LENGTH_SHORT).show();
            } else if (!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.TribeImg.getExtraName())){
                Toast.makeText(getContext(), GlobalConstant.APPCustomNotificationExtraEnum.TribeImg.getExtraName() + " 参数缺失", Toast.LENGTH_SHORT).show();
            } else if (!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.CustomMessageStatus.getExtraName())){
                Toast.makeText(getContext(), GlobalConstant.APPCustomNotificationExtraEnum.CustomMessageStatus.getExtraName() + " 参数缺失", Toast.LENGTH_SHORT).show();
            }else {
                customNotificationType = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.CustomNotificationType.getExtraName());
                content = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.Content.getExtraName());
                TribeID = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.TribeID.getExtraName());
                TribeName = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.TribeName.getExtraName());
                TribeImg = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.TribeImg.getExtraName());
                CustomMessageStatus = jsonObject.getInt(GlobalConstant.APPCustomNotificationExtraEnum.CustomMessageStatus.getExtraName());

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //修改信息内容，变成已拒绝
        if (!TextUtils.isEmpty(TribeID) && !TextUtils.isEmpty(TribeName)){
            // The new content is rebuilt from the six parsed fields only, with CustomMessageStatus
            // forced to 2. Keys in the original content that are not among these six are not
            // carried over.
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.CustomNotificationType.getExtraName(), customNotificationType);
                jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.Content.getExtraName(), content);
                jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.TribeID.getExtraName(), TribeID);
                jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.TribeImg.getExtraName(), TribeImg);
                jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.TribeName.getExtraName(), TribeName);
                jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.CustomMessageStatus.getExtraName(), 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String cusContent = jsonObject.toString();

            //修改信息内容，变成已拒绝
            for (int i =0; i < adapter.getItemCount(); i++){
                // Only the tapped row is rewritten, not other rows from the same session.
                if (tartgetMessage.equals(adapter.getDataSource().get(i))){
                    // The list's notification object is changed in place before refresh(), so the
                    // row redraws from the new JSON on its next bind.
                    adapter.getDataSource().get(i).setContent(cusContent);
                }
            }

            // After the redraw, the requester is sent a notification of type "8" whose text names
            // the tribe. For example, TribeName "A" gives "已拒绝你加入A", which also becomes the push
            // text.
            refresh();



            //通知对方
            sendCustomNotification("8",
                    TribeID,
                    TribeName,
                    TribeImg,
                    tartgetMessage.getFromAccount(),
                    "已拒绝你加入" +TribeName
                );
        }else {
            Toast.makeText(getContext(), "tribeID || tribeName 参数为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLongPressed(CustomNotification tartgetMessage) {
        // A long press only shows a toast; no row or data changes.
        Toast.makeText(getContext(), "长按", Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds the join request that is in flight. It starts as a placeholder handle and is replaced
     * by each handle the network engine returns.
     */
    private INetRequestHandle netRequestHandleForJoinTribe = new NetRequestHandleNilObject();
    private void requestJoinTribe(CustomNotification tartgetMessage,  String customNotificationType, String content, String TribeID, String TribeName, String TribeImg, String sender, String receiver, String UserID, int CustomMessageStatus) {
        // While an earlier join request is still running, another tap on agree is ignored without
        // any message.
        if (!netRequestHandleForJoinTribe.isIdle()) {
            return;
        }
        // Only TribeID and UserID go to the server. The other parameters are kept so the row and
        // the reply can be rebuilt after success.
        JoinTribeNetRequestBean netRequestBean = new JoinTribeNetRequestBean(TribeID, UserID);
        netRequestHandleForJoinTribe = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<Tribe>() {


            @Override
            public void onSuccess(Tribe fetchedData) {

            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(DemoCache.getContext(), "设置失败" + errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum resultStatus, Tribe fetchedData, ErrorBean errorBean) {
                // All follow-up work runs in onEnd, and only on SUCCESS. Any other result leaves
                // the row unchanged, so agree can be tapped again once the handle is idle.
                if (resultStatus == NetRequestResultEnum.SUCCESS){

                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.CustomNotificationType.getExtraName(), customNotificationType);
                        jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.Content.getExtraName(), content);
                        jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.TribeID.getExtraName(), TribeID);
                        jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.TribeImg.getExtraName(), TribeImg);
                        jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.TribeName.getExtraName(), TribeName);
                        // Status 1 is written here, where the reject path writes 2. The other
                        // fields are the values onAgree parsed from the original content.
                        jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.CustomMessageStatus.getExtraName(), 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String cusContent = jsonObject.toString();

                    //修改信息内容，变成已添加
                    for (int i =0; i < adapter.getItemCount(); i++){
                        if (tartgetMessage.equals(adapter.getDataSource().get(i))){
                            adapter.getDataSource().get(i).setContent(cusContent);
                        }
                    }

                    // The reply goes to UserID, the account that sent the original notification,
                    // with the agreed text naming the tribe.
                    refresh();



                    //通知对方
                    sendCustomNotification("8",
                            TribeID,
                            TribeName,
                            TribeImg,
                            UserID,
                            "已同意你加入" +TribeName
                    );
                }
            }
        });
    }


    /**
     * Sends a peer-to-peer NIM custom notification to sessionID. Its JSON content carries the
     * type, the text, this user's id, nickname and avatar from LoginManageSingleton, the three
     * tribe fields, and the SystemMessageStatus.init value. content is used both as a field inside
     * the JSON and as the push text.
     */
    private void sendCustomNotification (String customNotificationType, String TribeID, String TribeName, String TribeImg, String sessionID, String content){
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put(GlobalConstant.APPCustomNotificationExtraEnum.CustomNotificationType.getExtraName(), customNotificationType);
        json.put(GlobalConstant.APPCustomNotificationExtraEnum.Content.getExtraName(), content);
        json.put(GlobalConstant.APPCustomNotificationExtraEnum.FromAccount.getExtraName(), LoginManageSingleton.getInstance.getUserId());
        json.put(GlobalConstant.APPCustomNotificationExtraEnum.FromAccountName.getExtraName(),LoginManageSingleton.getInstance.getNickName() );
        json.put(GlobalConstant.APPCustomNotificationExtraEnum.FromAccountAvatar.getExtraName(), LoginManageSingleton.getInstance.getUserIcon());
        json.put(GlobalConstant.APPCustomNotificationExtraEnum.TribeID.getExtraName(), TribeID);
        json.put(GlobalConstant.APPCustomNotificationExtraEnum.TribeName.getExtraName(), TribeName);
        json.put(GlobalConstant.APPCustomNotificationExtraEnum.TribeImg.getExtraName(), TribeImg);
        // The outgoing notification carries the init status, unlike the 1 or 2 that is written
        // into rows in this list.
        json.put(GlobalConstant.APPCustomNotificationExtraEnum.CustomMessageStatus.getExtraName(), SystemMessageStatus.init.getValue());

        String InitCusTemContent = json.toJSONString();

        //发送通知，告诉服务器，服务器告诉再告诉对方
        CustomNotification notification = new CustomNotification();
        // The sender on the notification comes from DemoCache, while the FromAccount inside the
        // JSON comes from LoginManageSingleton.
        notification.setFromAccount(DemoCache.getAccount());
        notification.setSessionId(sessionID);
        // false lets the notification reach users who are offline too. enablePush and
        // enableUnreadCount ask NIM to push it and to count it as unread.
        notification.setSendToOnlineUserOnly(false);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setApnsText(content);
        notification.setContent(InitCusTemContent);

        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = true;
        config.enableUnreadCount = true;
        notification.setConfig(config);

        // The send is asynchronous. Each outcome only shows a toast, and onFailed includes the NIM
        // error code. A failed send does not undo the row change made before it.
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Toast.makeText(DemoCache.getContext(), "已快马加鞭告诉他去啦~", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(DemoCache.getContext(), "哎呀,想去告诉他(她)失败啦~" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(DemoCache.getContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });
    }


    /**
     * Adds space pixels below each child whose layout position is above 0. Position 0 keeps the
     * zero offsets that outRect arrives with. With the 10dp used in onCreateView, every row after
     * the first gets 10dp beneath it.
     */
    public class CommunityContentListItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public CommunityContentListItemDecoration(int length) {
            this.space = length;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildLayoutPosition(view) > 0) {
                outRect.bottom = space;
            }
        }
    }
}
