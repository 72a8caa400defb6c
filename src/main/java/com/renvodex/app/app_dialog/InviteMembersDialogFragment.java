/*
 * Shows a dialog for inviting people to a tribe, built through newIntent(), which stores the Tribe
 * in the fragment arguments. On create it turns the digits of the tribe ID into an emoji code. It
 * then copies an invite message with the tribe name and that code to the clipboard, before any
 * button is tapped. The view shows the name, the ID, a rounded icon and the emoji code. Cancel and
 * taps on the backdrop close the dialog. Each of three share buttons tries to launch another app
 * by explicit component and then closes it.
 */
package com.renvodex.app.app_dialog;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.tools.GlideRoundTransform;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;

import core_lib.domainbean_model.TribeList.Tribe;

public class InviteMembersDialogFragment extends SimpleDialogFragment {

    @BindView(R.id.tribe_icon_imageView)
    ImageView tribeIconImageView;
    @BindView(R.id.tribe_name_textView)
    TextView tribeNameTextView;
    @BindView(R.id.id_textView)
    TextView idTextView;
    @BindView(R.id.activity_imageView)
    ImageView activityImageView;
    @BindView(R.id.emoji_textView)
    TextView emojiTextView;
    @BindView(R.id.weibo_imageView)
    TextView weiboImageView;
    @BindView(R.id.qq_imageView)
    TextView qqImageView;
    @BindView(R.id.weixin_imageView)
    TextView weixinImageView;
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    /**
     * Holds the bindings made in onCreateView; onDestroyView releases them.
     */
    Unbinder unbinder;

    private Tribe tribeModel;

    private ClipboardManager clipboardManager;

    /**
     * Built in onCreate and read again in onViewCreated, which the fragment lifecycle always calls
     * later.
     */
    StringBuilder emojiStringBuilder;

    /**
     * Rejects a null tribe up front with SimpleIllegalArgumentException. The Tribe is stored as a
     * Serializable under the enum constant's name, so it stays in the arguments when the fragment
     * is recreated.
     */
    public static InviteMembersDialogFragment newIntent(Tribe tribeModel) throws SimpleIllegalArgumentException {
        if (tribeModel == null) {
            throw new SimpleIllegalArgumentException("入参 tribeModel 为空.");
        }
        InviteMembersDialogFragment inviteMembersDialogFragment = new InviteMembersDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentExtraKeyEnum.Tribe.name(), tribeModel);
        inviteMembersDialogFragment.setArguments(bundle);
        return inviteMembersDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the Tribe back under the key newIntent used. getArguments() is not null-checked,
        // so the fragment must be made through newIntent.
        tribeModel = (Tribe) getArguments().getSerializable(IntentExtraKeyEnum.Tribe.name());

        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        emojiStringBuilder = new StringBuilder();
        // getTribeID() must not be null here. Each digit from 0 to 9 adds its own fixed emoji
        // sequence and a space, and any other character adds nothing. For example "7a07" gives
        // three tokens for 7, 0 and 7, drops the 'a', and ends in a space.
        char[] charArray = tribeModel.getTribeID().toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            final char c = charArray[i];
            switch (c) {
                case '0':
                    emojiStringBuilder.append("\uD83D\uDE03").append(" ");
                    break;
                case '1':
                    emojiStringBuilder.append("\uD83D\uDE0D").append(" ");
                    break;
                case '2':
                    emojiStringBuilder.append("\uD83D\uDE41").append(" ");
                    break;
                case '3':
                    emojiStringBuilder.append("\uD83D\uDE1D").append(" ");
                    break;
                case '4':
                    emojiStringBuilder.append("\uD83D\uDE37").append(" ");
                    break;
                case '5':
                    emojiStringBuilder.append("\uD83D\uDE44\uFE0F").append(" ");
                    break;
                case '6':
                    emojiStringBuilder.append("\uD83E\uDD10\uFE0F").append(" ");
                    break;
                case '7':
                    emojiStringBuilder.append("\uD83D\uDE24").append(" ");
                    break;
                case '8':
                    emojiStringBuilder.append("\uD83D\uDE0F").append(" ");
                    break;
                case '9':
                    emojiStringBuilder.append("\uD83D\uDE43").append(" ");
                    break;

            }
        }

        // The code sits between vertical bars on its own line, after a line that names the tribe.
        // Because this runs in onCreate, the text is copied as soon as the fragment is created.
        String clipboardText = "【复制后打开 一刚APP】" + "\n"
                + "复制此暗号消息并打开一刚APP即可加入【" + tribeModel.getTribeName() + "】站子" + " \n"
                + "|" + emojiStringBuilder.toString() + "| \n"
                + "——————————" + " \n"
                + "一刚APP下载地址：" + "http://download.example/app";
        clipboardManager.setText(clipboardText);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialogfragment_invite_members, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Depends on tribeModel from onCreate and on the views bound in onCreateView.
        tribeNameTextView.setText(tribeModel.getTribeName());
        idTextView.setText(tribeModel.getTribeID());
        RequestOptions requestOptions = new RequestOptions()
                .transform(new GlideRoundTransform(getActivity(), 15));
        // Glide is tied to this fragment, so the load follows the fragment's lifecycle.
        Glide.with(this)
                .load(tribeModel.getImg())
                .apply(requestOptions)
                .into(tribeIconImageView);
        // Shows the same code string that went into the clipboard.
        emojiTextView.setText(emojiStringBuilder.toString());

        //取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //空白处
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the root layout that no clickable child handles close the dialog.
                dismiss();
            }
        });
        //内容

        contentLayout.setOnClickListener(new View.OnClickListener() {
            // An empty listener still makes contentLayout clickable, so taps inside the content
            // are consumed there and never reach rootLayout's dismiss handler.
            @Override
            public void onClick(View v) {

            }
        });
        //QQ
        qqImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed activity of another app by package and class name, with NEW_TASK
                // so it starts in its own task. If the component cannot be started, startActivity
                // throws and a toast is shown instead.
                try {
                    Intent intent = new Intent();
                    ComponentName cop = new ComponentName("com.tencent" + ".mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
                    intent.setComponent(cop);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "无法跳转到QQ，请检查您是否安装了QQ！", Toast.LENGTH_SHORT).show();
                }
                // Closes the dialog whether or not the launch worked.
                dismiss();
            }
        });
        //微博
        weiboImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follows the same pattern as the button above, with a different target component.
                try {
                    Intent intent = new Intent();
                    ComponentName cop = new ComponentName("com.sina.weibo", "com.sina.weibo.SplashActivity");
                    intent.setComponent(cop);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "无法跳转到微博，请检查您是否安装了微博！", Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }
        });
        //微信
        weixinImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follows the same pattern again; here the flag is added before the component is
                // set, which makes no difference to the intent.
                try {
                    Intent intent = new Intent();
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "无法跳转到微信，请检查您是否安装了微信！", Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields after the view is torn down; tribeModel and the emoji string
        // stay with the fragment.
        unbinder.unbind();
    }

    /**
     * Argument keys, of which only the constant's name is used.
     */
    private enum IntentExtraKeyEnum {
        Tribe,

    }
}
