/*
 * Shows a popup over the activity's window with four share buttons for one BroadcastModel. The
 * constructor inflates and binds the layout, sizes the popup to fill its parent, sets a
 * translucent backdrop and wires the buttons to ISharePlatformManage. QQ, WEIXIN and SINA go
 * through onUMShareButtonClick with their SHARE_MEDIA value, and the in-app chat button goes
 * through onAppChatShareButtonClick. None of the buttons closes the popup itself.
 */
package com.renvodex.app.app_dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvodex.app.R;
import com.renvodex.app.tasks_announcements.ISharePlatformManage;
import com.umeng.socialize.bean.SHARE_MEDIA;

import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;

public class SharePopupWindow extends PopupWindow {

    @BindView(R.id.app_chat_imageView)
    ImageView appChatImageView;
    @BindView(R.id.weixin_imageView)
    ImageView weixinImageView;
    @BindView(R.id.qq_imageView)
    ImageView qqImageView;
    @BindView(R.id.sina_imageView)
    ImageView sinaImageView;
    @BindView(R.id.pop_layout)
    LinearLayout popLayout;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    private ISharePlatformManage sharePlatformManage;

    private BroadcastModel model;

    /**
     * Must be an Activity, because show() casts it to reach the window's decor view.
     */
    private final Context context;

    public SharePopupWindow(Context context, ISharePlatformManage sharePlatformManage, BroadcastModel model) {
        super(context);
        this.context = context;
        this.sharePlatformManage = sharePlatformManage;
        this.model = model;
        View parent = LayoutInflater.from(context).inflate(R.layout.popupwindow_share_dialog, null);
        // The returned Unbinder is dropped, so the fields stay bound for as long as the popup
        // exists.
        ButterKnife.bind(this, parent);

        setContentView(parent);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setTouchable(true);

        setFocusable(false);

        // 0x99 alpha over black, about 60% opaque, tints the screen around the popup's content.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));

        qqImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button checks sharePlatformManage, so with a null manager every tap does
                // nothing; model is passed on exactly as given to the constructor.
                if (sharePlatformManage != null) {
                    sharePlatformManage.onUMShareButtonClick(SHARE_MEDIA.QQ, model);
                }
            }
        });

        weixinImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePlatformManage != null) {
                    sharePlatformManage.onUMShareButtonClick(SHARE_MEDIA.WEIXIN, model);
                }
            }
        });

        sinaImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePlatformManage != null) {
                    sharePlatformManage.onUMShareButtonClick(SHARE_MEDIA.SINA, model);
                }
            }
        });

        appChatImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePlatformManage != null) {
                    sharePlatformManage.onAppChatShareButtonClick(model);
                }
            }
        });
    }

    public void show() {
        // Centred with zero offsets on the decor view; with MATCH_PARENT width and height the
        // popup covers the whole window. A context that is not an Activity makes the cast throw
        // ClassCastException.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }
}
