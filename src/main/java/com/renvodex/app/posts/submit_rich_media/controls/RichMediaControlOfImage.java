/*
 * Wraps one picked LocalPhoto as a removable image block for rich-media submission. The
 * constructor inflates the layout into this RelativeLayout, binds its three image views, and shows
 * the GIF badge only when the photo is a GIF. Tapping the delete view calls whichever
 * OnDeleteImageListener was set last; if none has been set, the tap does nothing, so the owner
 * must register one to remove the block. The same isGif flag drives both the badge and the media
 * type reported to callers.
 */
package com.renvodex.app.posts.submit_rich_media.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.local_photo_query.LocalPhoto;

import com.renvodex.app.R;
import com.renvodex.app.posts.submit_rich_media.interfaces.IRichMediaControlOfImage;

import core_lib.global_data_cache.GlobalConstant;

public class RichMediaControlOfImage extends RelativeLayout implements IRichMediaControlOfImage {
    private OnDeleteImageListener onDeleteImageListener;

    private final LocalPhoto localPhoto;

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.delete_button)
    ImageView deleteButton;
    @BindView(R.id.is_gif_icon)
    ImageView isGifIcon;

    public RichMediaControlOfImage(Context context, LocalPhoto localPhoto) {
        super(context);

        // Inflation must come first: ButterKnife.bind looks up image, delete_button and
        // is_gif_icon among the inflated children, and it would fail on an empty view.
        LayoutInflater.from(getContext()).inflate(R.layout.controls_rich_media_of_image, this, true);
        ButterKnife.bind(this);

        this.localPhoto = localPhoto;

        isGifIcon.setVisibility(localPhoto.isGif() ? VISIBLE : GONE);

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not when the click handler is made,
                // so a listener set after construction still receives taps.
                if(onDeleteImageListener != null) {
                    onDeleteImageListener.onDeleteImage();
                }
            }
        });
    }

    @Override
    public GlobalConstant.RichMediaTypeEnum getRichMediaType() {
        // GIF and Image come from the same flag that set the badge, so the badge and the reported
        // type always agree.
        if(localPhoto.isGif()) {
            return GlobalConstant.RichMediaTypeEnum.GIF;
        }
        else {
            return GlobalConstant.RichMediaTypeEnum.Image;
        }
    }

    @Override
    public LocalPhoto getLocalPhoto() {
        return localPhoto;
    }

    public void setOnDeleteImageListener(OnDeleteImageListener onDeleteImageListener) {
        this.onDeleteImageListener = onDeleteImageListener;
    }

    public interface OnDeleteImageListener {
        void onDeleteImage();
    }
}
