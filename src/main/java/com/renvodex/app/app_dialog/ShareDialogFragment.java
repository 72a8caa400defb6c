/*
 * Shows a share sheet with five targets and a cancel button. A tap on a target passes the matching
 * ShareEnum to the listener set through setOnShareClickListener, then closes the dialog. Cancel
 * closes it without calling the listener. Views are bound with ButterKnife in onCreateView and
 * released in onDestroyView.
 */
package com.renvodex.app.app_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvodex.app.R;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;

public class ShareDialogFragment extends SimpleDialogFragment {
    Unbinder unbinder;

    @BindView(R.id.chat_imageView)
    TextView chatImageView;
    @BindView(R.id.weibo_imageView)
    TextView weiboImageView;
    @BindView(R.id.lianjie_imageView)
    TextView lianjieImageView;
    @BindView(R.id.browser_imageView)
    TextView browserImageView;
    @BindView(R.id.more_imageView)
    TextView moreImageView;
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    /**
     * Every target button reads this without a null check, so it must be set before the dialog is
     * shown; a tap with none set throws NullPointerException.
     */
    private OnShareClickListener onShareClickListener;

    /**
     * Maps one to one onto the buttons: Chat to chatImageView, Sina to weiboImageView, Lianjie to
     * lianjieImageView, Browser to browserImageView and More to moreImageView.
     */
    public static enum ShareEnum {
        Chat,
        Sina,
        Lianjie,
        Browser,
        More,
    }

    public interface OnShareClickListener {
        public void onClick(ShareEnum shareEnum);
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    /**
     * Attaches an empty arguments Bundle; nothing is read from it in onCreate.
     */
    public static ShareDialogFragment newIntent() {
        ShareDialogFragment f = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's return value is ignored; this method returns the view it inflates
        // itself.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialogfragment_share, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //分享到聊天
        chatImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it sees the dialog still attached. Each
                // target button below keeps the same order.
                onShareClickListener.onClick(ShareEnum.Chat);
                dismiss();
            }
        });

        //分享到新浪微博
        weiboImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClickListener.onClick(ShareEnum.Sina);
                dismiss();
            }
        });

        lianjieImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClickListener.onClick(ShareEnum.Lianjie);
                dismiss();
            }
        });

        browserImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClickListener.onClick(ShareEnum.Browser);
                dismiss();
            }
        });

        moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClickListener.onClick(ShareEnum.More);
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView. Afterwards the bound fields are null, and calling
        // unbind again without a new bind throws.
        unbinder.unbind();
    }
}
