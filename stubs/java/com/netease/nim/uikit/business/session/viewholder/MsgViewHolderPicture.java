/* Replacement of NetEase's IM UIKit picture row (not NetEase's code): an image message's picture. */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

public class MsgViewHolderPicture extends MsgViewHolderBase {

    private ImageView pictureView;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        pictureView = new ImageView(context);
        pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        contentContainer.addView(pictureView, new FrameLayout.LayoutParams(size, size));
    }

    @Override
    protected void bindContentView() {
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        // Only remote URLs go to Glide here; UIKit's picture row works from the attachment's local
        // thumbnail or file path.
        String url = TextUtils.isEmpty(attachment.getThumbUrl()) ? attachment.getUrl() : attachment.getThumbUrl();
        Glide.with(context).load(url).into(pictureView);
    }
}
