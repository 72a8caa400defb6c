/*
 * Hosts a one-to-one chat page: a title bar and a TeamMessageFragment loaded as a child.
 * newFragment packs the account, customization, the P2P session type and an optional anchor
 * message into the arguments. The same Bundle is handed to the child unchanged. While the page is
 * shown it records itself with LastChatingPagerManager, and the record is cleared when the view is
 * destroyed.
 */
package com.renvodex.app.chat_page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.fragment.TeamMessageFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tools.LastChatingPagerManager;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 单聊界面: 标题为对方的名字, 下面是云信的消息列表和输入框.
 */
public class P2PMessageBigFragmnet extends SupportFragment {

    /**
     * Read from the arguments in onCreate; used for the title and for the last-chat record.
     */
    private String account;
    /**
     * Created in onCreateView; onActivityResult forwards to it, so it must be set before any
     * result arrives.
     */
    private TeamMessageFragment fragment;

    /**
     * 单聊界面
     */
    public static P2PMessageBigFragmnet newFragment(Context context, String account, SessionCustomization customization, IMMessage anchor) {
        P2PMessageBigFragmnet fragment = new P2PMessageBigFragmnet();
        Bundle args = new Bundle();
        args.putString("account", account);
        args.putSerializable("customization", customization);
        args.putSerializable("type", SessionTypeEnum.P2P);
        if (anchor != null) {
            args.putSerializable("anchor", anchor);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getArguments().getString("account");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.nim_message_activity, container, false);
        TitleBar titleBar = rootView.findViewById(R.id.title_bar);
        titleBar.setTitle(UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P));
        titleBar.hideRightButton(true);

        // 子 Fragment 使用同样的参数: account, customization, type 和可选的 anchor.
        fragment = new TeamMessageFragment();
        fragment.setArguments(getArguments());
        loadRootFragment(R.id.message_fragment_container, fragment);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so returning to this page marks it as the last chat again.
        LastChatingPagerManager.getInstance.setLastChatingPager(account, SessionTypeEnum.P2P, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared when the view goes rather than on pause, so the record lasts through a brief
        // visit to another screen.
        LastChatingPagerManager.getInstance.clearLastChatingPager();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选图片, 拍照等结果交给消息 Fragment.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    public void hideMessageSoftInput() {
        // Wraps SupportFragment's hideSoftInput so callers holding this fragment can close the
        // keyboard.
        hideSoftInput();
    }
}
