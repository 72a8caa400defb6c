/*
 * Shows a confirmation dialog for sending to one recipient, either a user or a recent chat, with
 * that recipient's avatar and name. A factory puts one of the two objects into the arguments under
 * an enum-name key. onCreate reads it back, onViewCreated renders it and wires the buttons, and
 * the host learns of a confirmed send only through OnShareClickListener. View bindings are made in
 * onCreateView and released in onDestroyView.
 */
package com.renvodex.app.app_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvodex.app.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.umeng.analytics.MobclickAgent;

public class ChooseUserShareDialogFragment extends SimpleDialogFragment {

    @BindView(R.id.avatar_icon)
    HeadImageView avatarIcon;
    @BindView(R.id.user_nickname_textView)
    TextView userNicknameTextView;
    @BindView(R.id.close_button)
    ImageView closeButton;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.left_button)
    TextView leftButton;
    @BindView(R.id.right_button)
    TextView rightButton;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;


    //传入的对象
    private UserInfoWithNickNameAndAvatar userInfoWithNickNameAndAvatar;//选人
    /**
     * At most one of the two is set, in onCreate; if the arguments held both keys, the user would
     * win.
     */
    private RecentContact recentContact;//选聊天

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to drop the view
     * references.
     */
    Unbinder unbinder;

    private OnShareClickListener onShareClickListener;

    /**
     * Left empty because the framework recreates fragments through a no-argument constructor and
     * restores them from their arguments, which is why the factories use setArguments.
     */
    public ChooseUserShareDialogFragment() {

    }

    /**
     * Serializes the user into the arguments so it survives fragment recreation; the key is the
     * enum constant's name.
     */
    public static ChooseUserShareDialogFragment newIntent(UserInfoWithNickNameAndAvatar userInfoWithNickNameAndAvatar) {
        ChooseUserShareDialogFragment selectorFragmentDialog = new ChooseUserShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentExtarKeyEnum.UserInfoWithNickNameAndAvatar.name(), userInfoWithNickNameAndAvatar);
        selectorFragmentDialog.setArguments(bundle);
        return selectorFragmentDialog;
    }


    public static ChooseUserShareDialogFragment newIntentWithContact(RecentContact recentContact) {
        ChooseUserShareDialogFragment selectorFragmentDialog = new ChooseUserShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentExtarKeyEnum.RecentContact.name(), recentContact);
        selectorFragmentDialog.setArguments(bundle);
        return selectorFragmentDialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null here, which holds when the fragment comes from one of the
        // two factories.
        if(getArguments().containsKey(IntentExtarKeyEnum.UserInfoWithNickNameAndAvatar.name())) {
            userInfoWithNickNameAndAvatar = (UserInfoWithNickNameAndAvatar) getArguments().getSerializable(IntentExtarKeyEnum.UserInfoWithNickNameAndAvatar.name());
        } else if(getArguments().containsKey(IntentExtarKeyEnum.RecentContact.name())) {
            recentContact = (RecentContact) getArguments().getSerializable(IntentExtarKeyEnum.RecentContact.name());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.dialogfragment_choose_user_share, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        if(userInfoWithNickNameAndAvatar != null) {
            avatarIcon.loadAvatar(userInfoWithNickNameAndAvatar);
            userNicknameTextView.setText(userInfoWithNickNameAndAvatar.getNickName());
        } else if (recentContact != null) {

            //渲染头像和名字
            userNicknameTextView.setText(UserInfoHelper.getUserTitleName(recentContact.getContactId(), recentContact.getSessionType()));

            // The title comes from UserInfoHelper for any session type, but an avatar is loaded
            // only for one-to-one and team sessions; other types leave the avatar view untouched.
            if(recentContact.getSessionType() == SessionTypeEnum.P2P) {
                avatarIcon.loadBuddyAvatar(recentContact.getContactId());
            } else if(recentContact.getSessionType() == SessionTypeEnum.Team) {
                // A team avatar needs the Team object, looked up by the contact ID through the UI
                // kit's team provider.
                Team team = NimUIKit.getTeamProvider().getTeamById(recentContact.getContactId());
                avatarIcon.loadBuddyAvatarFromTeam(team);
            }
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The left button only closes, like the close icon; it never reaches the share listener.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //友盟统计
                MobclickAgent.onEvent(getActivity(), "forwardChatSendCompleteClick");

                // The analytics event is recorded on every tap, but the dialog sends and closes
                // only when a listener is set; without one, the tap has no other effect.
                if(onShareClickListener != null) {
                    onShareClickListener.onClick();
                    //点击发送以后就关掉
                    dismiss();
                }
            }
        });

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, because the fragment can outlive its view.
        unbinder.unbind();
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    /**
     * Clears the listener after closing, so a dismissed dialog cannot report another send.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        onShareClickListener = null;
    }


    public interface OnShareClickListener{
        void onClick();
    }

    /**
     * Names used as argument keys; each factory writes one of them, and onCreate checks them in
     * declaration order.
     */
    public enum IntentExtarKeyEnum {
        UserInfoWithNickNameAndAvatar,
        RecentContact
    }
}
