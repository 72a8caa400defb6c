/*
 * Renders a centered chat-room notification line whose look depends on an extension type read from
 * the message's remote extension. The text comes from the message content or, if that is empty,
 * from the extension's "content" entry, with a fixed fallback string. Type 3 shows a background
 * image with larger bold text, type 4 uses a transparent background with normal text, and any
 * other value gets the standard tip bubble.
 */
package com.netease.nim.app.chatroom.viewholder;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvodex.app.R;
import com.netease.nim.uikit.YiGangExtendedConstant;
import com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomMsgViewHolderBase;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.Map;

/**
 * 聊天室Item
 */

public class ChatRoomMsgViewHolderTip extends ChatRoomMsgViewHolderBase {

    protected TextView notificationTextView;
    private ImageView create_pk_topic_background;

    public ChatRoomMsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
        create_pk_topic_background=(ImageView) view.findViewById(R.id.create_pk_topic_background);
    }

    @Override
    protected void bindContentView() {
        // This fallback applies only when the content is empty and the extension is null or empty.
        // If the extension exists but lacks "content", the value passed on is null.
        String content="未知通知提醒";
        if(TextUtils.isEmpty(message.getContent())){
            Map<String,Object> remoteExtension=message.getRemoteExtension();
            if(remoteExtension!=null&&!remoteExtension.isEmpty()){
                content= (String) remoteExtension.get("content");
            }
        }else{
            content = message.getContent();
        }

        handleTextNotification(content);
    }

    private void handleTextNotification(String content) {
        // MoonUtil.identifyFaceExpressionAndATags turns emoji and link tags into spans.
        // LinkMovementMethod is set so those links respond to taps.
        MoonUtil.identifyFaceExpressionAndATags(context, notificationTextView, content, ImageSpan.ALIGN_BOTTOM);
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // The cast requires the extension type value to be an Integer. The comparison unboxes it,
        // so a value of another type or a null value throws instead of falling through.
        if(message.getRemoteExtension()!=null&&message.getRemoteExtension().containsKey(YiGangExtendedConstant.yigang_extended_type.name())&&(Integer)message.getRemoteExtension().get(YiGangExtendedConstant.yigang_extended_type.name())==3){
            create_pk_topic_background.setVisibility(View.VISIBLE);
            // Every branch sets background, image visibility, text size and bold flag, because a
            // recycled holder keeps whatever the previous message set.
            notificationTextView.setBackground(ContextCompat.getDrawable(context,R.color.transparent));
            notificationTextView.setTextSize(15);
            notificationTextView.getPaint().setFakeBoldText(true);

        }else if(message.getRemoteExtension()!=null&&message.getRemoteExtension().containsKey(YiGangExtendedConstant.yigang_extended_type.name())&&(Integer)message.getRemoteExtension().get(YiGangExtendedConstant.yigang_extended_type.name())==4){
            // Type 4 uses a transparent background, hides the image and keeps the normal text
            // size and weight.
            notificationTextView.setBackground(ContextCompat.getDrawable(context,R.color.transparent));
            create_pk_topic_background.setVisibility(View.GONE);
            notificationTextView.setTextSize(12);
            notificationTextView.getPaint().setFakeBoldText(false);
        }else{
            //转为普通信息布局
            create_pk_topic_background.setVisibility(View.GONE);
            notificationTextView.setBackground(ContextCompat.getDrawable(context,R.drawable.nim_bg_message_tip));
            notificationTextView.setTextSize(12);
            notificationTextView.getPaint().setFakeBoldText(false);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_chatroom_message_item_notification;
    }

    /**
     * Returns true so this notification is laid out as a middle item rather than as a left or
     * right bubble.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
