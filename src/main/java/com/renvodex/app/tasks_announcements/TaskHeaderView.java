/*
 * Builds the header view for a single task post and fills it from a BroadcastModel. The
 * constructor inflates the layout and binds its child views, and the caller then calls bind(model)
 * to fill them; bind hands the title, content and images to initContent and the joined-member
 * avatars to displayJoinInfo. The task card button is first set from the device clock. While it is
 * still open, a server time request may correct its state. That pending request is held in one
 * handle field, which is cancelled by a click on the button and by unbind.
 */
package com.renvodex.app.tasks_announcements;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.utils.SimpleSpannableStringBuilder;
import cn.dranovel.other.views.BaseControl;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.CompletionDialogFragment;
import com.renvodex.app.app_dialog.UserHomeDialogFragment;
import com.renvodex.app.posts.big_picture_show.BigPictureShowDialogFragmentCanLoadMore;
import com.renvodex.app.tools.AppLayerTools;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;
import com.telvolor.SimpleBaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import core_lib.domainbean_model.GetCorrectTime.GetCorrectTimeNetRequestBean;
import core_lib.domainbean_model.GetCorrectTime.GetCorrectTimeNetRespondBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;
import core_lib.domainbean_model.SubmitBroadcast.ImageModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * The type parameter tells BaseControl that the bind(BroadcastModel) and unbind() overrides below
 * carry this view's data life cycle.
 */
public class TaskHeaderView extends BaseControl<BroadcastModel>{
    @BindView(R.id.urgent_btn)
    ImageView urgentBtn;
    @BindView(R.id.title_textView)
    TextView titleTextView;
    @BindView(R.id.top_imageView)
    TextView topImageView;
    @BindView(R.id.top_user_info_layout)
    RelativeLayout topUserInfoLayout;
    @BindView(R.id.user_icon)
    CircleImageView userIcon;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.publish_time)
    TextView publishTime;
    @BindView(R.id.task_deadline_textView)
    TextView taskDeadlineTextView;
    @BindView(R.id.completion_textView)
    TextView completionTextView;
    @BindView(R.id.task_members_textView)
    TextView taskMembersTextView;
    @BindView(R.id.join_number_textView)
    TextView joinNumberTextView;
    @BindView(R.id.task_card_button)
    TextView taskCardButton;
    @BindView(R.id.join_members_icon_layout)
    LinearLayout joinMembersIconLayout;
    @BindView(R.id.right_arrow_btn)
    ImageView rightArrowBtn;
    @BindView(R.id.task_info_layout)
    RelativeLayout taskInfoLayout;
    @BindView(R.id.content_textView)
    TextView contentTextView;
    @BindView(R.id.one_imageView)
    ImageView oneImageView;
    @BindView(R.id.more_imageView_layout)
    GridLayout moreImageViewLayout;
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
     * Starts as a NetRequestHandleNilObject rather than null, so isIdle and cancel can be called
     * on it before any request has been made.
     */
    private INetRequestHandle netRequestHandleForGetCorrectTime = new NetRequestHandleNilObject();
    private View.OnClickListener longImageviewClickListener;
    /**
     * Set only in the constructor and sent, along with tribeID, to the clocking record screen when
     * the avatar row is tapped.
     */
    private String broadcastId;
    /**
     * Starts as the constructor value, and bind replaces it with the model's tribe ID whenever the
     * model has publisher info.
     */
    private String tribeID ;
    /**
     * May be null; each share button's listener checks it before forwarding the click together
     * with the bound model.
     */
    private ISharePlatformManage sharePlatformManage;
    /**
     * Set through setOnJoinTaskCardClickListener; the task card button's listener runs it only
     * when it is non-null.
     */
    private View.OnClickListener onJoinTaskCardClickListener;

    /**
     * The fields are assigned before initViews, so they are already set by the time any view
     * exists.
     */
    public TaskHeaderView(Context context, final String broadcastId, final String tribeID, ISharePlatformManage sharePlatformManage) {
        super(context);
        this.broadcastId = broadcastId;
        this.tribeID = tribeID;
        this.sharePlatformManage = sharePlatformManage;
        initViews(context);
    }

    /**
     * The layout has to be inflated into this view before ButterKnife.bind runs, because the
     * binding looks each child up by id and throws if one is missing.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.header_view_task, this);
        ButterKnife.bind(TaskHeaderView.this);
    }

    /**
     * Assumes non-null lists from getJoinUserList and getImages; both are used without a null
     * check.
     */
    @Override
    public void bind(final BroadcastModel model) {
        // With no publisher info, the whole user row is hidden and userIcon keeps no new click
        // listener.
        if(model.getPublisherInfo() != null){
            // Because this assignment comes before any click, the avatar-row listener further down
            // reads the model's tribe ID, not the constructor's.
            tribeID = model.getTribeID();
            topUserInfoLayout.setVisibility(VISIBLE);
            if (model.isUrgent()){
                urgentBtn.setVisibility(VISIBLE);
            }else {
                urgentBtn.setVisibility(GONE);
            }
            // Uses a colour resource as the placeholder while the avatar loads, with no fade
            // animation.
            RequestOptions imageOptions = new RequestOptions()
                                                    .dontAnimate()
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .placeholder(R.color.default_text_color);
            Glide.with(getContext()).load(model.getPublisherInfo().getUserIcon()).apply(imageOptions).into(userIcon);
            userIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Casts the context to SimpleBaseActivity, so this view must live in such
                        // an activity for the profile dialog to open.
                        UserHomeDialogFragment.createInstanceForChatRoom(model.getPublisherInfo().getUserID(), model.getTribeID()).show(((SimpleBaseActivity)getContext()).getSupportFragmentManager(),"UserHomeDialogFragment");
                    } catch (SimpleIllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            });
            userNickname.setText(model.getPublisherInfo().getNickName());
        }else {
            topUserInfoLayout.setVisibility(GONE);
        }

        initContent(model);

        // Formats the epoch milliseconds from the model as year/month/day and 24-hour time.
        publishTime.setText(DateFormat.format("yyyy/MM/dd HH:mm",model.getPublishTime()));
        // The join count is followed by a fixed label string.
        joinNumberTextView.setText(model.getJoinCount()+"人参与");

        // Each styled line is a grey label followed by a dark value, built as spans and set in one
        // call.
        SimpleSpannableStringBuilder simpleSpannableStringBuilderDeadline = new SimpleSpannableStringBuilder();
        simpleSpannableStringBuilderDeadline.append(Color.parseColor("#86A9DE"),"截止时间   ");
        simpleSpannableStringBuilderDeadline.append(Color.parseColor("#0F152A"), DateFormat.format("yyyy/MM/dd HH:mm",model.getTaskEndTime()));
        taskDeadlineTextView.setText(simpleSpannableStringBuilderDeadline.build());


        SimpleSpannableStringBuilder simpleSpannableStringBuilderMembers = new SimpleSpannableStringBuilder();
        simpleSpannableStringBuilderMembers.append(Color.parseColor("#86A9DE"),"活动人数   ");
        // A member count of -1 shows a fixed label instead of a number.
        simpleSpannableStringBuilderMembers.append(Color.parseColor("#0F152A"), model.getTaskMemberCount()==-1?"不限人数":model.getTaskMemberCount()+"");
        taskMembersTextView.setText(simpleSpannableStringBuilderMembers.build());

        // Checks are made in order: a passed deadline wins over the joined state, and only an open
        // task that has not been joined fires the server time check.
        if(model.getTaskEndTime()  <= System.currentTimeMillis() ){
            taskCardButton.setEnabled(false);
            taskCardButton.setBackgroundResource(R.mipmap.icon_end_clock);
        }else if(model.isJoin()){
            taskCardButton.setEnabled(false);
            taskCardButton.setBackgroundResource(R.mipmap.icon_has_clock);
        }else {
            taskCardButton.setEnabled(true);
            taskCardButton.setBackgroundResource(R.mipmap.icon_need_clock);
            // The device clock may be off, so the server's time can reverse this enabled state
            // once the response arrives.
            requestGetCorrectTime(model);
        }

        taskCardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onJoinTaskCardClickListener!=null){
                    onJoinTaskCardClickListener.onClick(v);
                }
                // Cancels any server time check still pending after a tap, so a late response
                // cannot reset the button's look.
                netRequestHandleForGetCorrectTime.cancel();
            }
        });

        // The view is hidden rather than gone, so it keeps its layout space when the member count
        // is unlimited.
        if (model.getTaskMemberCount() == -1){
            completionTextView.setVisibility(INVISIBLE);
        }else {
            completionTextView.setVisibility(VISIBLE);
        }

        // Example: joinCount 3 and taskMemberCount 12 give 3.0 / 12.0 * 100 = 25.0. With -1, the
        // result is negative, but the view is already hidden.
        double d = 0;
        try {
            d = (double) model.getJoinCount() / (double)model.getTaskMemberCount() * 100;
        } catch (Exception e) {
            e.printStackTrace();
        }
        SimpleSpannableStringBuilder simpleSpannableStringBuilderCompletion = new SimpleSpannableStringBuilder();
        simpleSpannableStringBuilderCompletion.append(Color.parseColor("#86A9DE"),"完成率：");
        // One decimal place is shown, so 2 of 3 reads as 66.7 followed by the percent sign.
        simpleSpannableStringBuilderCompletion.append(Color.parseColor("#0F152A"), String.format("%.1f",d));
        simpleSpannableStringBuilderCompletion.append(Color.parseColor("#0F152A"), "%");
        completionTextView.setText(simpleSpannableStringBuilderCompletion.build());

        completionTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips taps that SimpleFastDoubleClick reports as too close together, so the
                // dialog is not shown twice.
                if(SimpleFastDoubleClick.isFastDoubleClick()){
                    return;
                }
                try {
                    CompletionDialogFragment.newIntent().show(((SimpleBaseActivity)getContext()).getSupportFragmentManager(),"CompletionDialogFragment");
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });

            // The avatar row appears only when at least one member has joined; displayJoinInfo
            // fills it at the end of bind.
            joinMembersIconLayout.setVisibility(model.getJoinUserList().size() > 0 ?View.VISIBLE:View.GONE);
        joinMembersIconLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               if(SimpleFastDoubleClick.isFastDoubleClick()){
                    return;
                }
                try {
                    // Any exception from building or starting the intent is shown as a short
                    // toast, not thrown.
                    Intent intent = ClockingRecordListActivity.newIntent(
                            getContext(),tribeID,broadcastId);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // This runs last, after the row's visibility and click listener are set.
        displayJoinInfo(model);
    }

    @Override
    public void unbind() {
        netRequestHandleForGetCorrectTime.cancel();
    }

    /**
     * Sets the pin badge, title, linkified content, images, share buttons and long-image button.
     * The bound model is captured in each click listener.
     */
    private void initContent(final BroadcastModel model) {
        topImageView.setVisibility(model.isTop()?VISIBLE:GONE);

        titleTextView.setText(model.getTitle());

        // The movement method makes the link spans from parseBroadcastContent clickable.
        contentTextView.setText(AppLayerTools.parseBroadcastContent(getContext(), model.getContent()));
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());

        final List<ImageModel> imageList = model.getImages();
        // No images hides both holders; one image uses the large single view; two or more fill the
        // three-column grid.
        if (imageList.isEmpty()){
            oneImageView.setVisibility(GONE);
            moreImageViewLayout.setVisibility(GONE);
        }else {
            if (imageList.size() > 1){
                oneImageView.setVisibility(GONE);
                moreImageViewLayout.setVisibility(VISIBLE);
                // Clears the grid first, so binding again does not stack new cells on old ones.
                moreImageViewLayout.removeAllViews();
                int holdMargin = SimpleDensity.dpToPx(42);
                // Example: if the screen is 1080 px wide and dpToPx(42) returns 126, each square
                // cell is (1080 - 126) / 3 = 318 px.
                int widthHeightPixel = (OtherTools.getScreenWidthPixels() - holdMargin) / 3;
                // At most nine thumbnails are shown, which is three full rows.
                int size = imageList.size()>9?9:imageList.size();
                for (int i = 0; i < size; i++) {
                    final ImageModel imageModel = imageList.get(i);
                    View imageView = LayoutInflater.from(getContext()).inflate(R.layout.cell_broadcast_content_image,moreImageViewLayout,false);
                    GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(widthHeightPixel,widthHeightPixel));
                    // Columns 0 and 1 get a right margin so there is a gap between cells; column 2
                    // ends the row and gets none. Every cell gets a top margin.
                    int colu = i%3;
                    if(colu==0){
                        layoutParams.rightMargin = SimpleDensity.dpToPx(6);
                        layoutParams.topMargin = SimpleDensity.dpToPx(6);
                    }else if(colu==1){
                        layoutParams.rightMargin = SimpleDensity.dpToPx(6);
                        layoutParams.topMargin = SimpleDensity.dpToPx(6);
                    }else{
                        layoutParams.topMargin = SimpleDensity.dpToPx(6);
                    }
                    imageView.setLayoutParams(layoutParams);
                    RequestOptions cornersOptions =
                            new RequestOptions()
                                    .transforms(new CenterCrop(), new RoundedCornersTransformation(SimpleDensity.dpToPx(5), 0, RoundedCornersTransformation.CornerType.ALL))
                                    .placeholder(R.mipmap.icon_image_default_bg)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL);
                    // The grid loads the thumbnail URL, center-cropped with rounded corners.
                    Glide.with(getContext()).load(imageModel.getThumbUrl()).apply(cornersOptions).into((ImageView)imageView.findViewById(R.id.image_view));
                    moreImageViewLayout.addView(imageView);
                    // A final copy of the index so the click listener opens the viewer at this
                    // picture.
                    final int imageIndex = i;
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The viewer gets the full image list, so images beyond the nine shown
                            // can still be reached there.
                            BigPictureShowDialogFragmentCanLoadMore.createInstanceCannotLoadMore(imageIndex,imageList,false).show(((FragmentActivity)getContext()).getSupportFragmentManager(),"BigPictureShowDialogFragmentCanLoadMore");
                        }
                    });
                }
            }else {
                oneImageView.setVisibility(VISIBLE);
                moreImageViewLayout.setVisibility(GONE);
                ImageModel imageModel = imageList.get(0);

                final int HEIGHT_DP = 150;
                int imageHeight = SimpleDensity.dpToPx(HEIGHT_DP);
                // Keeps a 4:3 box; for example, a 450 px height gives a width of 450 * 100 / 75 =
                // 600 px.
                int imageWidth = imageHeight * 100 / 75;
                oneImageView.getLayoutParams().width = imageWidth;
                oneImageView.getLayoutParams().height = imageHeight;
                RequestOptions options = new RequestOptions()
                                            .placeholder(R.mipmap.icon_image_default_bg)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .dontAnimate();
                // Unlike the grid, the single image loads the full-size URL, not the thumbnail.
                Glide.with(getContext()).load(imageModel.getRealUrl()).apply(options).into(oneImageView);
                oneImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BigPictureShowDialogFragmentCanLoadMore.createInstanceCannotLoadMore(0,imageList,false).show(((FragmentActivity)getContext()).getSupportFragmentManager(),"BigPictureShowDialogFragmentCanLoadMore");
                    }
                });
            }
        }

        // The arrow follows the same rule as the avatar row: it shows only when someone has
        // joined.
        rightArrowBtn.setVisibility(model.getJoinUserList().size() > 0 ?View.VISIBLE:View.GONE);
        // Each of the three platform buttons passes its own SHARE_MEDIA constant with the model.
        // The in-app chat button uses its own callback.
        qqImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sharePlatformManage!=null){
                    sharePlatformManage.onUMShareButtonClick(SHARE_MEDIA.QQ,model);
                }
            }
        });
        weixinImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sharePlatformManage!=null){
                    sharePlatformManage.onUMShareButtonClick(SHARE_MEDIA.WEIXIN,model);
                }
            }
        });
        sinaImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sharePlatformManage!=null){
                    sharePlatformManage.onUMShareButtonClick(SHARE_MEDIA.SINA,model);
                }
            }
        });
        appChatImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sharePlatformManage!=null){
                    sharePlatformManage.onAppChatShareButtonClick(model);
                }
            }
        });
        // Forwards to the listener set through setLongImageviewClickListener, if one has been set.
        longImageBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(longImageviewClickListener!=null){
                    longImageviewClickListener.onClick(v);
                }
            }
        });

    }

    /**
     * Rebuilds the avatar row from scratch and shows at most six joined users, in list order.
     */
    private void displayJoinInfo(BroadcastModel model) {
        joinMembersIconLayout.removeAllViews();
        // The loop stops at the first of the list's end or six avatars.
        for (int i = 0; i < model.getJoinUserList().size() && i < 6; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.cell_broadcast_details_join_members_list,joinMembersIconLayout,false);
            HeadImageView headImageView = view.findViewById(R.id.user_icon);
            if(model.getJoinUserList() !=null){
                LoginNetRespondBean bean = model.getJoinUserList().get(i);
                headImageView.loadAvatar(new UserInfoWithNickNameAndAvatar(bean.getNickName(),bean.getUserIcon(),bean.getUserID()));
                joinMembersIconLayout.addView(view);
            }
        }

    }

    // Re-checks the task deadline against the server time
    private void requestGetCorrectTime(final BroadcastModel model){
        // Skips the call while a previous request is still pending, so binding repeatedly does not
        // stack time requests.
        if(!netRequestHandleForGetCorrectTime.isIdle()){
            return;
        }

        GetCorrectTimeNetRequestBean requestBean = new GetCorrectTimeNetRequestBean();
        // Keeps the new handle so a later click or unbind can cancel this request.
        netRequestHandleForGetCorrectTime = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<GetCorrectTimeNetRespondBean>() {
            @Override
            public void onSuccess(GetCorrectTimeNetRespondBean netRespondBean) {
                    // Checks the deadline against the server's time: later than server time
                    // enables the button, otherwise it shows as ended.
                    if(model.getTaskEndTime() > netRespondBean.getSystemTime()){
                        taskCardButton.setEnabled(true);
                        taskCardButton.setBackgroundResource(R.mipmap.icon_need_clock);
                    }else {
                        taskCardButton.setEnabled(false);
                        taskCardButton.setBackgroundResource(R.mipmap.icon_end_clock);
                    }
            }
        });
    }
    /**
     * Has to be set before a tap to take effect; the button's listener reads the field at click
     * time.
     */
    public void setOnJoinTaskCardClickListener(OnClickListener onJoinTaskCardClickListener) {
        this.onJoinTaskCardClickListener = onJoinTaskCardClickListener;
    }

    /**
     * Read at click time, like the join listener, so it can be set before or after bind.
     */
    public void setLongImageviewClickListener(OnClickListener longImageviewClickListener) {
        this.longImageviewClickListener = longImageviewClickListener;
    }
}
