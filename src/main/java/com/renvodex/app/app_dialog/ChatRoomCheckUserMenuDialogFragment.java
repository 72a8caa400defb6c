/*
 * Shows a menu dialog for one chat-room member, passed in through the fragment arguments, with
 * their avatar, nickname and role badge, and actions to block or unblock them and, when the caller
 * created the room, to grant or revoke admin status. onCreate reads the member and tribe id back
 * from the arguments and takes a snapshot of whether the member is blacklisted. onCreateView binds
 * the views and wires the buttons from that snapshot and from the caller's own member record,
 * which is fetched asynchronously when the chat-room provider has no copy. The admin change goes
 * through the app's network engine under one request handle that also blocks overlapping requests.
 * The blacklist change goes to the NIM friend service, and both report failures by toast on the
 * application context.
 */
package com.renvodex.app.app_dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.netease.nim.app.DemoCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.friend.FriendService;

import core_lib.domainbean_model.SetChatroomAdmin.SetChatroomAdminNetRequestBean;
import core_lib.domainbean_model.SetChatroomAdmin.SetChatroomAdminNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.project_module.LoginManageSingleton;

public class ChatRoomCheckUserMenuDialogFragment extends SimpleDialogFragment {

    /**
     * Holds the binding made in onCreateView; onDestroyView releases it, which sets every bound
     * view field back to null.
     */
    private Unbinder unbinder;

    /**
     * Keys under which createInstanceForChatRoom stores its arguments and onCreate reads them
     * back, each used as the constant's name() string.
     */
    private enum IntentExtraKeyEnum {
        ChatRoomMember,
        TribeId
    }

    /**
     * The member is stored as a Serializable and the tribe id as a String, so the fragment can be
     * rebuilt from its arguments. The member must be non-null, since onCreate and onCreateView
     * call its getters without checks.
     */
    public static ChatRoomCheckUserMenuDialogFragment createInstanceForChatRoom(ChatRoomMember chatRoomMember, String tribeId) throws SimpleIllegalArgumentException {
        ChatRoomCheckUserMenuDialogFragment chatRoomCheckUserMenuDialogFragment = new ChatRoomCheckUserMenuDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ChatRoomCheckUserMenuDialogFragment.IntentExtraKeyEnum.ChatRoomMember.name(), chatRoomMember);
        args.putString(ChatRoomCheckUserMenuDialogFragment.IntentExtraKeyEnum.TribeId.name(), tribeId);
        chatRoomCheckUserMenuDialogFragment.setArguments(args);
        return chatRoomCheckUserMenuDialogFragment;
    }

    /**
     * Both fields are filled in onCreate from the arguments. The member drives every label and
     * request, and tribeId is only sent with the admin request.
     */
    private ChatRoomMember chooseChatRoomMember;
    private String tribeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chooseChatRoomMember = (ChatRoomMember) getArguments().getSerializable(ChatRoomCheckUserMenuDialogFragment.IntentExtraKeyEnum.ChatRoomMember.name());
        tribeId = getArguments().getString(ChatRoomCheckUserMenuDialogFragment.IntentExtraKeyEnum.TribeId.name());
        // Read once at creation. The block button's label and the direction of its action both use
        // this snapshot, so it is not refreshed while the dialog stays open.
        black = NIMClient.getService(FriendService.class).isInBlackList(chooseChatRoomMember.getAccount());
    }

    @BindView(R.id.cancel_button)
    LinearLayout cancelButton;//取消按钮
    @BindView(R.id.user_icon_imageView)
    HeadImageView userIconImageView;//个人头像
    @BindView(R.id.user_nickname_textView)
    TextView userNicknameTextView;//用户昵称
    @BindView(R.id.user_identity_textView)
    TextView userIdentityTextView;//用户身份
    @BindView(R.id.goto_p2p_chat_button)
    TextView gotoP2pChatButton;//私聊
    @BindView(R.id.set_admin_button)
    TextView setAdminButton;//设置管理员
    @BindView(R.id.pingbi)
    TextView pingbi;//屏蔽
    @BindView(R.id.pop_layout)
    LinearLayout popLayout;//菜单整体布局
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;//根布局

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before any content is added to the dialog, so it
        // runs before inflating. The transparent window background lets the layout's own shape
        // show through.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View root = inflater.inflate(R.layout.dialogfragment_chatroom_check_user_menu, container, false);
        // Fills the @BindView fields; every view access below needs this to have run first.
        unbinder = ButterKnife.bind(this, root);

        userIconImageView.loadAvatar(new UserInfoWithNickNameAndAvatar(chooseChatRoomMember.getNick(), chooseChatRoomMember.getAvatar(), chooseChatRoomMember.getAccount()));
        userNicknameTextView.setText(chooseChatRoomMember.getNick());
        // Every branch below replaces this text and makes the badge visible, so this placeholder
        // never stays on screen.
        userIdentityTextView.setText("用户身份");
        // Four cases pick the badge: CREATOR is red, ADMIN blue and NORMAL green, and any other
        // type, including a null one, falls to the black case.
        if (chooseChatRoomMember.getMemberType() == MemberType.CREATOR) {
            userIdentityTextView.setVisibility(View.VISIBLE);
            userIdentityTextView.setText("站长");
            userIdentityTextView.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_user_list_identity_background_red));
        } else if (chooseChatRoomMember.getMemberType() == MemberType.ADMIN) {
            userIdentityTextView.setVisibility(View.VISIBLE);
            userIdentityTextView.setText("管理员");
            userIdentityTextView.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_user_list_identity_background_blue));
        } else if (chooseChatRoomMember.getMemberType() == MemberType.NORMAL) {
            userIdentityTextView.setVisibility(View.VISIBLE);
            userIdentityTextView.setText("成员");
            userIdentityTextView.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_user_list_identity_background_green));
        } else {
            userIdentityTextView.setVisibility(View.VISIBLE);
            userIdentityTextView.setText("游客");
            userIdentityTextView.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_user_list_identity_background_black));
        }

        gotoP2pChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ChatRoomCheckUserMenuDialogFragment.this.getContext(), "私聊", Toast.LENGTH_SHORT).show();
                ChatRoomCheckUserMenuDialogFragment.this.dismiss();
            }
        });

        // A blocked member shows the unblock label and any other shows block. A click requests the
        // opposite of the snapshot and closes the dialog at once, without waiting for the
        // service's answer.
        pingbi.setText(black ? "取消屏蔽" : "屏蔽");
        pingbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserBlackStause(!black);
                ChatRoomCheckUserMenuDialogFragment.this.dismiss();
            }
        });

        //设置窗口背景点击事件，点击菜单以外的区域时隐藏窗口
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Example: with popLayout spanning left 0, right 1080, top 1200 and bottom 1800,
                // an ACTION_UP at y 600 lies above top and dismisses, while one at x 500, y 1500
                // is inside and leaves the dialog open.
                int height = (int) event.getY(); // 获得Y轴的位置
                int width = (int) event.getX(); // 获得X轴的位置
                int top = popLayout.getTop(); // popLayout的顶部位置
                int bottom = popLayout.getBottom(); // popLayout 底部位置
                int left = popLayout.getLeft(); // popLayout 左边位置
                int right = popLayout.getLeft() + popLayout.getWidth(); // popLayout 右边位置
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ((height < top) || (height > bottom) || (width < left) || (width > right)) {
                        // 触发消失事件
                        ChatRoomCheckUserMenuDialogFragment.this.dismiss();
                    }
                }
                // Returning true consumes every event, including ACTION_DOWN, so the rest of the
                // gesture keeps arriving here and the ACTION_UP can be tested.
                return true;
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatRoomCheckUserMenuDialogFragment.this.dismiss();
            }
        });

        //先检查自己是不是房间创建人，如果不是，则隐藏设置管理员按钮
        ChatRoomMember selfMember = NimUIKit.getChatRoomProvider().getChatRoomMember(chooseChatRoomMember.getRoomId(), DemoCache.getAccount());
        if (selfMember != null) {
            // The button shows only when the caller is CREATOR and the chosen member is someone
            // else. For example, a creator opening an ADMIN's menu sees the revoke label, while a
            // creator opening their own menu sees no button.
            setAdminButton.setVisibility(//自己不能给自己设置管理员，不是创建人不能设置管理员
                    chooseChatRoomMember.getAccount().equals(DemoCache.getAccount()) || selfMember.getMemberType() != MemberType.CREATOR ?
                            View.GONE : View.VISIBLE);
            setAdminButton.setText(chooseChatRoomMember.getMemberType() == MemberType.ADMIN ? "取消管理员" : "设置管理员");
            setAdminButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestSetChatRoomAdmin();
                }
            });
        } else {
            // Applies the same visibility and label rule as the cached case, once the caller's
            // record arrives, which may be after onCreateView has returned.
            SimpleCallback<ChatRoomMember> simpleCallback = new SimpleCallback<ChatRoomMember>() {
                @Override
                public void onResult(boolean success, ChatRoomMember result, int code) {
                    // On failure or a null member, the button is left as the layout defines it; a
                    // dialog closed meanwhile has no button left to set.
                    if (success && result != null && setAdminButton != null) {
                        setAdminButton.setVisibility(//自己不能给自己设置管理员，不是创建人不能设置管理员
                                chooseChatRoomMember.getAccount().equals(DemoCache.getAccount()) || result.getMemberType() != MemberType.CREATOR ?
                                        View.GONE : View.VISIBLE);
                        setAdminButton.setText(chooseChatRoomMember.getMemberType() == MemberType.ADMIN ? "取消管理员" : "设置管理员");
                        setAdminButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestSetChatRoomAdmin();
                            }
                        });
                    }
                }
            };
            //获取房间的成员
            NimUIKit.getChatRoomProvider().fetchMember(chooseChatRoomMember.getRoomId(), DemoCache.getAccount(), simpleCallback);
        }
        return root;
    }

    /**
     * Starts as a nil-object handle instead of null, so the isIdle check needs no null test before
     * the first request.
     */
    private INetRequestHandle netRequestHandleForRequestSetChatRoomAdmin = new NetRequestHandleNilObject();

    private void requestSetChatRoomAdmin() {
        // While a request is still running, further taps do nothing, so repeated taps send one
        // request.
        if (!netRequestHandleForRequestSetChatRoomAdmin.isIdle()) {
            return;
        }

        // Sends the toggled state as a string: an ADMIN target gets "false", meaning revoke, and
        // any other type gets "true", meaning grant.
        String status = chooseChatRoomMember.getMemberType() == MemberType.ADMIN ? "false" : "true";
        // The answer may come after the dialog was closed, so its toasts use the application.
        final Context context = getActivity().getApplicationContext();

        // The logged-in user id is passed both as the requesting user and as the user asking to
        // set the permission.
        SetChatroomAdminNetRequestBean setChatroomAdminNetRequestBean = new SetChatroomAdminNetRequestBean(
                tribeId,//贴吧id
                chooseChatRoomMember.getRoomId(),//聊天室id
                LoginManageSingleton.getInstance.getUserId(),//请求用户id
                LoginManageSingleton.getInstance.getUserId(),//请求设置权限用户id
                chooseChatRoomMember.getAccount(),//被设置用户id
                status);//是否是管理员。true：是管理员
        // The dialog stays open while the request runs. onEnd dismisses it whatever the outcome,
        // and the toasts show the result.
        netRequestHandleForRequestSetChatRoomAdmin = AppNetworkEngineSingleton.getInstance.requestDomainBean(setChatroomAdminNetRequestBean, new IRespondBeanAsyncResponseListener<SetChatroomAdminNetRespondBean>() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onSuccess(SetChatroomAdminNetRespondBean respondBeanFromS) {
                Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(ErrorBean respondErrorInfoBeanFromS) {
                Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum requestRespondResultEnum, SetChatroomAdminNetRespondBean respondBeanFromS, ErrorBean respondErrorInfoBeanFromS) {
                ChatRoomCheckUserMenuDialogFragment.this.dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, when the dialog's window exists. It sets the dim behind the dialog to
        // 0.8 on the 0 to 1 scale.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        // Releases the bindings before the superclass tears the view down; from then on every
        // bound field is null, which the member fetch callback checks for.
        unbinder.unbind();
        super.onDestroyView();
    }


    /**
     * Blacklist snapshot set in onCreate and read by the block button's label and click handler.
     */
    private boolean black;

    /**
     * addTo true adds the member's account to the blacklist and false removes it. Success is silent,
     * a failure shows a toast, and the caller dismisses without waiting.
     */
    private void setUserBlackStause(boolean addTo) {
        // The application context is captured because the caller dismisses the dialog right after
        // this call, so a failure toast may come when the fragment has no activity.
        final Context context = getActivity().getApplicationContext();
        if (addTo) {
            NIMClient.getService(FriendService.class).addToBlackList(chooseChatRoomMember.getAccount()).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {

                }

                @Override
                public void onFailed(int code) {
                    Toast.makeText(context, "屏蔽失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Throwable exception) {
                    Toast.makeText(context, "屏蔽失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            NIMClient.getService(FriendService.class).removeFromBlackList(chooseChatRoomMember.getAccount()).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {

                }

                @Override
                public void onFailed(int code) {
                    Toast.makeText(context, "取消屏蔽失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Throwable exception) {
                    Toast.makeText(context, "取消屏蔽失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
