/* Replacement of NetEase's IM UIKit text row (not NetEase's code): a text message's text, a tip centred, and for
   any other message without its own row the app's one-line description of it. */
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

import com.im.IMTools;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class MsgViewHolderText extends MsgViewHolderBase {

    private TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = new TextView(context);
        bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        bodyTextView.setPadding(padding, padding, padding, padding);
        contentContainer.addView(bodyTextView);
    }

    @Override
    protected void bindContentView() {
        MsgTypeEnum type = message.getMsgType();
        // Content is set as plain text, whereas UIKit's text row turns emoji codes and links into
        // spans.
        bodyTextView.setText(type == MsgTypeEnum.text || type == MsgTypeEnum.tip ? message.getContent() : IMTools.descOfMsg(message));

        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(bodyTextView.getPaddingLeft());
        bubble.setColor(isMiddleItem() ? Color.parseColor("#DDDDDD") : isReceivedMessage() ? Color.WHITE : Color.parseColor("#9EEA6A"));
        bodyTextView.setBackground(bubble);
    }

    @Override
    protected boolean isMiddleItem() {
        return message.getMsgType() == MsgTypeEnum.tip;
    }
}
