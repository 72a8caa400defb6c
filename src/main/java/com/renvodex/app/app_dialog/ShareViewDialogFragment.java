/*
 * Shows a bottom share panel and reports each tap on a share target to one caller-supplied
 * OnUMShareClickListener, as a type code plus a social media constant. newIntent builds the
 * fragment with an empty arguments bundle, and the caller then registers the listener with
 * setOnUMShareClickListener. Views are bound in onCreateView, click handlers are wired in
 * onViewCreated, and the bindings are released in onDestroyView, so the handlers only touch views
 * between those two points. Tapping outside the panel dismisses it.
 */
package com.renvodex.app.app_dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;

import core_lib.domainbean_model.TribeList.Tribe;

public class ShareViewDialogFragment extends SimpleDialogFragment
{
    private enum IntentExtraKeyEnum
    {
        Tribe
    }
    /**
     * Callback for share taps: type is a fixed code from 0 to 5, one per button, and share_media
     * is the matching media constant, or null for the chat entry with type 0.
     */
    public interface OnUMShareClickListener
    {
        void onClick(int type, SHARE_MEDIA share_media);
    }

    @BindView(R.id.chat_imageView)
    TextView chatImageView;
    @BindView(R.id.weixin_share_imageView)
    TextView weixinShareImageView;
    @BindView(R.id.qq_space_share_imageView)
    TextView qqSpaceShareImageView;
    @BindView(R.id.sina_share_imageView)
    TextView sinaShareImageView;
    @BindView(R.id.qq_share_imageView)
    TextView qqShareImageView;
    @BindView(R.id.friends_share_imageView)
    TextView friendsShareImageView;
    @BindView(R.id.cancel_textView)
    TextView cancelTextView;
    @BindView(R.id.pop_layout)
    LinearLayout popLayout;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    Unbinder unbinder;

    private Tribe tribeModel;
    /**
     * Held only in this field, not in the arguments bundle, so a fragment recreated by the system
     * has no listener until it is set again; while it is null, taps notify nobody.
     */
    private OnUMShareClickListener onUMShareClickListener;


    /**
     * Public no-argument constructor, which the framework needs in order to recreate the fragment;
     * callers create instances through newIntent.
     */
    public ShareViewDialogFragment()
    {

    }

    /**
     * Attaches an empty arguments bundle; no code in this class reads any value back from it.
     */
    public static ShareViewDialogFragment newIntent() throws SimpleIllegalArgumentException
    {
        ShareViewDialogFragment fragment = new ShareViewDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialogfragment_share_view, container, false);
        // Keeps the Unbinder so that onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(v, savedInstanceState);

        // Taps on the dimmed area around the panel close the dialog.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The empty listener makes the panel clickable, so taps on its background stop here
        // instead of reaching rootLayout and dismissing the dialog.
        popLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Type 0 has no SHARE_MEDIA, so the listener receives null and has to tell chat apart from
        // the other targets by the type code alone.
        chatImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUMShareClickListener != null)
                {
                    onUMShareClickListener.onClick(0, null);
                }
                dismiss();
            }
        });
        sinaShareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUMShareClickListener != null)
                {
                    onUMShareClickListener.onClick(1, SHARE_MEDIA.SINA);
                }
                dismiss();
            }
        });
        // Types 2 to 5 notify the listener but leave the dialog open, unlike types 0 and 1, which
        // dismiss it after notifying.
        weixinShareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUMShareClickListener != null)
                {
                    onUMShareClickListener.onClick(2, SHARE_MEDIA.WEIXIN);
                }
            }
        });
        qqShareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUMShareClickListener != null)
                {
                    onUMShareClickListener.onClick(3, SHARE_MEDIA.QQ);
                }
            }
        });
        qqSpaceShareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUMShareClickListener != null)
                {
                    onUMShareClickListener.onClick(4, SHARE_MEDIA.QZONE);
                }
            }
        });
        friendsShareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUMShareClickListener != null)
                {
                    onUMShareClickListener.onClick(5, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });

    }

    /**
     * Each click handler reads this field at the moment of the tap, so the listener can be set
     * before or after the dialog is shown.
     */
    public void setOnUMShareClickListener(OnUMShareClickListener onUMShareClickListener) {
        this.onUMShareClickListener = onUMShareClickListener;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Nulls the bound view fields; the binding throws if it is unbound a second time.
        unbinder.unbind();
    }
}
