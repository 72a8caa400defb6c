/*
 * Renders one custom notification as a list row showing the sender's avatar and name, the push
 * text and the time, with agree and reject buttons only when the content's type field is "7". The
 * constructor inflates the row layout into the cell and binds its views through ButterKnife. Each
 * call to bind then refills those views from one notification and rewires the two button clicks. A
 * tap on either button first swaps the buttons for a sending label, then hands the notification to
 * the listener given at construction.
 */
package com.renvodex.app.custom_notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.views.BaseControl;

import com.renvodex.app.R;
import com.netease.nim.app.main.helper.MessageHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import core_lib.global_data_cache.GlobalConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义通知列表视图
 */

public class CellCustomNotificaltionList extends BaseControl<CustomNotification> {
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.from_account_head_image)
    HeadImageView fromAccountHeadImage;
    @BindView(R.id.agree)
    TextView agree;
    @BindView(R.id.reject)
    TextView reject;
    @BindView(R.id.operator_result)
    TextView operatorResult;
    @BindView(R.id.operator_layout)
    LinearLayout operatorLayout;
    @BindView(R.id.from_account_text)
    TextView fromAccountText;
    @BindView(R.id.content_text)
    TextView contentText;
    @BindView(R.id.title_content_layout)
    RelativeLayout titleContentLayout;
    @BindView(R.id.notification_time)
    TextView notificationTime;
    @BindView(R.id.bottom_line)
    View bottomLine;

    /**
     * Supplied by the adapter. When it is null, agree and reject taps do nothing at all, not even
     * the sending label.
     */
    private CustomNotificationListener customNotificationListener;

    public interface CustomNotificationListener {
        void onAgree(CustomNotification verifyNotification);

        void onReject(CustomNotification verifyNotification);

        void onLongPressed(CustomNotification verifyNotification);
    }

    public CellCustomNotificaltionList(Context context, CustomNotificationListener customNotificationListener) {
        super(context);
        this.customNotificationListener = customNotificationListener;

        // Inflating into this must come before ButterKnife.bind, because binding looks the ids up
        // among the children that were just attached.
        LayoutInflater.from(context).inflate(R.layout.cell_custom_notificaltion, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(CustomNotification message) {
        fromAccountHeadImage.loadBuddyAvatar(message.getFromAccount());

        fromAccountText.setText(UserInfoHelper.getUserDisplayNameEx(message.getFromAccount(), "我"));
        contentText.setText(message.getApnsText());

        // These are the defaults when the content is not valid JSON or lacks keys. An empty type
        // falls into the no-buttons branch below, and a missing status counts as 0, the state that
        // shows the buttons.
        String notificationType = "";
        int messageStatus = 0;
        try {
            JSONObject jsonObject = new JSONObject(message.getContent());

            if (jsonObject.has(GlobalConstant.APPCustomNotificationExtraEnum.CustomMessageStatus.getExtraName())) {
                messageStatus = jsonObject.getInt(GlobalConstant.APPCustomNotificationExtraEnum.CustomMessageStatus.getExtraName());
            } else {
                messageStatus = 0;
            }

            // getString throws when the type key is absent, so the visibility line after it is
            // skipped and notificationType stays empty. The status read above is kept but no
            // longer matters.
            notificationType = jsonObject.getString(GlobalConstant.APPCustomNotificationExtraEnum.CustomNotificationType.getExtraName());

            operatorLayout.setVisibility(notificationType.equals("7") ? View.VISIBLE : View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each branch sets visibility explicitly because a reused row keeps the previous item's
        // state. For type "7" with status 0, both buttons show and the result label hides. With
        // any other status, say 2, the buttons hide and the label shows MessageHelper's text for
        // 2, while operatorLayout stays visible from the set inside the try.
        if(!notificationType.equals("7")){
            operatorLayout.setVisibility(View.GONE);
        }else if (messageStatus== 0) {
            operatorResult.setVisibility(View.GONE);
            operatorLayout.setVisibility(View.VISIBLE);
            agree.setVisibility(View.VISIBLE);
            reject.setVisibility(View.VISIBLE);
        } else {
            agree.setVisibility(View.GONE);
            reject.setVisibility(View.GONE);
            operatorResult.setVisibility(View.VISIBLE);
            operatorResult.setText(MessageHelper.getVerifyNotificationDealResult(messageStatus));
        }

        notificationTime.setText(TimeUtil.getTimeShowString(message.getTime(), false));

        // Listeners are set again on every bind, so each handler refers to the notification
        // currently shown rather than to one from an earlier use of this row.
        agree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customNotificationListener != null) {
                    setReplySending();

                    customNotificationListener.onAgree(message);
                }
            }
        });

        reject.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customNotificationListener != null) {
                    setReplySending();

                    customNotificationListener.onReject(message);
                }
            }
        });
    }

    @Override
    public void unbind() {

    }

    /**
     * 防止多次回复
     */
    private void setReplySending() {
        // Hiding both buttons at once means a second tap cannot fire another callback. The result
        // label keeps the sending string until bind runs again for this row.
        agree.setVisibility(View.GONE);
        reject.setVisibility(View.GONE);
        operatorResult.setVisibility(View.VISIBLE);
        operatorResult.setText(R.string.team_apply_sending);
    }
}
