/*
 * Chat room screen for one tribe, whose ID arrives as an Intent extra and doubles as the room ID.
 * onCreate wires the buttons and the background WebView, then asks the server for the tribe. Only
 * on success does it store the tribe, set the title and background, and enter the IM chat room.
 * Entering adds the message fragment and shows the menu button once the user's own member record
 * is fetched. Avatar clicks either feed the create-team panel through EventBus or open a member
 * menu. onDestroy cancels both server requests, aborts the enter call, leaves the room and
 * destroys the WebView.
 */
package com.netease.nim.app.chatroom.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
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
import com.netease.nim.app.session.action.FileAction;
import com.netease.nim.app.session.action.SnapChatAction;
import com.netease.nim.app.session.action.TipAction;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.fragment.TeamMessageFragment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.ChatRoomCheckMenuDialogFragment;
import com.renvodex.app.app_dialog.ChatRoomCheckUserMenuDialogFragment;
import com.renvodex.app.app_dialog.ChatRoomCreateTeamView;
import com.renvodex.app.app_dialog.CreatePKTopicDialogFragment;
import com.renvodex.app.app_dialog.PKSelectorDialogFragment;
import com.renvodex.app.app_dialog.SetChatRoomBackgroundDialogFragment;
import com.renvodex.app.tools.AppLayerTools;
import com.renvodex.app.tribe.activity.TribeInfoActivity;
import com.renvodex.app.tribe.activity.TribeMemberListActivity;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.GetChatRoomInfo.GetChatRoomInfoNetRequestBean;
import core_lib.domainbean_model.GetPKTopic.GetPKTopicNetRequestBean;
import core_lib.domainbean_model.GetPKTopic.GetPKTopicNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.AddUserFromCreateTeamViewEvent;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天室 (站子的大厅, 房间号即站子 ID): 取到站子后进入房间, 显示房间的消息和输入框, 关闭时离开房间. 标题是站子名,
 * 右按钮打开聊天室菜单 (设置管理员, 站子资料, 聊天背景, PK 话题), 菜单按自己在房间里的身份显示; 点消息的头像打开他的成员菜单,
 * "拉人进小群" 打开的面板开着时点头像把他加进面板. 聊天背景页显示在消息后面.
 */
public class ChatRoomActivity extends SimpleBaseActivity {

    /**
     * name() of TribeID is the Intent extra key read in onCreate.
     */
    public enum IntentExtraKeyEnum {
        TribeID
    }

    @BindView(R.id.left_button)
    ImageView leftButton;
    @BindView(R.id.title_textView)
    TextView titleTextView;
    @BindView(R.id.right_button)
    ImageView rightButton;

    /**
     * Used as the chat room ID, in every member lookup and in both server requests.
     */
    private String tribeId;
    /**
     * Null until the info request succeeds; the create-team button and the menu do nothing while
     * it is null.
     */
    private Tribe tribe;
    private WebView backgroundWebView;
    private ChatRoomCreateTeamView createTeamView;
    /**
     * Null until the room is entered, so activity results that arrive earlier are not forwarded.
     */
    private TeamMessageFragment messageFragment;
    /**
     * Kept so that onDestroy can abort an enter that has not answered yet.
     */
    private AbortableFuture<EnterChatRoomResultData> enterChatRoomRequest;

    /**
     * Both start as NetRequestHandleNilObject, so onDestroy can call cancel without null checks
     * even if a request never started.
     */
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
        createTeamView = (ChatRoomCreateTeamView) findViewById(R.id.create_team_view);
        // Closing the panel also clears the shared flag that onAvatarClicked reads to decide where
        // a tapped avatar goes.
        createTeamView.setOnCancelButtonClickListener(new ChatRoomCreateTeamView.OnCancelButtonClickListener() {
            @Override
            public void onClick() {
                createTeamView.setVisibility(View.GONE);
                AppLayerTools.setCreateTeamViewIsShow(false);
            }
        });
        findViewById(R.id.create_team_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the tribe is loaded, since the panel is bound to it.
                if (tribe != null) {
                    createTeamView.bind(tribe);
                    createTeamView.setVisibility(View.VISIBLE);
                    AppLayerTools.setCreateTeamViewIsShow(true);
                }
            }
        });
        // Built in code with a transparent background and JavaScript on, then added to fill its
        // container (-1 is MATCH_PARENT in both directions).
        backgroundWebView = new WebView(this);
        backgroundWebView.setBackgroundColor(Color.TRANSPARENT);
        backgroundWebView.getSettings().setJavaScriptEnabled(true);
        ((FrameLayout) findViewById(R.id.web_view_container)).addView(backgroundWebView, new FrameLayout.LayoutParams(-1, -1));
        // 菜单按自己的成员身份显示: 进入房间后取到身份 (是房间成员) 才有菜单按钮
        rightButton.setVisibility(View.GONE);
        // The rest of the screen waits for this request, because entering the room starts from its
        // success callback.
        requestChatRoomInfo();
    }

    /**
     * 进入站子的聊天室, 进入后显示房间的消息和输入框, 再取自己在房间里的身份.
     */
    private void enterChatRoom() {
        enterChatRoomRequest = NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData(tribeId));
        enterChatRoomRequest.setCallback(new RequestCallbackWrapper<EnterChatRoomResultData>() {
            @Override
            public void onResult(int code, EnterChatRoomResultData result, Throwable exception) {
                // On any code other than 200 a toast shows the code, no messages are added and the
                // menu button stays hidden.
                if (code != 200) {
                    Toast.makeText(ChatRoomActivity.this, "进入聊天室失败: " + code, Toast.LENGTH_SHORT).show();
                    return;
                }
                showMessages();
                // Looks up the logged-in IM account in this room; the menu button shows only when
                // that lookup succeeds.
                NimUIKit.getChatRoomProvider().fetchMember(tribeId, DemoCache.getAccount(), new SimpleCallback<ChatRoomMember>() {
                    @Override
                    public void onResult(boolean success, ChatRoomMember result, int code) {
                        rightButton.setVisibility(success ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    /**
     * 房间的消息列表和输入框, 如 TeamMessageBigFragment 里群的.
     */
    private void showMessages() {
        SessionCustomization customization = new SessionCustomization();
        // The input panel gets three actions, in this order: snap chat, file, tip.
        customization.actions = new ArrayList<>();
        customization.actions.add(new SnapChatAction());
        customization.actions.add(new FileAction());
        customization.actions.add(new TipAction());
        Bundle args = new Bundle();
        // The room is opened as a session of type ChatRoom whose account is the tribe ID.
        args.putString("account", tribeId);
        args.putSerializable("customization", customization);
        args.putSerializable("type", SessionTypeEnum.ChatRoom);
        messageFragment = new TeamMessageFragment();
        messageFragment.setArguments(args);
        messageFragment.setOnAvatarClickListener(new BaseMultiItemFetchLoadAdapter.OnAvatarClickListener() {
            @Override
            public void onAvatarClick(IMMessage message) {
                // Only the sender's account is passed on; onAvatarClicked fetches the member
                // details.
                onAvatarClicked(message.getFromAccount());
            }
        });
        // commitAllowingStateLoss because this runs from an IM callback that may arrive after the
        // activity saved its state, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().add(R.id.message_fragment_container, messageFragment).commitAllowingStateLoss();
    }

    /**
     * 输入框的动作 (文件, 阅后即焚) 从本页打开选择器, 选到的结果交给消息列表, 如 MainActivityDiscord 交给群的.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            // The input actions start pickers from this activity, so their results arrive here
            // first.
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 拉人进小群的面板开着时把他加进面板, 否则打开他的成员菜单.
     */
    private void onAvatarClicked(String account) {
        NimUIKit.getChatRoomProvider().fetchMember(tribeId, account, new SimpleCallback<ChatRoomMember>() {
            @Override
            public void onResult(boolean success, ChatRoomMember result, int code) {
                // A failed lookup is dropped silently.
                if (!success) {
                    return;
                }
                // The panel's open and cancel handlers set and clear this flag, and onDestroy
                // resets it.
                if (AppLayerTools.isCreateTeamViewIsShow()) {
                    EventBus.getDefault().post(new AddUserFromCreateTeamViewEvent(result.getAccount(), result.getAvatar(), result.getNick()));
                } else {
                    ChatRoomCheckUserMenuDialogFragment.createInstanceForChatRoom(result, tribeId).show(getSupportFragmentManager(), "ChatRoomCheckUserMenuDialogFragment");
                }
            }
        });
    }

    private void showBackground(String url) {
        // A null or empty URL leaves the current background in place.
        if (!TextUtils.isEmpty(url)) {
            backgroundWebView.loadUrl(url);
        }
    }

    private void requestChatRoomInfo() {
        // Asks for the room info with the tribe ID and the logged-in user's ID.
        GetChatRoomInfoNetRequestBean requestBean = new GetChatRoomInfoNetRequestBean(tribeId, LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForChatRoomInfo = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<Tribe>() {
            @Override
            public void onSuccess(Tribe respondBean) {
                // The tribe is stored before enterChatRoom, so the menu and the create-team panel
                // can use it as soon as they appear.
                tribe = respondBean;
                showBackground(respondBean.getBgImg());
                titleTextView.setText(respondBean.getTribeName());
                enterChatRoom();
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // On failure only a toast is shown; the room is never entered and the screen stays
                // without messages.
                Toast.makeText(ChatRoomActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showMenu() {
        if (tribe == null) {
            return;
        }
        // Created for the room by the tribe ID; the dialog reports which button was pressed by its
        // index.
        ChatRoomCheckMenuDialogFragment menu = ChatRoomCheckMenuDialogFragment.createInstanceForChatRoom(tribeId);
        menu.setOnButtonClickListener(new ChatRoomCheckMenuDialogFragment.OnButtonClickListener() {
            @Override
            public void onButtonClick(int buttonIndex) {
                try {
                    // Button indexes: 0 opens the member list with the Lord user type, 1 opens
                    // tribe info, 2 the background picker and 3 a new PK topic. Any other index
                    // does nothing.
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
                    // A failure to open any of these is shown as a toast instead of ending the
                    // activity.
                    Toast.makeText(ChatRoomActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        menu.show(getSupportFragmentManager(), "ChatRoomCheckMenuDialogFragment");
    }

    private void showSetBackground() {
        SetChatRoomBackgroundDialogFragment dialog = SetChatRoomBackgroundDialogFragment.createInstanceForTribe(tribe);
        dialog.setOnSetChatRoomBackGroundButtonClickListener(new SetChatRoomBackgroundDialogFragment.OnSetChatRoomBackGroundButtonClickListener() {
            @Override
            public void onButtonClick(String url) {
                // The chosen URL is shown straight away, on this screen only.
                showBackground(url);
            }
        });
        dialog.show(getSupportFragmentManager(), "SetChatRoomBackgroundDialogFragment");
    }

    /**
     * 发起 PK 话题; 发出后打开话题, 自己先选一方.
     */
    private void showCreatePKTopic() {
        // The tribe ID goes in as both of the first two arguments, alongside the tribe.
        CreatePKTopicDialogFragment dialog = CreatePKTopicDialogFragment.createInstanceForTribe(tribeId, tribeId, tribe);
        dialog.setOnSendButtonClickListener(new CreatePKTopicDialogFragment.OnSendButtonClickListener() {
            @Override
            public void onSendButtonClick(String content) {
                // Tapping send starts the PK topic request for this tribe.
                requestPKTopic();
            }
        });
        dialog.show(getSupportFragmentManager(), "CreatePKTopicDialogFragment");
    }

    private void requestPKTopic() {
        // Built the same way as the dialog, with the tribe ID twice, plus the logged-in user's ID.
        GetPKTopicNetRequestBean requestBean = new GetPKTopicNetRequestBean(tribeId, tribeId, LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForPKTopic = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<GetPKTopicNetRespondBean>() {
            @Override
            public void onSuccess(GetPKTopicNetRespondBean respondBean) {
                // The returned topic opens the side selector, together with the tribe.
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
        // Both handles are cancelled; each is either a nil object or the handle of a request
        // already started.
        netRequestHandleForChatRoomInfo.cancel();
        netRequestHandleForPKTopic.cancel();
        // Aborts an enter still in flight. exitChatRoom is called whether or not the room was ever
        // entered.
        if (enterChatRoomRequest != null) {
            enterChatRoomRequest.abort();
        }
        NIMClient.getService(ChatRoomService.class).exitChatRoom(tribeId);
        // Reset so that the panel flag does not stay set after this screen is gone.
        AppLayerTools.setCreateTeamViewIsShow(false);
        // Frees the WebView created in onCreate.
        backgroundWebView.destroy();
    }
}
