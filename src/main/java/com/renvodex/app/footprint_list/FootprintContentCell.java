/*
 * List cell for one footprint entry. bind writes the formatted time, avatar, title and nickname
 * into the bound views, then rebuilds a three-column grid of up to nine square thumbnails loaded
 * with Glide. Tapping a thumbnail opens a full-picture dialog over the whole image list, starting
 * at that thumbnail's index. ButterKnife looks the views up once after the layout is inflated into
 * the cell, and bind can be called again on the same cell because the grid is emptied first.
 */
package com.renvodex.app.footprint_list;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.views.BaseControl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.posts.big_picture_show.BigPictureShowDialogFragmentCanLoadMore;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;

import core_lib.domainbean_model.FootPrintList.FootPrintModel;
import core_lib.domainbean_model.SubmitBroadcast.ImageModel;
import core_lib.project_module.LoginManageSingleton;

import java.util.List;

/**
 * Description:足迹item单元
 */
public class FootprintContentCell extends BaseControl<FootPrintModel> {
    @BindView(R.id.publish_time)
    TextView publishTime;
    @BindView(R.id.user_icon)
    HeadImageView userIcon;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.content_tv)
    TextView contentTv;

    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.icon_tv)
    TextView iconTv;

    @BindView(R.id.more_imageView_layout)
    GridLayout moreImageViewLayout;

    public FootprintContentCell(Context context) {
        super(context);
        initViews(context);
    }

    public FootprintContentCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both constructors go through here, so every bound id exists under this cell before
     * ButterKnife looks it up.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cell_footprint_content, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(FootPrintModel dateSource) {
        // getTime() goes to DateFormat.format, which renders it as a four-digit year, month and
        // day separated by slashes, then a 24-hour hour and minute.
        publishTime.setText(DateFormat.format("yyyy/MM/dd HH:mm", dateSource.getTime()));
        userIcon.loadAvatar(new UserInfoWithNickNameAndAvatar(dateSource.getNickName(), dateSource.getUserIcon(), dateSource.getUserID()));
        titleTv.setText(dateSource.getTitle());
        userNickname.setText(dateSource.getNickName());

        //处理图片
        final List<ImageModel> images = dateSource.getImages();
        // getImages() must not return null, since size() is called on it; the grid is cleared on
        // every bind and filled only when the list is non-empty.
        moreImageViewLayout.removeAllViews();
        if (images.size() > 0) {
            //宽高度动态计算
            int singleImageWidthAndHeight = (OtherTools.getScreenWidthPixels() - SimpleDensity.dpToPx(42)) / 3;
            // At most nine images are shown, which fills three rows. The click handler still
            // receives the full list, so the dialog can show images past the ninth.
            int tempMax = images.size();
            if (tempMax > 9) {
                tempMax = 9;
            }
            for (int index = 0; index < tempMax; index++) {
                final ImageModel imageModel = images.get(index);
                View imageCell = LayoutInflater.from(getContext()).inflate(R.layout.cell_broadcast_content_image, moreImageViewLayout, false);

                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(singleImageWidthAndHeight, singleImageWidthAndHeight));
                // Index 4 lands in column 4 % 3 = 1 of the second row. Every cell gets a 6dp top
                // margin, and columns 0 and 1 also get a 6dp right margin, so gaps are added only
                // between columns.
                int column = index % 3;
                //每行3列，此处只有0,1,2三种值，表示所在列
                if (column == 0) {
                    layoutParams.rightMargin = SimpleDensity.dpToPx(6);
                    layoutParams.topMargin = SimpleDensity.dpToPx(6);
                } else if (column == 1) {
                    layoutParams.rightMargin = SimpleDensity.dpToPx(6);
                    layoutParams.topMargin = SimpleDensity.dpToPx(6);
                } else {
                    layoutParams.topMargin = SimpleDensity.dpToPx(6);
                }
                imageCell.setLayoutParams(layoutParams);

                //加载
                RequestOptions temp = new RequestOptions().centerCrop()
                        .placeholder(R.mipmap.icon_image_default_bg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // Loads the thumbnail URL center-cropped to the square cell, with a placeholder
                // while loading and all Glide disk caching enabled.
                Glide.with(getContext())
                        .load(imageModel.getThumbUrl())
                        .apply(temp)
                        .into((ImageView) imageCell.findViewById(R.id.image_view));
                moreImageViewLayout.addView(imageCell);

                // Copied into a final local so the anonymous listener captures this iteration's
                // index and not the loop variable.
                final int finalIndex = index;
                imageCell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BigPictureShowDialogFragmentCanLoadMore fragment = BigPictureShowDialogFragmentCanLoadMore.createInstanceCannotLoadMore(finalIndex, images, false);
                        // getContext() is cast to FragmentActivity, so the cell must be created
                        // with a context of that type or a tap throws ClassCastException.
                        fragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "BigPictureShowDialogFragmentCanLoadMore");
                    }
                });
            }
        }
    }

    @Override
    public void unbind() {

    }
}
