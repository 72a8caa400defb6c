/*
 * Lists incoming custom notifications and lets the user accept or decline each one. Accepting
 * sends a join-tribe network request; declining does not. The list starts with the entries already
 * held by CustomNotificationCache. New entries come from an SDK observer that inserts each one at
 * the front. Every change to dataSource is followed by refresh, which redraws the adapter on the
 * UI thread. After an accepted request succeeds, or at once on decline, the matching entries get
 * rewritten JSON content and a P2P custom notification goes back to the original sender. The
 * observer is registered in onCreate and removed in onDestroy, so those two calls must stay
 * paired.
 */
package com.netease.nim.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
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
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.JoinTribe.JoinTribeNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own CustomNotificationListener and hands itself to the adapter, so agree,
 * reject and long-press taps on a cell come back to onAgree, onReject and onLongPressed.
 */
public class CustomNotificationActivity extends SimpleBaseActivity implements CellCustomNotificaltionList.CustomNotificationListener
{
    /**
     * Filled by ButterKnife.bind in onCreate. These fields are null until then and after unbind.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.xRecycler_view)
    XRecyclerView xRecyclerView;

    /**
     * Backing list given to the adapter. Cached notifications are appended in cache order;
     * notifications from the observer go to index 0, so the newest shows first.
     */
    private List<CustomNotification> dataSource = new ArrayList<>();
    private CustomNotificationListAdapter adapter;

    /**
     * Opens the screen without extras and with clearTop set.
     */
    public static void start(Context context) {
        start(context, null, true);
    }

    /**
     * SINGLE_TOP reuses an instance that is already on top instead of stacking a second one. With
     * clearTop, an instance lower in the task is brought forward and the activities above it are
     * finished. Extras are copied only when non-null.
     */
    public static void start(Context context, Intent extras, boolean clearTop) {
        Intent intent = new Intent();
        intent.setClass(context, CustomNotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_notification_message_activity);
        // Must run after setContentView so the bound views exist; titleBar is used on the next
        // line.
        ButterKnife.bind(this);

        titleBar.setOnLeftButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        // Spacing between cells is the value returned by SimpleDensity.dpToPx(10). See
        // getItemOffsets for which cells get it.
        xRecyclerView.addItemDecoration(new CustomNotificationActivity.CommunityContentListItemDecoration(SimpleDensity.dpToPx(10)));



        // The adapter gets dataSource before it is filled. The refresh call at the end of onCreate
        // is what notifies it of the cached items.
        adapter = new CustomNotificationListAdapter(this, dataSource, this);

        xRecyclerView.setAdapter(adapter);
        // With pull-to-refresh and load-more both off, the list changes only through the cache
        // copy below and the observer.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setFootViewText("\u6b63\u5728\u52a0\u8f7d", "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u5566~");

        // Holds notifications received before this screen opened; they are appended only when the
        // list is non-empty.
        List<CustomNotification> temp = CustomNotificationCache.getInstance().getCustomNotification();
        if(!temp.isEmpty())
        {
            dataSource.addAll(temp);
        }
        refresh();

        registerCustomNotificationObserver(true);//注册自定义通知处理
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes false with the same observer instance that onCreate registered, so the SDK stops
        // calling into this finished activity.
        registerCustomNotificationObserver(false);
    }

    /**
     * Created as a field initialiser, so the instance exists before onCreate registers it and is
     * the same object onDestroy removes.
     */
    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // contains uses CustomNotification equality, so an event equal to a listed entry is
            // not added twice. Events with null content are dropped because onAgree and onReject
            // parse the content as JSON. refresh still runs when nothing was added.
            if(!dataSource.contains(message) && message.getContent() != null)//避免重复
            {
                dataSource.add(0, message);
            }
            refresh();
        }
    };

    private void refresh()
    {
        // Observer and network callbacks call refresh as well as click handlers, and runOnUiThread
        // makes sure notifyDataSetChanged runs on the UI thread whichever thread calls it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void registerCustomNotificationObserver(boolean register) {
        // true adds the observer and false removes it; both calls must pass this same field.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }

    public class CommunityContentListItemDecoration extends RecyclerView.ItemDecoration
    {

        private int space;

        public CommunityContentListItemDecoration(int space)
        {
            this.space = space;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state)
        {
            // The child at layout position 0 gets no offset, and each later child gets space
            // pixels below it. For children at positions 0, 1 and 2, only 1 and 2 get the bottom
            // gap.
            if (parent.getChildLayoutPosition(view) > 0)
            {
                outRect.bottom = space;
            }
        }
    }

    /**
     * Parses the tapped notification's content and, when a tribe id and name are found, starts the
     * join request. The list entry and the reply are updated only in requestJoinTribe's success
     * path.
     */
    @Override
    public void onAgree(CustomNotification mCustomNotification)
    {
        String tribeID = "";
        String type = "";
        String content = "";
        String tribeName = "";
        String tribeImg = "";
        // Stays 0 unless all six keys are present and the status value reads as an int.
        int status = 0;
        Toast.makeText(this,"\u540c\u610f\u6309\u94ae\u88ab\u70b9\u51fb",Toast.LENGTH_SHORT).show();
        try
        {
            JSONObject jsonObject = new JSONObject(mCustomNotification.getContent());
            // Keys are checked in a fixed order. The first missing one shows a toast naming that
            // key and leaves every field empty, so the empty check after the try ends the method.
            // Values are read only when all six keys exist.
            if(!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.CustomNotificationType.getExtraName()))
            {
                Toast.makeText(this,GlobalConstant.APPCustomNotificationExtraEnum.CustomNotificationType.getExtraName() + " \u53c2\u6570\u7f3a\u5931",Toast.LENGTH_SHORT).show();
            }
            else if(!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.Content.getExtraName()))
            {
                Toast.makeText(this,GlobalConstant.APPCustomNotificationExtraEnum.Content.getExtraName() + " \u53c2\u6570\u7f3a\u5931",Toast.LENGTH_SHORT).show();
            }
            else if(!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.TribeID.getExtraName()))
            {
                Toast.makeText(this,GlobalConstant.APPCustomNotificationExtraEnum.TribeID.getExtraName() + " \u53c2\u6570\u7f3a\u5931",Toast.LENGTH_SHORT).show();
            }
            else if(!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.TribeName.getExtraName()))
            {
                Toast.makeText(this,GlobalConstant.APPCustomNotificationExtraEnum.TribeName.getExtraName() + " \u53c2\u6570\u7f3a\u5931",Toast.LENGTH_SHORT).show();
            }
            else if(!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.TribeImg.getExtraName()))
            {
                Toast.makeText(this,GlobalConstant.APPCustomNotificationExtraEnum.TribeImg.getExtraName() + " \u53c2\u6570\u7f3a\u5931",Toast.LENGTH_SHORT).show();
            }
            else if(!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.CustomMessageStatus.getExtraName()))
            {
                Toast.makeText(this,GlobalConstant.APPCustomNotificationExtraEnum.CustomMessageStatus.getExtraName() + " \u53c2\u6570\u7f3a\u5931",Toast.LENGTH_SHORT).show();
            }
            else
            {
                type = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.CustomNotificationType.getExtraName());
                content = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.Content.getExtraName());
                tribeID = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.TribeID.getExtraName());
                tribeName = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.TribeName.getExtraName());
                tribeImg = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.TribeImg.getExtraName());
                // getInt throws when the value is not numeric. The five strings above are already
                // set by then, so status stays 0 and the request still goes out.
                status = jsonObject.getInt(GlobalConstant.APPCustomNotificationExtraEnum.CustomMessageStatus.getExtraName());
            }
        }
        catch (JSONException e)
        {
            // Content that is not valid JSON ends up here with every field still empty.
            e.printStackTrace();
        }

        // This one check stops missing keys, invalid JSON and keys that are present but empty.
        if(TextUtils.isEmpty(tribeID) || TextUtils.isEmpty(tribeName))
        {
            Toast.makeText(this,"tribeID || tribeName \u53c2\u6570\u4e3a\u7a7a",Toast.LENGTH_SHORT).show();
            return;
        }

        // The request uses the parsed tribe id and the sender's account as the user. The
        // notification itself is passed along so its list entries can be rewritten once the
        // request succeeds.
        requestJoinTribe(mCustomNotification, type, content, tribeID, tribeName, tribeImg, "", "", mCustomNotification.getFromAccount(), status);
    }

    /**
     * Parses the content the same way onAgree does. It then rewrites the entry at once and replies
     * to the sender, with no network request.
     */
    @Override
    public void onReject(CustomNotification mCustomNotification)
    {
        Toast.makeText(this,"\u62d2\u7edd\u6309\u94ae\u88ab\u70b9\u51fb",Toast.LENGTH_SHORT).show();
        String tribeID = "";
        String type = "";
        String content = "";
        String tribeName = "";
        String tribeImg = "";
        try
        {
            JSONObject jsonObject = new JSONObject(mCustomNotification.getContent());
            if(!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.CustomNotificationType.getExtraName()))
            {
                Toast.makeText(this,GlobalConstant.APPCustomNotificationExtraEnum.CustomNotificationType.getExtraName() + " \u53c2\u6570\u7f3a\u5931",Toast.LENGTH_SHORT).show();
            }
            else if(!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.Content.getExtraName()))
            {
                Toast.makeText(this,GlobalConstant.APPCustomNotificationExtraEnum.Content.getExtraName() + " \u53c2\u6570\u7f3a\u5931",Toast.LENGTH_SHORT).show();
            }
            else if(!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.TribeID.getExtraName()))
            {
                Toast.makeText(this,GlobalConstant.APPCustomNotificationExtraEnum.TribeID.getExtraName() + " \u53c2\u6570\u7f3a\u5931",Toast.LENGTH_SHORT).show();
            }
            else if(!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.TribeName.getExtraName()))
            {
                Toast.makeText(this,GlobalConstant.APPCustomNotificationExtraEnum.TribeName.getExtraName() + " \u53c2\u6570\u7f3a\u5931",Toast.LENGTH_SHORT).show();
            }
            else if(!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.TribeImg.getExtraName()))
            {
                Toast.makeText(this,GlobalConstant.APPCustomNotificationExtraEnum.TribeImg.getExtraName() + " \u53c2\u6570\u7f3a\u5931",Toast.LENGTH_SHORT).show();
            }
            else if(!jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.CustomMessageStatus.getExtraName()))
            {
                Toast.makeText(this,GlobalConstant.APPCustomNotificationExtraEnum.CustomMessageStatus.getExtraName() + " \u53c2\u6570\u7f3a\u5931",Toast.LENGTH_SHORT).show();
            }
            else
            {
                type = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.CustomNotificationType.getExtraName());
                content = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.Content.getExtraName());
                tribeID = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.TribeID.getExtraName());
                tribeName = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.TribeName.getExtraName());
                tribeImg = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.TribeImg.getExtraName());
                jsonObject.getInt(GlobalConstant.APPCustomNotificationExtraEnum.CustomMessageStatus.getExtraName());
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(tribeID) || TextUtils.isEmpty(tribeName))
        {
            Toast.makeText(this,"tribeID || tribeName \u53c2\u6570\u4e3a\u7a7a",Toast.LENGTH_SHORT).show();
            return;
        }

        // Rebuilds the content from the five parsed values with status 2. Any other keys in the
        // original content are not carried over.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.CustomNotificationType.getExtraName(),type);
            jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.Content.getExtraName(),content);
            jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.TribeID.getExtraName(),tribeID);
            jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.TribeImg.getExtraName(),tribeImg);
            jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.TribeName.getExtraName(),tribeName);
            jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.CustomMessageStatus.getExtraName(), 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();

        // Matches on session id, so every listed entry from the same session gets the new content,
        // not only the tapped one.
        for (int i = 0; i < adapter.getItemCount(); i++)
        {
            if(mCustomNotification.getSessionId().equals(adapter.getDataSource().get(i).getSessionId()))
            {
                adapter.getDataSource().get(i).setContent(json);
            }
        }

        refresh();
        // The reply goes to the original sender's account; its text is a fixed prefix followed by
        // the tribe name.
        sendCustomNotification(tribeID, tribeName, mCustomNotification.getFromAccount(), "\u5df2\u62d2\u7edd\u4f60\u52a0\u5165" + tribeName);
    }

    @Override
    public void onLongPressed(CustomNotification mCustomNotification)
    {
        // A long press only shows a toast.
        Toast.makeText(this,"\u957f\u6309",Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts as a NetRequestHandleNilObject and is replaced by the handle each request returns. It
     * is the only state that stops two join requests overlapping.
     */
    private INetRequestHandle netRequestHandleForJoinTribe = new NetRequestHandleNilObject();

    private void requestJoinTribe(CustomNotification votiveCustomNotification, final String votiveType, final String votiveContent, final String votiveTribeID, final String votiveTribeName, final String votiveTribeImg, String tribeID, String tribeName, final String userID, int status)
    {
        // While the current handle reports busy, a further agree tap returns here without a toast
        // or any request.
        if (!netRequestHandleForJoinTribe.isIdle())
        {
            return;
        }

        JoinTribeNetRequestBean bean = new JoinTribeNetRequestBean(votiveTribeID, userID);

        netRequestHandleForJoinTribe = AppNetworkEngineSingleton.getInstance.requestDomainBean(bean,  new IRespondBeanAsyncResponseListener<Tribe>()
        {
            @Override
            public void onFailure(ErrorBean errorBean)
            {
                // Appends the ErrorBean message to the toast text.
                Toast.makeText(CustomNotificationActivity.this,"\u8bbe\u7f6e\u5931\u8d25" + errorBean.getMsg(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Tribe respondBean)
            {

            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, Tribe respondBean, ErrorBean errorBean)
            {
                // Only a SUCCESS result updates the list and sends the reply. For any other result
                // this callback does nothing.
                if(netRequestResultEnum == NetRequestResultEnum.SUCCESS)
                {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.CustomNotificationType.getExtraName(), votiveType);
                        jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.Content.getExtraName(), votiveContent);
                        jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.TribeID.getExtraName(), votiveTribeID);
                        jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.TribeImg.getExtraName(),votiveTribeImg);
                        jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.TribeName.getExtraName(), votiveTribeName);
                        // Status 1 is written here, while onReject writes 2. This is the only
                        // field that differs between the two rewrites.
                        jsonObject.put(GlobalConstant.APPCustomNotificationExtraEnum.CustomMessageStatus.getExtraName(), 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String json = jsonObject.toString();

                    // Same session-id match as in onReject, using the notification captured when
                    // the request started.
                    for (int i = 0; i < adapter.getItemCount(); i++)
                    {
                        if(votiveCustomNotification.getSessionId().equals(adapter.getDataSource().get(i).getSessionId()))
                        {
                            adapter.getDataSource().get(i).setContent(json);
                        }
                    }

                    refresh();

                    // Replies to userID, which onAgree set to the original notification's sender
                    // account.
                    sendCustomNotification(votiveTribeID, votiveTribeName, userID, "\u5df2\u540c\u610f\u4f60\u52a0\u5165" + votiveTribeName);
                }
            }
        });
    }


    /**
     * Sends a P2P custom notification from the logged-in account to creatorAccount. It carries
     * customNotificationContent both as push text and inside a small JSON payload.
     */
    private void sendCustomNotification(String tribeID, String tribeName, String creatorAccount, String customNotificationContent)
    {
        // The payload is a fastjson object with the keys id and content, serialised to a string
        // and set as the notification content.
        com.alibaba.fastjson.JSONObject apnsConfig = new com.alibaba.fastjson.JSONObject();
        apnsConfig.put("id", "8");
        apnsConfig.put("content", customNotificationContent);
        String content = apnsConfig.toJSONString();

        // 自定义推送
        CustomNotification notification = new CustomNotification();
        notification.setFromAccount(DemoCache.getAccount());
        // For a P2P session the session id is the recipient's account, so only that user receives
        // it.
        notification.setSessionId(creatorAccount);
        // Delivery is not limited to recipients who are online when it is sent.
        notification.setSendToOnlineUserOnly(false);
        notification.setSessionType(SessionTypeEnum.P2P);
        // The push text is the same string placed in the payload's content key.
        notification.setApnsText(customNotificationContent);
        notification.setContent(content);

        CustomNotificationConfig config = new CustomNotificationConfig();
        // Turns on the push alert and lets the notification count toward the recipient's unread
        // count.
        config.enablePush = true;
        config.enableUnreadCount = true;

        notification.setConfig(config);

        // Sending is asynchronous, and this callback only reports the outcome by toast. The list
        // has already been updated before the send starts.
        RequestCallback<Void> completeCallback = new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Toast.makeText(CustomNotificationActivity.this, "\u5df2\u5feb\u9a6c\u52a0\u97ad\u544a\u8bc9\u4ed6\u53bb\u5566~", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(CustomNotificationActivity.this, "\u54ce\u5440,\u60f3\u53bb\u544a\u8bc9\u4ed6(\u5979)\u5931\u8d25\u5566~" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(CustomNotificationActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };

        // send message
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(completeCallback);

    }
}
