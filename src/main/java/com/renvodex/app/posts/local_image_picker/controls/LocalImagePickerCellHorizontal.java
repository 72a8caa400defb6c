/*
 * Plays the same role as the grid cell, but for the horizontal picker. It inflates its own
 * horizontal layout and shows the thumbnail centre-cropped with rounded corners. It reports the
 * bound photo to a delete listener and supplies the photo's GIF or image type through
 * IRichMediaControlOfImage.
 */
package com.renvodex.app.posts.local_image_picker.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.local_photo_query.LocalPhoto;
import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.views.BaseControl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.posts.submit_rich_media.interfaces.IRichMediaControlOfImage;

import core_lib.global_data_cache.GlobalConstant;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LocalImagePickerCellHorizontal extends BaseControl<LocalPhoto> implements IRichMediaControlOfImage {
    @BindView(R.id.iv_imageView)
    ImageView ivImageView;
    @BindView(R.id.tv_delete_button)
    ImageView tvDeleteButton;
    @BindView(R.id.iv_gif_mark)
    ImageView ivGifMark;
    private LocalPhoto localPhoto;

    public LocalImagePickerCellHorizontal(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cell_local_image_picker_horizontal,this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(LocalPhoto localPhoto) {
        this.localPhoto = localPhoto;
        // Transforms run in order: the crop fills the view first, then all four corners are
        // rounded with a 5 dp radius and no margin, so the rounding follows the cropped shape.
        RequestOptions options = new RequestOptions()
                .transforms(
                        new CenterCrop(),
                        new RoundedCornersTransformation(SimpleDensity.dpToPx(5), 0, RoundedCornersTransformation.CornerType.ALL));
        Glide.with(getContext()).load(localPhoto.getThumbnail()).apply(options).into(ivImageView);
        // The handler captures the photo given to this bind; a rapid repeat tap is dropped, and
        // with no listener set the tap has no effect.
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
        // Clears only the stored reference; the delete handler still holds the photo it captured.
        localPhoto = null;
    }

    @Override
    public LocalPhoto getLocalPhoto() {
        return localPhoto;
    }

    @Override
    public GlobalConstant.RichMediaTypeEnum getRichMediaType() {
        // localPhoto must be bound here; it is null before bind and after unbind.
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
