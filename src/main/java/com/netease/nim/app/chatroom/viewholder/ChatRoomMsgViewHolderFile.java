/*
 * Renders a chat-room file message as an icon, a file name and either a size/download status line
 * or a transfer progress bar. Binding first sets the icon and name, then picks one display: the
 * size alone when the attachment already has a local path, otherwise a mode chosen from the
 * message's attachment status. Tapping the item opens the file download screen for the message.
 */
package com.netease.nim.app.chatroom.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvodex.app.R;
import com.netease.nim.app.file.FileIcons;
import com.netease.nim.app.session.activity.FileDownloadActivity;
import com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomMsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;

public class ChatRoomMsgViewHolderFile extends ChatRoomMsgViewHolderBase {
    private ImageView fileIcon;
    private TextView fileNameLabel;
    private TextView fileStatusLabel;
    private ProgressBar progressBar;
    private FileAttachment msgAttachment;

    public ChatRoomMsgViewHolderFile(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        fileIcon = (ImageView) view.findViewById(R.id.message_item_file_icon_image);
        fileNameLabel = (TextView) view.findViewById(R.id.message_item_file_name_label);
        fileStatusLabel = (TextView) view.findViewById(R.id.message_item_file_status_label);
        progressBar = (ProgressBar) view.findViewById(R.id.message_item_file_transfer_progress_bar);
    }

    @Override
    protected void bindContentView() {
        // The adapter only routes file messages here, so the cast assumes a FileAttachment;
        // msgAttachment is reused by the helper methods below, so it must be set before they run.
        msgAttachment = (FileAttachment) message.getAttachment();
        String path = msgAttachment.getPath();
        initDisplay();
        // A non-empty path means the attachment is on disk, so only its size is shown and the
        // status switch is skipped.
        if (!TextUtils.isEmpty(path)) {
            // 文件已经存在
            loadImageView();
        } else {
            AttachStatusEnum attachStatus = message.getAttachStatus();
            // The def, fail and transferred statuses share the size-plus-download-state label;
            // only transferring swaps the label for the progress bar.
            switch (attachStatus) {
                case def:
                    updateFileStatusLabel();
                    break;
                case transferring:
                    fileStatusLabel.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    // The adapter reports progress as a fraction, scaled here to the bar's
                    // percentage, e.g. 0.37 becomes 37.
                    int progress = (int) (getMsgAdapter().getProgress(message) * 100);
                    progressBar.setProgress(progress);
                    break;
                case fail:
                case transferred:
                    updateFileStatusLabel();
                    break;
            }
        }
    }

    /**
     * Shows only the formatted size and hides the progress bar, since no transfer is pending for a
     * file already on disk.
     */
    private void loadImageView() {
        fileStatusLabel.setVisibility(View.VISIBLE);
        String sizeText = FileUtil.formatFileSize(msgAttachment.getSize());
        fileStatusLabel.setText(""+sizeText);
        progressBar.setVisibility(View.GONE);
    }

    private void initDisplay() {
        int smallIcon = FileIcons.smallIcon(msgAttachment.getDisplayName());
        fileIcon.setImageResource(smallIcon);
        fileNameLabel.setText(msgAttachment.getDisplayName());
    }

    /**
     * Builds text such as the formatted size, two spaces, then the downloaded or not-downloaded
     * string. It always resets visibility because a recycled holder may still show a progress bar.
     */
    private void updateFileStatusLabel() {
        fileStatusLabel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        StringBuilder builder = new StringBuilder();
        builder.append(FileUtil.formatFileSize(msgAttachment.getSize()));
        builder.append("  ");

        // The state depends on whether a file exists at the save path, not on the attachment
        // status, so a failed transfer with a saved file still reads as downloaded.
        if (AttachmentStore.isFileExist(msgAttachment.getPathForSave())) {
            builder.append(context.getString(R.string.file_transfer_state_downloaded));
        } else {
            builder.append(context.getString(R.string.file_transfer_state_undownload));
        }

        fileStatusLabel.setText(builder.toString());
    }

    @Override
    protected void onItemClick() {
        FileDownloadActivity.start(context, message);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_file;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.shape_file;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.shape_file;
    }


}
