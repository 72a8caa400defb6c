/*
 * Renders one clock-in record: the publisher's avatar, nickname and join time, the text, and up to
 * nine image thumbnails. bind runs initPublisherInfo and then initContent, and these set content
 * and visibility afresh, so a reused cell shows the new record. Tapping the avatar opens the
 * user's home dialog for the record's tribe. Tapping a thumbnail opens a picture viewer at that
 * image over the record's full image list. Both clicks cast the cell's context to an activity
 * type, so the cell must be created with such an activity as its context.
 */
package com.renvodex.app.tasks_announcements;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.views.BaseControl;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.UserHomeDialogFragment;
import com.renvodex.app.posts.big_picture_show.BigPictureShowDialogFragmentCanLoadMore;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.SubmitBroadcast.ImageModel;
import core_lib.domainbean_model.SubmitClockContentSuccess.ClockContentModel;

import java.util.List;

public class ClockingRecordCell extends BaseControl<ClockContentModel> {

    @BindView(R.id.user_info_layout)
    RelativeLayout userInfoLayout;
    @BindView(R.id.user_icon)
    HeadImageView userIcon;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.publish_time)
    TextView publishTime;
    @BindView(R.id.user_nickname_layout)
    LinearLayout userNicknameLayout;
    @BindView(R.id.content_textView)
    TextView contentTextView;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.one_imageView)
    ImageView oneImageView;
    @BindView(R.id.more_imageView_layout)
    GridLayout moreImageViewLayout;
    @BindView(R.id.cell_bg_layout)
    LinearLayout cellBgLayout;
    @BindView(R.id.complete_clock_textView)
    TextView completeClockTextView;
    @BindView(R.id.bottom_line_view)
    View bottomLineView;

    /**
     * Both constructors inflate cell_clocking_record into this view and bind its fields, so the
     * fields are ready before bind is called.
     */
    public ClockingRecordCell(Context context) {
        super(context);
        initViews(context, null);
    }

    public ClockingRecordCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.cell_clocking_record, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(ClockContentModel data) {
        initPublisherInfo(data);
        initContent(data);
    }

    @Override
    public void unbind() {

    }

    /**
     * 初始化发布者信息
     */
    private void initPublisherInfo(final ClockContentModel model)
    {
        {
            // Builds the avatar source from the record's nickname, icon and user id.
            UserInfoWithNickNameAndAvatar userInfoProvider = new UserInfoWithNickNameAndAvatar(model.getNickName(), model.getUserIcon(), model.getUserID());
            userIcon.loadAvatar(userInfoProvider);
        }
        // The context must be a SimpleBaseActivity for the cast to succeed. An argument error from
        // the dialog factory is only printed, and no dialog is shown.
        userIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    UserHomeDialogFragment userHomeDialogFragment = UserHomeDialogFragment.createInstanceForChatRoom(model.getUserID(), model.getTribeID());
                    userHomeDialogFragment.show(((SimpleBaseActivity)ClockingRecordCell.this.getContext()).getSupportFragmentManager(), "UserHomeDialogFragment");
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });

        userNickname.setText(model.getNickName());

        // Formats the join time as year/month/day followed by the hour in 24-hour form and the
        // minutes.
        publishTime.setText(DateFormat.format("yyyy/MM/dd HH:mm", model.getJoinTime()));
    }

    /**
     * 初始化内容
     */
    private void initContent(final ClockContentModel model)
    {
        completeClockTextView.setVisibility(VISIBLE);
        contentTextView.setText(model.getContents());
        // TextUtils.isEmpty treats null and "" alike, so the text block is hidden in both cases.
        contentLayout.setVisibility(TextUtils.isEmpty(model.getContents()) ? GONE : VISIBLE);
        // getImages must return a non-null list. An empty list hides both the single image view
        // and the grid.
        final List<ImageModel> imageList = model.getImages();
        if(imageList.isEmpty())
        {
            oneImageView.setVisibility(GONE);
            moreImageViewLayout.setVisibility(GONE);
        }
        else if(imageList.size() > 1)
        {
            // Two or more images use the grid, and exactly one image takes the last branch.
            oneImageView.setVisibility(GONE);
            moreImageViewLayout.setVisibility(VISIBLE);
            // Removes thumbnails left by an earlier bind, since this cell is reused for other
            // records.
            moreImageViewLayout.removeAllViews();
            // Three thumbnails per row share the screen width less 42dp. For example, on a 1080px
            // screen where 42dp is 126px, each side is (1080 - 126) / 3 = 318px.
            final int imageWidth = (OtherTools.getScreenWidthPixels() - SimpleDensity.dpToPx(42)) / 3;
            // At most nine thumbnails are drawn. With 12 images, nine appear, but each click still
            // passes the full list, so the viewer can reach all twelve.
            for (int i = 0; i < (imageList.size() > 9 ? 9 : imageList.size()); i++)
            {
                final ImageModel imageModel = imageList.get(i);
                View imageView = LayoutInflater.from(getContext()).inflate(R.layout.cell_broadcast_content_image, moreImageViewLayout, false);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(imageWidth, imageWidth));
                // Columns 0 and 1 get a 6dp right margin, and every thumbnail gets a 6dp top
                // margin. Column 2 sets no right margin.
                if(i % 3 == 0)
                {
                    layoutParams.rightMargin = SimpleDensity.dpToPx(6);
                    layoutParams.topMargin = SimpleDensity.dpToPx(6);
                }
                else if(i % 3 == 1)
                {
                    layoutParams.rightMargin = SimpleDensity.dpToPx(6);
                    layoutParams.topMargin = SimpleDensity.dpToPx(6);
                }
                else
                {
                    layoutParams.topMargin = SimpleDensity.dpToPx(6);
                }
                imageView.setLayoutParams(layoutParams);
                RequestOptions options = new RequestOptions().centerCrop()
                        .placeholder(R.mipmap.icon_image_default_bg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(getContext()).load(imageModel.getThumbUrl()).apply(options).into((ImageView)imageView.findViewById(R.id.image_view));
                moreImageViewLayout.addView(imageView);

                // A final copy of the loop index for the click listener, which opens the viewer at
                // this thumbnail's position.
                final int index = i;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BigPictureShowDialogFragmentCanLoadMore bigPictureShowDialogFragmentCanLoadMore = BigPictureShowDialogFragmentCanLoadMore.createInstanceCannotLoadMore(index, imageList, false);
                        // The context must be a FragmentActivity for this cast.
                        bigPictureShowDialogFragmentCanLoadMore.show(((FragmentActivity)ClockingRecordCell.this.getContext()).getSupportFragmentManager(), "BigPictureShowDialogFragmentCanLoadMore");
                    }
                });
            }
        }
        else//只有一张图片
        {
            oneImageView.setVisibility(VISIBLE);
            moreImageViewLayout.setVisibility(GONE);
            ImageModel imageModel = imageList.get(0);
            // The single image gets the same square size as a grid thumbnail. The size is written
            // into the view's existing layout params before the load starts.
            final int imageWidth = (OtherTools.getScreenWidthPixels() - SimpleDensity.dpToPx(42)) / 3;
            oneImageView.getLayoutParams().width = imageWidth;
            oneImageView.getLayoutParams().height = imageWidth;

            RequestOptions options = new RequestOptions().centerCrop()
                    .placeholder(R.mipmap.icon_image_default_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(getContext()).load(imageModel.getThumbUrl()).apply(options).into(oneImageView);

            oneImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the viewer at index 0 over the one-image list.
                    BigPictureShowDialogFragmentCanLoadMore bigPictureShowDialogFragmentCanLoadMore = BigPictureShowDialogFragmentCanLoadMore.createInstanceCannotLoadMore(0, imageList, false);
                    bigPictureShowDialogFragmentCanLoadMore.show(((FragmentActivity)ClockingRecordCell.this.getContext()).getSupportFragmentManager(), "BigPictureShowDialogFragmentCanLoadMore");
                }
            });

        }

    }

}
