/*
 * Renders a chat-room burn-after-reading picture message and deletes it once it has been viewed. A
 * long press on a successfully sent message opens a full-screen preview and sets a flag. The touch
 * listener watches for the finger lifting: it always closes the preview, and if the flag is set
 * and the attachment has been transferred, it removes the message from history, deletes the local
 * picture and thumbnail, and drops the item from the adapter. Binding also arranges the tips area
 * on the correct side, shows the viewed marker and sets the progress overlay.
 */
package com.netease.nim.app.chatroom.viewholder;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvodex.app.R;
import com.netease.nim.app.session.activity.WatchSnapChatPictureActivity;
import com.netease.nim.app.session.extension.SnapChatAttachment;
import com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomMsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

/**
 * ListView Item（阅后即焚消息） 的ViewHolder
 */

public class ChatRoomMsgViewHolderSnapChat extends ChatRoomMsgViewHolderBase {
    // 阅后即焚消息单独处理，背景和宿主不同（长按删除）
    private ImageView thumbnailImageView;
    private TextView progressLabel;
    protected View progressCover;
    /**
     * Set by onItemLongClick and read on the next finger lift. It is cleared only after a deletion
     * actually happens.
     */
    private boolean isLongClick=false;

    public ChatRoomMsgViewHolderSnapChat(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        thumbnailImageView = (ImageView) view.findViewById(R.id.message_item_snap_chat_image);
        progressBar = (ProgressBar) findViewById(R.id.message_item_thumb_progress_bar);
        progressCover = findViewById(R.id.message_item_thumb_progress_cover);
        progressLabel = (TextView) view.findViewById(R.id.message_item_thumb_progress_text);
    }

    @Override
    protected void bindContentView() {
        // The listener is attached on every bind because it must observe the lift that ends a long
        // press, which is when the preview closes.
        contentContainer.setOnTouchListener(onTouchListener);
        layoutByDirection();
        refreshStatus();
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_snapchat;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * Returns false so the touch is not consumed, which leaves the base long-click handling free
     * to fire.
     */
    protected View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // 解决在ScrollView中ImageView的OnTouch事件只有中间触发，上下左右都不触发的问题
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                // Cancel is handled like a lift so the preview also closes when a parent takes
                // over the gesture.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    WatchSnapChatPictureActivity.destroy();
                    if(isLongClick){
                        // Deletion waits until the attachment is transferred. Otherwise the flag
                        // stays set, and a later lift can still trigger the deletion.
                        if(message.getAttachStatus()== AttachStatusEnum.transferred){
                            NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                            AttachmentStore.delete(((SnapChatAttachment) message.getAttachment()).getPath());
                            AttachmentStore.delete(((SnapChatAttachment) message.getAttachment()).getThumbPath());
                            getMsgAdapter().deleteItem(message, true);
                            isLongClick=false;
                        }
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * The cover and bar appear while the message is sending or its attachment is transferring. The
     * percentage label is updated in every state.
     */
    private void refreshStatus() {
        thumbnailImageView.setBackgroundResource(isReceivedMessage() ? R.drawable.message_view_holder_left_snapchat : R.drawable.message_view_holder_right_snapchat);

        if (message.getStatus() == MsgStatusEnum.sending || message.getAttachStatus() == AttachStatusEnum.transferring) {
            progressCover.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressCover.setVisibility(View.GONE);
        }

        progressLabel.setText(StringUtil.getPercentString(getMsgAdapter().getProgress(message)));
    }

    @Override
    protected boolean onItemLongClick() {
        if (message.getStatus() != MsgStatusEnum.success) {
            return false;
        }
        WatchSnapChatPictureActivity.start(context, message);
        isLongClick=true;
        return true;
    }

    private void layoutByDirection() {
        View messageLayout = findViewById(R.id.message_item_snap_chat_body);
        View tipsLayout = findViewById(R.id.message_item_tips_layout);
        View tipsLabel = findViewById(R.id.message_item_snap_chat_tips_label);
        View readedView = findViewById(R.id.message_item_snap_chat_readed);

        // reset parent
        ViewGroup parent = (ViewGroup) messageLayout.getParent();
        parent.removeView(tipsLayout);
        if (isReceivedMessage()) {
            parent.addView(tipsLayout, 1);
        } else {
            parent.addView(tipsLayout, 0);
        }

        // tips
        if (message.getStatus() == MsgStatusEnum.success) {
            tipsLabel.setVisibility(View.VISIBLE);
        } else {
            tipsLabel.setVisibility(View.GONE);
        }

        // show readed state
        if (!TextUtils.isEmpty(getMsgAdapter().getUuid()) && message.getUuid().equals(getMsgAdapter().getUuid())) {
            readedView.setVisibility(View.VISIBLE);
        } else {
            readedView.setVisibility(View.GONE);
        }
    }
}
