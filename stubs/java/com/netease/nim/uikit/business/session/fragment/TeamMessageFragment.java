/* Replacement of NetEase's IM UIKit chat fragment TeamMessageFragment (not NetEase's code): the message list of one
   session from the IM SDK stand-in (its history, then what its observers deliver) above an input that sends text
   and shows the session's "+" actions. A chat room (type ChatRoom, the room's id as account) goes through the SDK's
   ChatRoomService instead. Its views are built in code. */
package com.netease.nim.uikit.business.session.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.im.IIMLongClickMessageItemClickListener;
import com.im.IMLongClickMessageItemOptionEnum;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.model.Team;

import core_lib.domainbean_model.AppFaceModel;
import core_lib.global_data_cache.GlobalDataCacheForDiskTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class TeamMessageFragment extends SupportFragment {

    /**
     * How many of the latest messages the list starts with.
     */
    private static final int HISTORY_LIMIT = 50;

    private String sessionId;
    private SessionTypeEnum sessionType;
    private final List<BaseAction> actions = new ArrayList<>();
    private Team team;
    private IIMLongClickMessageItemClickListener imLongClickMessageItemClickListener;

    private final List<IMMessage> items = new ArrayList<>();
    private final BaseMultiItemFetchLoadAdapter adapter = new BaseMultiItemFetchLoadAdapter(items);
    private RecyclerView messageListView;
    private EditText messageEditText;
    private LinearLayout actionsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getArguments().getString("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        SessionCustomization customization = (SessionCustomization) getArguments().getSerializable("customization");
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        messageListView = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The input holds only the "+" actions, a text box and a send button, so voice recording
        // and emoji picking are absent, unlike the UIKit's input panel, which offers both.
        layoutManager.setStackFromEnd(true);
        messageListView.setLayoutManager(layoutManager);
        messageListView.setAdapter(adapter);
        root.addView(messageListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputLayout = new LinearLayout(context);
        inputLayout.setOrientation(LinearLayout.HORIZONTAL);
        Button moreButton = new Button(context);
        moreButton.setText("+");
        moreButton.setVisibility(actions.isEmpty() ? View.GONE : View.VISIBLE);
        inputLayout.addView(moreButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageEditText = new EditText(context);
        inputLayout.addView(messageEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        inputLayout.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        actionsLayout = new LinearLayout(context);
        actionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        actionsLayout.setVisibility(View.GONE);
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            action.setIndex(i);
            TextView actionView = new TextView(context);
            actionView.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            actionView.setText(action.getTitleId());
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            actionsLayout.addView(actionView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(actionsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionsLayout.setVisibility(actionsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = messageEditText.getText().toString();
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                IMMessage message = sessionType == SessionTypeEnum.ChatRoom ? ChatRoomMessageBuilder.createChatRoomTextMessage(sessionId, text)
                        : MessageBuilder.createTextMessage(sessionId, sessionType, text);
                if (sendMessage(message)) {
                    messageEditText.setText("");
                }
            }
        });
        adapter.setOnMessageLongClickListener(new BaseMultiItemFetchLoadAdapter.OnMessageLongClickListener() {
            @Override
            public void onMessageLongClick(IMMessage message) {
                showLongClickMenu(message);
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The actions act for this screen from now on.
        for (BaseAction action : actions) {
            action.setContainer(new Container(getActivity(), sessionId, sessionType, this));
        }
        observeReceiveMessage(true);
        MessageListPanelHelper.getInstance().registerObserver(localMessageObserver, true);
        loadHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        clearUnreadCount();
    }

    @Override
    public void onDestroyView() {
        observeReceiveMessage(false);
        MessageListPanelHelper.getInstance().registerObserver(localMessageObserver, false);
        super.onDestroyView();
    }

    /**
     * Hands an activity result to the action whose request code it carries (see
     * BaseAction.makeRequestCode).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    /**
     * A user who is no longer a member of the team cannot send to it.
     */
    public void setTeam(Team team) {
        this.team = team;
    }

    public void setImLongClickMessageItemClickListener(IIMLongClickMessageItemClickListener imLongClickMessageItemClickListener) {
        this.imLongClickMessageItemClickListener = imLongClickMessageItemClickListener;
    }

    public void setOnAvatarClickListener(BaseMultiItemFetchLoadAdapter.OnAvatarClickListener onAvatarClickListener) {
        adapter.setOnAvatarClickListener(onAvatarClickListener);
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the message in the list at once and sends it; its row is redrawn when the send ends.
     * False when the user may not send here.
     */
    public boolean sendMessage(IMMessage message) {
        // A null team lets the message through here, whereas the UIKit's TeamMessageFragment
        // refuses to send when its team is null as well as when the user has left it.
        if (team != null && !team.isMyTeam()) {
            Toast.makeText(getContext(), "您已不在该群，不能发送消息", Toast.LENGTH_SHORT).show();
            return false;
        }
        appendMessages(Collections.singletonList(message));
        InvocationFuture<Void> sending = sessionType == SessionTypeEnum.ChatRoom ? NIMClient.getService(ChatRoomService.class).sendMessage((ChatRoomMessage) message, false)
                : NIMClient.getService(MsgService.class).sendMessage(message, false);
        sending.setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                refreshMessageList();
            }

            @Override
            public void onFailed(int code) {
                refreshMessageList();
            }

            @Override
            public void onException(Throwable exception) {
                refreshMessageList();
            }
        });
        return true;
    }

    /**
     * The latest messages of the session from the IM history, oldest at the top.
     */
    private void loadHistory() {
        // Only one batch of up to HISTORY_LIMIT messages is ever loaded, and scrolling to the top
        // fetches nothing older, unlike the UIKit's message list, which pulls earlier history on
        // demand.
        if (sessionType == SessionTypeEnum.ChatRoom) {
            NIMClient.getService(ChatRoomService.class).pullMessageHistory(sessionId, 0, HISTORY_LIMIT)
                    .setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                        @Override
                        public void onResult(int code, List<ChatRoomMessage> result, Throwable exception) {
                            if (code == 200 && result != null) {
                                appendMessages(new ArrayList<IMMessage>(result));
                            }
                        }
                    });
            return;
        }
        // An anchor at time 0 stands for "from the newest".
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, HISTORY_LIMIT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (code != 200 || result == null) {
                            return;
                        }
                        // Merged with what was sent or received meanwhile.
                        appendMessages(result);
                    }
                });
    }

    /**
     * Adds messages not yet in the list (by uuid), keeps the list in time order and scrolls to
     * the newest.
     */
    private void appendMessages(List<IMMessage> messages) {
        for (IMMessage message : messages) {
            boolean known = false;
            for (IMMessage item : items) {
                if (item.getUuid().equals(message.getUuid())) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                items.add(message);
            }
        }
        Collections.sort(items, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage a, IMMessage b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        });
        adapter.notifyDataSetChanged();
        if (messageListView != null && !items.isEmpty()) {
            messageListView.scrollToPosition(items.size() - 1);
        }
    }

    private void observeReceiveMessage(boolean register) {
        if (sessionType == SessionTypeEnum.ChatRoom) {
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMessageObserver, register);
        } else {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
        }
    }

    private void clearUnreadCount() {
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
    }

    /**
     * Copy (text only), delete, save as one of the app's faces (pictures only), or mark as a
     * distilled post; the chosen option also goes to the long-click listener.
     */
    private void showLongClickMenu(final IMMessage message) {
        final List<IMLongClickMessageItemOptionEnum> options = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if (message.getMsgType() == MsgTypeEnum.text) {
            options.add(IMLongClickMessageItemOptionEnum.Copy);
            titles.add("复制");
        }
        options.add(IMLongClickMessageItemOptionEnum.Delete);
        titles.add("删除");
        if (message.getMsgType() == MsgTypeEnum.image) {
            options.add(IMLongClickMessageItemOptionEnum.SaveFace);
            titles.add("存表情");
        }
        options.add(IMLongClickMessageItemOptionEnum.AddGood);
        titles.add("加精");
        new AlertDialog.Builder(getActivity())
                .setItems(titles.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IMLongClickMessageItemOptionEnum option = options.get(which);
                        if (option == IMLongClickMessageItemOptionEnum.Copy) {
                            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setPrimaryClip(ClipData.newPlainText(null, message.getContent()));
                        } else if (option == IMLongClickMessageItemOptionEnum.Delete) {
                            NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                            adapter.deleteItem(message, false);
                        } else if (option == IMLongClickMessageItemOptionEnum.SaveFace) {
                            // the app's face list (AppFaceListActivity) is kept on disk
                            AppFaceModel face = new AppFaceModel(AppFaceModel.APPFaceEnum.IMImage);
                            face.setImImageUrl(((ImageAttachment) message.getAttachment()).getUrl());
                            GlobalDataCacheForDiskTools.addAppFaceModel(face);
                        }
                        if (imLongClickMessageItemClickListener != null) {
                            imLongClickMessageItemClickListener.onIMLongClickMessageItemClick(option, message);
                        }
                    }
                })
                .show();
    }

    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            List<IMMessage> ofThisSession = new ArrayList<>();
            for (IMMessage message : messages) {
                if (TextUtils.equals(message.getSessionId(), sessionId) && message.getSessionType() == sessionType) {
                    ofThisSession.add(message);
                }
            }
            if (ofThisSession.isEmpty()) {
                return;
            }
            appendMessages(ofThisSession);
            // Messages read on the open screen are not unread.
            if (isResumed()) {
                clearUnreadCount();
            }
        }
    };

    private final Observer<List<ChatRoomMessage>> incomingChatRoomMessageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            incomingMessageObserver.onEvent(new ArrayList<IMMessage>(messages));
        }
    };

    private final MessageListPanelHelper.LocalMessageObserver localMessageObserver = new MessageListPanelHelper.LocalMessageObserver() {
        @Override
        public void onClearMessages(String account) {
            if (TextUtils.equals(account, sessionId)) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
        }
    };
}
