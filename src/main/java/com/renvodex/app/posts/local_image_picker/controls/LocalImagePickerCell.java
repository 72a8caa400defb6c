/*
 * Displays one selected photo as a centre-cropped thumbnail loaded with Glide, with a delete
 * button that hands the bound photo to a registered listener. As an IRichMediaControlOfImage it
 * also reports the photo and whether it is a GIF or a plain image.
 */
package com.renvodex.app.posts.local_image_picker.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.local_photo_query.LocalPhoto;
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.views.BaseControl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.posts.submit_rich_media.interfaces.IRichMediaControlOfImage;

import core_lib.global_data_cache.GlobalConstant;

public class LocalImagePickerCell extends BaseControl<LocalPhoto> implements IRichMediaControlOfImage {
    @BindView(R.id.iv_imageView)
    ImageView ivImageView;
    @BindView(R.id.tv_delete_button)
    ImageView tvDeleteButton;
    @BindView(R.id.iv_gif_mark)
    ImageView ivGifMark;
    private LocalPhoto localPhoto;

    public LocalImagePickerCell(Context context) {
        super(context);
        // The layout is inflated into this view before ButterKnife binds, so the bound ids can be
        // found.
        LayoutInflater.from(context).inflate(R.layout.cell_local_image_picker_album,this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(LocalPhoto localPhoto) {
        this.localPhoto = localPhoto;

        RequestOptions options = new RequestOptions();
        options.centerCrop();
        Glide.with(getContext()).load(localPhoto.getThumbnail()).apply(options).into(ivImageView);

        // Each bind installs a new handler capturing this photo, so a tap reports the most
        // recently bound photo; with no listener set the tap does nothing.
        tvDeleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SimpleFastDoubleClick.isFastDoubleClick())
                    return;
                if(onDeleteImageButtonClickListener != null)
                    onDeleteImageButtonClickListener.onDeleteImageButtonClick(localPhoto);
            }
        });
    }

    @Override
    public void unbind() {
        localPhoto = null;
    }

    @Override
    public LocalPhoto getLocalPhoto() {
        return localPhoto;
    }

    @Override
    public GlobalConstant.RichMediaTypeEnum getRichMediaType() {
        // Needs a bound photo: localPhoto is null before bind and after unbind, and calling this
        // then throws a NullPointerException.
        return localPhoto.isGif() ? GlobalConstant.RichMediaTypeEnum.GIF : GlobalConstant.RichMediaTypeEnum.Image;
    }

    public interface OnDeleteImageButtonClickListener{
        void onDeleteImageButtonClick(LocalPhoto localPhoto);
    }

    private OnDeleteImageButtonClickListener onDeleteImageButtonClickListener;
    public void setOnDeleteImageButtonClickListener(OnDeleteImageButtonClickListener onDeleteImageButtonClickListener) {
        this.onDeleteImageButtonClickListener = onDeleteImageButtonClickListener;
    }
}
