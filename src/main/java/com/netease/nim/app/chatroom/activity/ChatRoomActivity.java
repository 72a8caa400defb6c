package com.netease.nim.app.chatroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.netease.nim.app.DemoCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.ChatRoomCheckMenuDialogFragment;
import com.renvodex.app.app_dialog.CreatePKTopicDialogFragment;
import com.renvodex.app.app_dialog.PKSelectorDialogFragment;
import com.renvodex.app.app_dialog.SetChatBackgroundDialogFragment;
import com.renvodex.app.tribe.activity.TribeInfoActivity;
import com.renvodex.app.tribe.activity.TribeMemberListActivity;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.GetChatRoomInfo.GetChatRoomInfoNetRequestBean;
import core_lib.domainbean_model.GetPKTopic.GetPKTopicNetRequestBean;
import core_lib.domainbean_model.GetPKTopic.GetPKTopicNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

/**
 * 聊天室 (站子的大厅, 房间号即站子 ID): 标题是站子名, 右按钮打开聊天室菜单 (设置管理员, 站子资料, 聊天背景, PK 话题),
 * 菜单按自己在房间里的身份显示.
 */
public class ChatRoomActivity extends SimpleBaseActivity {

    public enum IntentExtraKeyEnum {
        TribeID
    }

    @BindView(R.id.left_button)
    ImageView leftButton;
    @BindView(R.id.title_textView)
    TextView titleTextView;
    @BindView(R.id.right_button)
    ImageView rightButton;

    private String tribeId;
    private Tribe tribe;
    // 当前的聊天背景页, 背景选择页按它选中当前样式
    private String backgroundUrl = "";

    private INetRequestHandle netRequestHandleForChatRoomInfo = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForPKTopic = new NetRequestHandleNilObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        ButterKnife.bind(this);
        tribeId = getIntent().getStringExtra(IntentExtraKeyEnum.TribeID.name());
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
        requestChatRoomInfo();
        // 菜单按自己的成员身份显示: 取到身份 (是房间成员) 才有菜单按钮
        rightButton.setVisibility(View.GONE);
        NimUIKit.getChatRoomProvider().fetchMember(tribeId, DemoCache.getAccount(), new SimpleCallback<ChatRoomMember>() {
            @Override
            public void onResult(boolean success, ChatRoomMember result, int code) {
                rightButton.setVisibility(success ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void requestChatRoomInfo() {
        GetChatRoomInfoNetRequestBean requestBean = new GetChatRoomInfoNetRequestBean(tribeId, LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForChatRoomInfo = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<Tribe>() {
            @Override
            public void onSuccess(Tribe respondBean) {
                tribe = respondBean;
                backgroundUrl = respondBean.getBgImg();
                titleTextView.setText(respondBean.getTribeName());
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(ChatRoomActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showMenu() {
        if (tribe == null) {
            return;
        }
        ChatRoomCheckMenuDialogFragment menu = ChatRoomCheckMenuDialogFragment.createInstanceForChatRoom(tribeId);
        menu.setOnButtonClickListener(new ChatRoomCheckMenuDialogFragment.OnButtonClickListener() {
            @Override
            public void onButtonClick(int buttonIndex) {
                try {
                    switch (buttonIndex) {
                        case 0:
                            startActivity(TribeMemberListActivity.newIntent(ChatRoomActivity.this, tribeId, GlobalConstant.TribeUserTypeEnum.Lord));
                            break;
                        case 1:
                            startActivity(TribeInfoActivity.newIntentWhitTribe(ChatRoomActivity.this, tribe));
                            break;
                        case 2:
                            showSetBackground();
                            break;
                        case 3:
                            showCreatePKTopic();
                            break;
                    }
                } catch (Exception e) {
                    Toast.makeText(ChatRoomActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        menu.show(getSupportFragmentManager(), "ChatRoomCheckMenuDialogFragment");
    }

    private void showSetBackground() {
        SetChatBackgroundDialogFragment dialog = SetChatBackgroundDialogFragment.createInstanceForTribe(backgroundUrl, tribeId, tribeId);
        dialog.setOnSetChatRoomBackGroundButtonClickListener(new SetChatBackgroundDialogFragment.OnSetChatRoomBackGroundButtonClickListener() {
            @Override
            public void onButtonClick(String url) {
                backgroundUrl = url;
            }
        });
        dialog.show(getSupportFragmentManager(), "SetChatRoomBackgroundDialogFragment");
    }

    /**
     * 发起 PK 话题; 发出后打开话题, 自己先选一方.
     */
    private void showCreatePKTopic() {
        CreatePKTopicDialogFragment dialog = CreatePKTopicDialogFragment.createInstanceForTribe(tribeId, tribeId, tribe);
        dialog.setOnSendButtonClickListener(new CreatePKTopicDialogFragment.OnSendButtonClickListener() {
            @Override
            public void onSendButtonClick(String content) {
                requestPKTopic();
            }
        });
        dialog.show(getSupportFragmentManager(), "CreatePKTopicDialogFragment");
    }

    private void requestPKTopic() {
        GetPKTopicNetRequestBean requestBean = new GetPKTopicNetRequestBean(tribeId, tribeId, LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForPKTopic = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<GetPKTopicNetRespondBean>() {
            @Override
            public void onSuccess(GetPKTopicNetRespondBean respondBean) {
                PKSelectorDialogFragment.createInstanceForTribe(respondBean, tribe).show(getSupportFragmentManager(), "PKSelectorDialogFragment");
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(ChatRoomActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        netRequestHandleForChatRoomInfo.cancel();
        netRequestHandleForPKTopic.cancel();
    }
}
