/*
 * Renders the header of a broadcast detail screen: publisher row, title and body, attached images,
 * task deadline and capacity, joined-member avatars and share buttons. initViews inflates the
 * layout into this view and has ButterKnife fill the fields. bind then fills them in three passes
 * over the same BroadcastModel: publisher info, then content, then join info. The model's type
 * decides whether the task-only rows show. Share clicks are forwarded to the ISharePlatformManage
 * given to the first constructor. The long-image button forwards to a listener from
 * setLongImageviewClickListener, which may be set before or after bind.
 */
package com.renvodex.app.tasks_announcements;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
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
import cn.dranovel.other.utils.SimpleSpannableStringBuilder;
import cn.dranovel.other.views.BaseControl;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.UserHomeDialogFragment;
import com.renvodex.app.posts.big_picture_show.BigPictureShowDialogFragmentCanLoadMore;
import com.renvodex.app.tools.AppLayerTools;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;
import com.telvolor.SimpleBaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;
import core_lib.domainbean_model.SubmitBroadcast.ImageModel;
import core_lib.global_data_cache.GlobalConstant;

import java.util.List;

public class AnnouncementsHeaderView extends BaseControl<BroadcastModel> {
    @BindView(R.id.detail_title_textView)
    TextView detailTitleTextView;
    @BindView(R.id.detail_user_icon)
    HeadImageView detailUserIcon;
    @BindView(R.id.detail_user_nickname)
    TextView detailUserNickname;
    @BindView(R.id.detail_publish_time)
    TextView detailPublishTime;
    @BindView(R.id.detail_top_imageView)
    TextView detailTopImageView;
    @BindView(R.id.detail_read_number_textView)
    TextView detailReadNumberTextView;
    @BindView(R.id.detail_top_user_info_layout)
    RelativeLayout detailTopUserInfoLayout;
    @BindView(R.id.task_deadline_textView)
    TextView taskDeadlineTextView;
    @BindView(R.id.task_members_textView)
    TextView taskMembersTextView;
    @BindView(R.id.content_textView)
    TextView contentTextView;
    @BindView(R.id.one_imageView)
    ImageView oneImageView;
    @BindView(R.id.more_imageView_layout)
    GridLayout moreImageViewLayout;
    @BindView(R.id.join_number_textView)
    TextView joinNumberTextView;
    @BindView(R.id.join_members_icon_layout)
    LinearLayout joinMembersIconLayout;
    @BindView(R.id.join_members_layout)
    LinearLayout joinMembersLayout;
    @BindView(R.id.app_chat_imageView)
    ImageView appChatImageView;
    @BindView(R.id.weixin_imageView)
    ImageView weixinImageView;
    @BindView(R.id.qq_imageView)
    ImageView qqImageView;
    @BindView(R.id.sina_imageView)
    ImageView sinaImageView;
    @BindView(R.id.share_layout)
    LinearLayout shareLayout;
    @BindView(R.id.long_image_btn)
    ImageView longImageBtn;
    /**
     * Receives share button clicks. Only the constructor that takes it sets it, so a view built
     * from XML attributes leaves it null and its share buttons do nothing.
     */
    private ISharePlatformManage sharePlatformManage;
    /**
     * Read when the button is clicked rather than captured at bind time, so it can be assigned
     * after bind has wired the long-image button.
     */
    private View.OnClickListener longImageviewClickListener;

    public AnnouncementsHeaderView(Context context, ISharePlatformManage sharePlatformManage) {
        super(context);
        this.sharePlatformManage=sharePlatformManage;
        // Inflation and field binding must finish before bind, since every bind step writes to the
        // bound views.
        initViews(context);
    }

    public AnnouncementsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as the root with attach on puts the layout's views inside this control, so
        // ButterKnife can find them starting from this.
        LayoutInflater.from(context).inflate(R.layout.header_view_announcement, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(BroadcastModel data) {
        initPublisherInfo(data);
        initContent(data);
        displayJoinInfo(data);
    }

    private void initPublisherInfo(BroadcastModel data) {
        // A missing publisher hides the whole top user row instead of leaving an empty avatar and
        // name.
        if (data.getPublisherInfo() != null) {
            detailTopUserInfoLayout.setVisibility(VISIBLE);
            detailUserIcon.loadAvatar(new UserInfoWithNickNameAndAvatar(data.getPublisherInfo().getNickName(),
                    data.getPublisherInfo().getUserIcon(), data.getPublisherInfo().getUserID()));
            detailUserIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The cast requires this view's context to be a SimpleBaseActivity. The
                        // dialog is keyed by the publisher's user ID and the broadcast's tribe ID.
                        // A SimpleIllegalArgumentException from creating it is only printed, so
                        // that tap does nothing.
                        UserHomeDialogFragment.createInstanceForChatRoom(data.getPublisherInfo().getUserID(), data.getTribeID()).show(((SimpleBaseActivity) getContext()).getSupportFragmentManager(), "UserHomeDialogFragment");
                    } catch (SimpleIllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            });
            detailUserNickname.setText(data.getPublisherInfo().getNickName());
        } else {
            detailTopUserInfoLayout.setVisibility(GONE);
        }
        detailPublishTime.setText(DateFormat.format("yyyy/MM/dd HH:mm", data.getPublishTime()));
        // Concatenating with an empty string passes a CharSequence. Passing the int alone would
        // call the setText overload that treats it as a string resource ID.
        detailReadNumberTextView.setText("" + data.getHaveRead());
        // Announcements hide the deadline, capacity and joined-member rows and show the read
        // count. Tasks show those rows and make the read count INVISIBLE, so it keeps its space.
        // Any other type leaves these visibilities as the layout or an earlier bind set them.
        if (data.getType() == GlobalConstant.BroadcastTypeEnum.Announcements) {
            taskDeadlineTextView.setVisibility(View.GONE);
            taskMembersTextView.setVisibility(View.GONE);
            joinMembersLayout.setVisibility(View.GONE);
            detailReadNumberTextView.setVisibility(View.VISIBLE);
        } else if (data.getType() == GlobalConstant.BroadcastTypeEnum.Task) {
            taskDeadlineTextView.setVisibility(View.VISIBLE);
            taskMembersTextView.setVisibility(View.VISIBLE);
            joinMembersLayout.setVisibility(View.VISIBLE);
            detailReadNumberTextView.setVisibility(View.INVISIBLE);
        }
        // The join count, deadline and capacity texts below are built for every type, even when
        // their views are hidden.
        joinNumberTextView.setText(data.getJoinCount() + " 人参与");
        // Each builder appends a colored label, then a differently colored value, into one styled
        // text.
        SimpleSpannableStringBuilder deadLineBuilder = new SimpleSpannableStringBuilder();
        deadLineBuilder.append(Color.parseColor("#86A9DE"), "截止时间 : ");
        deadLineBuilder.append(Color.parseColor("#0F152A"), DateFormat.format("yyyy/MM/dd HH:mm", data.getTaskEndTime()));
        taskDeadlineTextView.setText(deadLineBuilder.build());
        SimpleSpannableStringBuilder membersBuilder = new SimpleSpannableStringBuilder();
        membersBuilder.append(Color.parseColor("#86A9DE"), "活动人数 : ");
        // A member count of -1 shows a fixed no-limit text; any other value is shown as the
        // number.
        membersBuilder.append(Color.parseColor("#0F152A"), data.getTaskMemberCount() == -1 ? "不限人数" : "" + data.getTaskMemberCount());
        taskMembersTextView.setText(membersBuilder.build());
    }

    private void initContent(final BroadcastModel model) {
        detailTopImageView.setVisibility(model.isTop() ? VISIBLE : GONE);
        detailTitleTextView.setText(model.getTitle());
        // Content is parsed by AppLayerTools.parseBroadcastContent. LinkMovementMethod makes any
        // clickable spans in the result respond to taps.
        contentTextView.setText(AppLayerTools.parseBroadcastContent(getContext(),model.getContent()));
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        final List<ImageModel> imageList = model.getImages();
        // The layout depends on the image count: with none, both image views are hidden; with more
        // than one, the grid is filled; with exactly one, the single large image is shown.
        if (imageList.isEmpty()) {//没图片
            oneImageView.setVisibility(View.GONE);
            moreImageViewLayout.setVisibility(View.GONE);
        } else if (imageList.size() > 1) {
            //多图片
            oneImageView.setVisibility(View.GONE);
            moreImageViewLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps a rebind from stacking the previous broadcast's cells in the
            // grid.
            moreImageViewLayout.removeAllViews();
            int scWidth = OtherTools.getScreenWidthPixels();
            // Three square cells per row share the screen width minus 42dp. For example, a 1080px
            // screen at density 3 loses 126px, leaving 954px, so each cell is 318px wide and tall.
            int itemWidth = scWidth - SimpleDensity.dpToPx(42);
            itemWidth = itemWidth / 3;
            // At most nine thumbnails (three rows) are shown, but the full image list is still
            // handed to the viewer on click.
            int number = (imageList.size() > 9) ? 9 : imageList.size();
            for (int j = 0; j < number; j++) {
                final ImageModel imageModel = imageList.get(j);
                View itemImage = LayoutInflater.from(getContext()).inflate(R.layout.cell_broadcast_content_image, moreImageViewLayout, false);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(itemWidth, itemWidth));
                // Columns 0 and 1 get a 6dp right margin and every cell gets a 6dp top margin.
                // Gaps are added only between columns, and the third column has no right margin.
                int temp = j % 3;
                switch (temp) {
                    case 0:
                        params.rightMargin = SimpleDensity.dpToPx(6);
                        params.topMargin = SimpleDensity.dpToPx(6);
                        break;
                    case 1:
                        params.rightMargin = SimpleDensity.dpToPx(6);
                        params.topMargin = SimpleDensity.dpToPx(6);
                        break;
                    default:
                        params.topMargin = SimpleDensity.dpToPx(6);
                        break;
                }
                itemImage.setLayoutParams(params);
                ImageView imageView = (ImageView) itemImage.findViewById(R.id.image_view);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.icon_image_default_bg)//加载过程中显示的图片
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);// 硬盘缓存
                RequestManager requestManager = Glide.with(getContext());
                // The grid loads thumbnail URLs, center-cropped to fill the square cell.
                requestManager.load(imageModel.getThumbUrl()).apply(options).into(imageView);
                moreImageViewLayout.addView(itemImage);
                // A final copy of the loop index lets the listener open the viewer at this image's
                // position in the full list.
                final int finalJ = j;
                itemImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cast requires the context to be a FragmentActivity so the dialog can
                        // use its fragment manager.
                        BigPictureShowDialogFragmentCanLoadMore.createInstanceCannotLoadMore(finalJ, imageList, false).show(((FragmentActivity) getContext()).getSupportFragmentManager(), "BigPictureShowDialogFragmentCanLoadMore");
                    }
                });
            }
        } else {
            //一张图片
            oneImageView.setVisibility(View.VISIBLE);
            moreImageViewLayout.setVisibility(View.GONE);
            final ImageModel imageModel = imageList.get(0);
            int heightPx = SimpleDensity.dpToPx(150);
            // Width keeps a 4:3 ratio to the 150dp height, so 150dp gives 200dp; at density 3 that
            // is 450px high by 600px wide. Multiplying before dividing keeps integer division from
            // dropping precision.
            int widthPx = (heightPx * 100) / 75;
            oneImageView.getLayoutParams().width = widthPx;
            oneImageView.getLayoutParams().height = heightPx;
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_image_default_bg)//加载过程中显示的图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 硬盘缓存
                    .dontAnimate();
            RequestManager requestManager = Glide.with(getContext());
            // Unlike the grid, the single image loads the full-size URL and is not center-cropped.
            requestManager.load(imageModel.getRealUrl()).apply(options).into(oneImageView);
            oneImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    BigPictureShowDialogFragmentCanLoadMore.createInstanceCannotLoadMore(0, imageList, false).show(((FragmentActivity) getContext()).getSupportFragmentManager(), "BigPictureShowDialogFragmentCanLoadMore");
                }
            });
        }
        qqImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share clicks are dropped when no manager was supplied. The same guard sits on
                // every share button, including in-app chat.
                if (sharePlatformManage!=null){
                    sharePlatformManage.onUMShareButtonClick(SHARE_MEDIA.QQ, model);
                }
            }
        });
        weixinImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePlatformManage!=null){
                    sharePlatformManage.onUMShareButtonClick(SHARE_MEDIA.WEIXIN, model);
                }

            }
        });
        sinaImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePlatformManage!=null){
                    sharePlatformManage.onUMShareButtonClick(SHARE_MEDIA.SINA, model);
                }

            }
        });
        //应用内聊天的分享按钮
        appChatImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePlatformManage!=null){
                    sharePlatformManage.onAppChatShareButtonClick(model);
                }
            }
        });
        longImageBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(longImageviewClickListener!=null){
                    longImageviewClickListener.onClick(v);
                }
            }
        });
    }

    private void displayJoinInfo(BroadcastModel data) {
        // Cleared first, so a rebind replaces the avatars rather than appending to them. The loop
        // stops at six joined users even if the list holds more.
        joinMembersIconLayout.removeAllViews();
        for (int i = 0; i < data.getJoinUserList().size(); i++) {
            if (i >= 6) {
                break;
            }
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.cell_broadcast_details_join_members_list, joinMembersIconLayout, false);
            HeadImageView headImageView = (HeadImageView) itemView.findViewById(R.id.user_icon);
            if (data.getJoinUserList() != null) {
                final LoginNetRespondBean userModel = data.getJoinUserList().get(i);
                headImageView.loadAvatar(new UserInfoWithNickNameAndAvatar(userModel.getNickName(), userModel.getUserIcon(), userModel.getUserID()));
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                joinMembersIconLayout.addView(itemView);
            }
        }
    }

    /**
     * Can be called at any time, because the long-image button looks up this listener on each
     * click. A null listener makes those clicks do nothing.
     */
    public void setLongImageviewClickListener(OnClickListener longImageviewClickListener) {
        this.longImageviewClickListener = longImageviewClickListener;
    }

    @Override
    public void unbind() {

    }
}
