/*
 * A list cell that shows one file message: an icon or image thumbnail, the file name, the send
 * time, the sender name, the size and a status line. bind() stores the message and its file
 * attachment, then fills the fixed fields through initDisplay. It picks the status text from
 * whether a local path exists and, if not, from the attachment's transfer status. initDisplay,
 * loadImageView and updateFileStatusLabel all read msgAttachment, so bind must set it before
 * calling them.
 */
package com.renvodex.app.file_list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.util.Date;

import cn.dranovel.other.views.BaseControl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.netease.nim.app.file.FileIcons;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class CellFile extends BaseControl<IMMessage> {

	@BindView(R.id.message_item_file_status_label)
	TextView messageItemFileStatusLabel;
	@BindView(R.id.message_item_file_icon_image)
	ImageView messageItemFileIconImage;
	@BindView(R.id.message_item_file_name_label)
	TextView  messageItemFileNameLabel;
	@BindView(R.id.time_text_view)
	TextView timeTextView;
	@BindView(R.id.from_account_text_view)
	TextView fromAccountTextView;
	@BindView(R.id.size_text_view)
	TextView sizeTextView;
	private FileAttachment msgAttachment;
	private IMMessage      message;

	public CellFile(Context context) {
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);

		inflater.inflate(R.layout.cell_file, this,true);
		ButterKnife.bind(this);
	}


	@Override
	public void bind(IMMessage message) {
		this.message = message;
		// The cast assumes every bound message carries a file attachment; FileListActivity queries
		// only file-type messages.
		this.msgAttachment = (FileAttachment) message.getAttachment();

		String path = msgAttachment.getPath();

		// 显示缩略图
		initDisplay();

		// A non-empty path means the file is already local, so the status line shows only its
		// size.
		if (!TextUtils.isEmpty(path)) {
			// 已经下载下来
			loadImageView();
		} else {
			// 未下载，获取下载状态
			AttachStatusEnum status = message.getAttachStatus();
			switch (status) {
				case def:
					// 初始默认没下载
					updateFileStatusLabel();
					break;
				case transferring:
					// 下载中
					messageItemFileStatusLabel.setVisibility(View.GONE);
					break;
				case transferred:
				case fail:
					// 下载完成或失败
					updateFileStatusLabel();
					break;
				// Any other status leaves the label as a reused cell last set it.
				default:
					break;
			}
		}
	}

	private void loadImageView() {
		messageItemFileStatusLabel.setVisibility(View.VISIBLE);
		String info;
		info = FileUtil.formatFileSize(msgAttachment.getSize());
		messageItemFileStatusLabel.setText(info + "");
	}

	private void initDisplay() {
		// Image files get a center-cropped remote thumbnail; other files get an icon resource
		// chosen from the display name.
		if (FileIcons.isImage(msgAttachment.getDisplayName())) {
			RequestOptions requestOptions =
					new RequestOptions()
							.centerCrop();
			Glide.with(getContext()).load(msgAttachment.getUrl()).apply(requestOptions).into(messageItemFileIconImage);
		} else {
			int resId = FileIcons.bigIcon(msgAttachment.getDisplayName());
			messageItemFileIconImage.setImageResource(resId);
		}
		messageItemFileNameLabel.setText(msgAttachment.getDisplayName());
		// Formats the send time with the default locale's date-time style and appends spaces and
		// "来自", and the sender's name goes in the next view.
		timeTextView.setText(DateFormat.getDateTimeInstance().format(new Date(message.getTime())) + "   来自");
		fromAccountTextView.setText(UserInfoHelper.getUserName(message.getFromAccount()));
		sizeTextView.setText(FileUtil.formatFileSize(msgAttachment.getSize()));
	}

	/**
	 * Builds the text as size, two spaces, then a downloaded or not-downloaded string.
	 */
	private void updateFileStatusLabel() {
		messageItemFileStatusLabel.setVisibility(View.VISIBLE);
		StringBuilder sb = new StringBuilder();
		sb.append(FileUtil.formatFileSize(msgAttachment.getSize()));
		sb.append("  ");
		// Checks for the file at its save path, not at the message's path.
		if (AttachmentStore.isFileExist(msgAttachment.getPathForSave())) {
			sb.append(getContext().getString(R.string.file_transfer_state_downloaded));
		} else {
			sb.append(getContext().getString(R.string.file_transfer_state_undownload));
		}

		messageItemFileStatusLabel.setText(sb.toString());
	}

	@Override
	public void unbind() {

	}
}
