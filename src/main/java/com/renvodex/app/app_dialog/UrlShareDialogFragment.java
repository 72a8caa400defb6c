/*
 * Presents a share sheet with five share targets, a cancel button and a full-screen backdrop. Each
 * target logs its own analytics event and, if a caller registered an OnUMShareClickListener,
 * passes it a number from 1 to 5 and the matching SHARE_MEDIA. The dialog does not share anything
 * itself. Views are bound by ButterKnife in onCreateView, given handlers in onViewCreated and
 * unbound in onDestroyView. Only the SHARE_MEDIA.SINA handler also dismisses the dialog, while
 * cancel, the backdrop and the SINA target close it.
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
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UrlShareDialogFragment extends SimpleDialogFragment {
    @BindView(R.id.weixin_share_imageView)
    TextView weixinShareImageView;
    @BindView(R.id.qq_share_imageView)
    TextView qqShareImageView;
    @BindView(R.id.sina_share_imageView)
    TextView sinaShareImageView;
    @BindView(R.id.qq_space_share_imageView)
    TextView qqSpaceShareImageView;
    @BindView(R.id.friends_share_imageView)
    TextView friendsShareImageView;
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    Unbinder unbinder;

    /**
     * May stay null, in which case a target click only logs its event, and for SHARE_MEDIA.SINA
     * also dismisses.
     */
    private OnUMShareClickListener onUMShareClickListener;

    /**
     * type and share_media always arrive as fixed pairs: 1 SINA, 2 WEIXIN, 3 QQ, 4 QZONE, 5
     * WEIXIN_CIRCLE.
     */
    public interface OnUMShareClickListener {
        void onClick(int type, SHARE_MEDIA share_media);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; a second call throws because the binding has already
        // released its target.
        unbinder.unbind();
    }

    /**
     * Read at click time, so it can be replaced while the dialog is showing.
     */
    public void setOnUMShareClickListener(OnUMShareClickListener onUMShareClickListener) {
        this.onUMShareClickListener = onUMShareClickListener;
    }

    /**
     * Attaches an empty Bundle so getArguments returns a non-null value for this fragment.
     */
    public static UrlShareDialogFragment newIntent() throws IllegalArgumentException {
        UrlShareDialogFragment urlShareDialogFragment = new UrlShareDialogFragment();
        Bundle bundle = new Bundle();
        urlShareDialogFragment.setArguments(bundle);
        return urlShareDialogFragment;
    }

    /**
     * Only delegates; no state is restored here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialogfragment_url_share, container, true);
        // Binding happens on the view returned by inflate, so the ids must be found in that view's
        // tree.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The Weibo event is logged before the listener runs, then the dialog closes whether or
        // not a listener is set.
        sinaShareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "postShareWeiboClick");
                if (onUMShareClickListener != null) {
                    onUMShareClickListener.onClick(1, SHARE_MEDIA.SINA);
                }
                dismiss();
            }
        });

        // Unlike the SINA handler, this one and the three that follow leave the dialog open after
        // notifying the listener.
        weixinShareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "postShareWeChatClick");
                if (onUMShareClickListener != null) {
                    onUMShareClickListener.onClick(2, SHARE_MEDIA.WEIXIN);
                }
            }
        });
        qqShareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "postShareQQClick");
                if (onUMShareClickListener != null) {
                    onUMShareClickListener.onClick(3, SHARE_MEDIA.QQ);
                }
            }
        });
        qqSpaceShareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "postShareQzoneClick");
                if (onUMShareClickListener != null) {
                    onUMShareClickListener.onClick(4, SHARE_MEDIA.QZONE);
                }
            }
        });
        friendsShareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "postShareMomentClick");
                if (onUMShareClickListener != null) {
                    onUMShareClickListener.onClick(5, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Taps on the backdrop outside contentLayout close the sheet.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consume the click so that it does not reach rootLayout and dismiss the dialog
            }
        });
    }
}
