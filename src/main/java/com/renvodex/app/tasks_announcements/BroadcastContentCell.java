/*
 * Builds one card that shows a broadcast, either an announcement or a task, with its publisher
 * header, title, rich content, images, joined-member avatars and a share/like bar. The constructor
 * inflates the layout and binds the fields; bind(model) then fills the publisher header, the
 * content and images, and the join avatars, in that order. isUseForList switches between two
 * presentations: the list card truncates text, shows the share/like bar and the bottom line, while
 * the detail card makes links tappable and stretches a single image across the screen. Taps on
 * share targets go to ISharePlatformManage, and taps on like go to ILickBtnClickListener. Several
 * handlers cast getContext() to SimpleBaseActivity or FragmentActivity, so the cell must be
 * created with such an activity as its context.
 */
package com.renvodex.app.tasks_announcements;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.utils.SimpleSpannableStringBuilder;
import cn.dranovel.other.views.BaseControl;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.UserHomeDialogFragment;
import com.renvodex.app.posts.big_picture_show.BigPictureShowDialogFragmentCanLoadMore;
import com.renvodex.app.tools.AppLayerTools;
import com.renvodex.app.tools.PopupWindowUtil;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;
import com.telvolor.SimpleBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;
import core_lib.domainbean_model.SubmitBroadcast.ImageModel;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.toolutils.ToolsForThisProject;

import java.util.List;

public class BroadcastContentCell extends BaseControl<BroadcastModel> {
    /**
     * Fixed at construction; every list-versus-detail branch in initPublisherInfo, initContent and
     * the single-image sizing reads it.
     */
    private boolean isUseForList;
    @BindView(R.id.top_imageView)
    TextView topImageView;
    @BindView(R.id.user_icon)
    HeadImageView userIcon;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.publish_time)
    TextView publishTime;
    @BindView(R.id.read_number_textView)
    TextView readNumberTextView;
    @BindView(R.id.title_textView)
    TextView titleTextView;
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
    @BindView(R.id.join_members_layout)
    LinearLayout joinMembersLayout;
    @BindView(R.id.join_members_icon_layout)
    LinearLayout joinMembersIconLayout;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.share_btn_icon)
    ImageView shareBtnIcon;
    @BindView(R.id.share_text)
    TextView shareText;
    @BindView(R.id.comment_textView)
    TextView commentTextView;
    @BindView(R.id.share_btn_layout)
    LinearLayout shareBtnLayout;
    @BindView(R.id.up_vote_icon)
    ImageView upVoteIcon;
    @BindView(R.id.up_vote_text)
    TextView upVoteText;
    @BindView(R.id.up_vote_button_layout)
    LinearLayout upVoteButtonLayout;
    @BindView(R.id.comment_btn_layout)
    LinearLayout commentBtnLayout;
    @BindView(R.id.share_layout)
    LinearLayout shareLayout;
    @BindView(R.id.bottom_line_view)
    View bottomLineView;
    @BindView(R.id.join_number_textView)
    TextView joinNumberTextView;
    @BindView(R.id.urgent_btn)
    ImageView urgentBtn;
    @BindView(R.id.cell_bg_layout)
    LinearLayout cellBgLayout;
    @BindView(R.id.top_user_info_layout)
    RelativeLayout topUserInfoLayout;
    /**
     * Replaced on each showPopupWindow call; the share-target handlers dismiss through this field,
     * so they act on the most recently shown popup.
     */
    private PopupWindow mPopupWindow;
    /**
     * May be null, because the attribute-set constructor never sets it; every share handler checks
     * for null before forwarding.
     */
    private ISharePlatformManage sharePlatformManage;
    /**
     * May be null; it can be set later through setLickBtnClickListener, and the like handler reads
     * it at tap time, so a later assignment still takes effect.
     */
    private ILickBtnClickListener lickBtnClickListener;

    /**
     * Inflates and binds the child views immediately, so the bound fields are ready before the
     * first bind(model) call.
     */
    public BroadcastContentCell(Context context, boolean isUseForList, ISharePlatformManage sharePlatformManage, ILickBtnClickListener lickBtnClickListener) {
        super(context);
        this.isUseForList = isUseForList;
        this.sharePlatformManage = sharePlatformManage;
        this.lickBtnClickListener = lickBtnClickListener;
        initViews(context, null);
    }

    /**
     * Leaves both callbacks null, so share taps only show a toast and like taps only log the
     * analytics event until a listener is set.
     */
    public BroadcastContentCell(Context context, AttributeSet attrs, boolean isUseForList) {
        super(context, attrs);
        this.isUseForList = isUseForList;
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.cell_broadcast_content, this);
        ButterKnife.bind(this);
    }

    /**
     * Nothing to release; the views stay bound for the cell's lifetime.
     */
    @Override
    public void unbind() {

    }

    /**
     * Each step overwrites the visibility, text and listeners it owns and clears the dynamic
     * children it adds, so binding a reused cell to a new model does not leave stale images or
     * avatars.
     */
    @Override
    public void bind(final BroadcastModel model) {
        initPublisherInfo(model);
        initContent(model);
        displayJoinInfo(model);
    }

    private void initPublisherInfo(final BroadcastModel model) {
        if (model.getPublisherInfo() != null) {
            topUserInfoLayout.setVisibility(VISIBLE);
            // The avatar is keyed by nickname, icon and user ID taken from the same publisher
            // object whose presence was just checked.
            userIcon.loadAvatar(new UserInfoWithNickNameAndAvatar(model.getPublisherInfo().getNickName(), model.getPublisherInfo().getUserIcon(), model.getPublisherInfo().getUserID()));
            //添加头像点击事件
            userIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // If creating the dialog throws SimpleIllegalArgumentException, the
                        // exception is only printed and no dialog opens.
                        UserHomeDialogFragment.createInstanceForChatRoom(model.getPublisherInfo().getUserID(),model.getTribeID()).show(((SimpleBaseActivity) getContext()).getSupportFragmentManager(), "UserHomeDialogFragment");
                    } catch (SimpleIllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            });
            userNickname.setText(model.getPublisherInfo().getNickName());
        } else {
            topUserInfoLayout.setVisibility(GONE);
        }
        CharSequence t = android.text.format.DateFormat.format("yyyy/MM/dd HH:mm", model.getPublishTime());
        publishTime.setText(t);
        readNumberTextView.setText("" + model.getHaveRead());

        // Announcements hide the task rows and show the read count. Tasks show the task rows and
        // make the read count INVISIBLE, so it keeps its space in the header. Any other type
        // leaves these visibilities as they were from the previous bind.
        if (model.getType() == GlobalConstant.BroadcastTypeEnum.Announcements) {
            taskDeadlineTextView.setVisibility(GONE);
            taskMembersTextView.setVisibility(GONE);
            joinMembersLayout.setVisibility(GONE);
            readNumberTextView.setVisibility(VISIBLE);
        } else if (model.getType() == GlobalConstant.BroadcastTypeEnum.Task) {
            taskDeadlineTextView.setVisibility(VISIBLE);
            taskMembersTextView.setVisibility(VISIBLE);
            joinMembersLayout.setVisibility(VISIBLE);
            readNumberTextView.setVisibility(INVISIBLE);
        }

        // Set for every type, even when the join section is hidden.
        joinNumberTextView.setText(model.getJoinCount() + " 人参与");

        // The deadline and member rows are built for every type, including announcements where
        // they are hidden. Each row is a light-blue label followed by a dark value.
        SimpleSpannableStringBuilder b1 = new SimpleSpannableStringBuilder();
        b1.append(Color.parseColor("#86A9DE"), "截止时间 : ");
        b1.append(Color.parseColor("#0F152A"), android.text.format.DateFormat.format("yyyy/MM/dd HH:mm", model.getTaskEndTime()));
        taskDeadlineTextView.setText(b1.build());

        SimpleSpannableStringBuilder b2 = new SimpleSpannableStringBuilder();
        b2.append(Color.parseColor("#86A9DE"), "活动人数 : ");
        // -1 is shown as the no-limit text; any other count is printed as is, so 20 becomes "20".
        b2.append(Color.parseColor("#0F152A"), model.getTaskMemberCount() == -1 ? "不限人数" : "" + model.getTaskMemberCount());
        taskMembersTextView.setText(b2.build());


        bottomLineView.setVisibility(isUseForList ? VISIBLE : GONE);
    }

    private void initContent(final BroadcastModel model) {
        // Pinned and urgent markers are toggled on every bind, so a reused cell never keeps the
        // previous model's flags.
        topImageView.setVisibility(model.isTop() ? VISIBLE : GONE);
        urgentBtn.setVisibility(model.isUrgent() ? VISIBLE : GONE);

        titleTextView.setText(model.getTitle());
        // The raw content is turned into a CharSequence by AppLayerTools and set as is, so any
        // spans it carries are kept.
        CharSequence charSequence = AppLayerTools.parseBroadcastContent(getContext(), model.getContent());
        contentTextView.setText(charSequence);
        // Only the detail card gets LinkMovementMethod, which is what lets link spans in the
        // parsed content respond to taps.
        if (!isUseForList) {
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        //如果是列表，则省略部分文字
        if (isUseForList) {
            // The list card caps the content at six lines; the detail branch does not set a line
            // limit here.
            contentTextView.setMaxLines(6);
        }


        //处理图片
        final List<ImageModel> imageList = model.getImages();
        // getImages() must return a non-null list, since isEmpty() is called on it directly. Zero
        // images hide both image areas, more than one uses the grid, and exactly one uses
        // oneImageView.
        if (imageList.isEmpty()) {
            //无图
            oneImageView.setVisibility(GONE);
            moreImageViewLayout.setVisibility(GONE);
        } else if (imageList.size() > 1) {
            //多图
            oneImageView.setVisibility(GONE);
            moreImageViewLayout.setVisibility(VISIBLE);

            moreImageViewLayout.removeAllViews();

            //每张图片宽度：(屏幕宽度 - 42dp) / 3，高度为宽度的 75%
            int imageViewWidth = (OtherTools.getScreenWidthPixels() - SimpleDensity.dpToPx(42)) / 3;
            int imageViewHeight = imageViewWidth * 75 / 100;
            int showImageMaximum;
            // At most nine tiles, three rows of three, are added. The viewer still receives the
            // full list, so images past the ninth can be reached by swiping.
            if (imageList.size() > 9) {
                showImageMaximum = 9;
            } else {
                showImageMaximum = imageList.size();
            }
            for (int i = 0; i < showImageMaximum; i++) {
                // Final copy of the loop index so the click listener opens the viewer at this
                // tile's position.
                final int iCopy = i;
                final ImageModel imageInfo = imageList.get(i);
                //使用layoutInflater加载子布局
                View childLayout = LayoutInflater.from(getContext()).inflate(R.layout.cell_broadcast_content_image, moreImageViewLayout, false);

                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(imageViewWidth, imageViewHeight));
                // j is the column. The first two columns get a 6dp right margin as the gutter, the
                // third gets none, and every tile gets a 6dp top margin.
                int j = i % 3;
                if (j == 0) {
                    layoutParams.rightMargin = SimpleDensity.dpToPx(6);
                    layoutParams.topMargin = SimpleDensity.dpToPx(6);
                } else if (j == 1) {
                    layoutParams.rightMargin = SimpleDensity.dpToPx(6);
                    layoutParams.topMargin = SimpleDensity.dpToPx(6);
                } else {
                    layoutParams.topMargin = SimpleDensity.dpToPx(6);
                }

                childLayout.setLayoutParams(layoutParams);

                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.icon_image_default_bg)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                // Loads the thumbnail URL, not the full image, into the tile's image_view. The
                // placeholder shows until loading finishes, and DiskCacheStrategy.ALL keeps it on
                // disk for later binds.
                Glide.with(getContext()).load(imageInfo.getThumbUrl()).apply(requestOptions).into((ImageView) childLayout.findViewById(R.id.image_view));

                moreImageViewLayout.addView(childLayout);
                //为子布局添加点击事件
                childLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the big-picture viewer at the tapped index over the whole image
                        // list.
                        BigPictureShowDialogFragmentCanLoadMore
                                .createInstanceCannotLoadMore(iCopy, imageList, false)
                                .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "BigPictureShowDialogFragmentCanLoadMore");
                    }
                });
            }
        } else {
            //一副图
            oneImageView.setVisibility(VISIBLE);
            moreImageViewLayout.setVisibility(GONE);

            final ImageModel imageInfo = imageList.get(0);
            // In the list the image has a fixed 4:3 box: height 150dp and width height*100/75, for
            // example 450px by 600px at density 3. In the detail view the width is the screen
            // width minus 30dp and the height stays 150dp.
            if (isUseForList) {
                int height = SimpleDensity.dpToPx(150);
                int width = height * 100 / 75;
                oneImageView.getLayoutParams().width = width;
                oneImageView.getLayoutParams().height = height;
            } else {
                int width = OtherTools.getScreenWidthPixels() - SimpleDensity.dpToPx(30);
                int height = SimpleDensity.dpToPx(150);
                oneImageView.getLayoutParams().width = width;
                oneImageView.getLayoutParams().height = height;
            }
            // New LinearLayout params copy the width and height just written and add a 6dp top
            // margin; setLayoutParams applies the size change.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(oneImageView.getLayoutParams().width, oneImageView.getLayoutParams().height);
            layoutParams.topMargin = SimpleDensity.dpToPx(6);

            oneImageView.setLayoutParams(layoutParams);

            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.icon_image_default_bg)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(getContext()).load(imageInfo.getThumbUrl()).apply(requestOptions).into(oneImageView);

            oneImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigPictureShowDialogFragmentCanLoadMore
                            .createInstanceCannotLoadMore(0, imageList, false)
                            .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "BigPictureShowDialogFragmentCanLoadMore");
                }
            });
        }


        // The share/like bar appears only on list cards; the listeners below are attached either
        // way.
        shareLayout.setVisibility(isUseForList ? VISIBLE : GONE);

        shareBtnLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示弹窗
                showPopupWindow(shareBtnLayout, model);
            }
        });

        // Liked state picks both the icon and the text color. A positive count is shown through
        // formatThousandWithinADecimal, and zero or below shows the plain like label.
        upVoteIcon.setImageResource(model.isUpVote() ? R.mipmap.icon_like_btn : R.mipmap.icon_not_like_btn);
        upVoteText.setTextColor(Color.parseColor(model.isUpVote() ? "#FF224C" : "#0F152A"));
        if (model.getUpVoteNum() > 0) {
            upVoteText.setText(ToolsForThisProject.formatThousandWithinADecimal(model.getUpVoteNum()));
        } else {
            upVoteText.setText("赞");
        }

        upVoteButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged on every tap, whether or not a listener is set.
                MobclickAgent.onEvent(getContext(), "BroadcastListLikeButtonClick");
                if (lickBtnClickListener != null) {
                    lickBtnClickListener.onLickBtnClick(model);
                }
            }
        });
    }


    //加载PopupWindow布局
    private View getPopupWindowContentView() {
        //加载布局，返回View
        return LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_share_dialog, null);
    }

    /**
     * Builds a new full-width popup on every call. The final true makes the window focusable.
     */
    private void showPopupWindow(View anchorView, final BroadcastModel broadcastModel) {
        final View popupWindowContentView = getPopupWindowContentView();

        mPopupWindow = new PopupWindow(popupWindowContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置一个透明背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景
                OtherTools.setBackgroundAlpha((SimpleBaseActivity) getContext(), 1f);
            }
        });

        // The position is computed from the anchor and the popup content, then shifted 20px to the
        // left.
        int[] PopWindowPos = PopupWindowUtil.calculatePopWindowPos(anchorView, popupWindowContentView);
        PopWindowPos[0] = PopWindowPos[0] - 20;

        mPopupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.START, PopWindowPos[0], PopWindowPos[1]);
        // When the popup opens above the anchor, the down arrow is shown so it points at the share
        // button; otherwise the up arrow is shown.
        boolean displayUp = PopupWindowUtil.isNeedShowUp(anchorView, popupWindowContentView);
        popupWindowContentView.findViewById(R.id.up_arrow).setVisibility(displayUp ? INVISIBLE : VISIBLE);
        popupWindowContentView.findViewById(R.id.down_arrow).setVisibility(displayUp ? VISIBLE : INVISIBLE);

        //弹窗的内部点击事件
        //App内分享
        popupWindowContentView.findViewById(R.id.app_chat_imageView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first fires the dismiss listener, which restores the background alpha
                // before the share callback runs. The toast shows even when no manager is set.
                mPopupWindow.dismiss();
                if (sharePlatformManage != null) {
                    sharePlatformManage.onAppChatShareButtonClick(broadcastModel);
                }
                Toast.makeText(BroadcastContentCell.this.getContext(), "App内分享", Toast.LENGTH_SHORT).show();
            }
        });
        //微信分享
        popupWindowContentView.findViewById(R.id.weixin_imageView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (sharePlatformManage != null) {
                    sharePlatformManage.onUMShareButtonClick(SHARE_MEDIA.WEIXIN, broadcastModel);
                }
                Toast.makeText(BroadcastContentCell.this.getContext(), "微信分享", Toast.LENGTH_SHORT).show();
            }
        });
        //QQ分享
        popupWindowContentView.findViewById(R.id.qq_imageView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (sharePlatformManage != null) {
                    sharePlatformManage.onUMShareButtonClick(SHARE_MEDIA.QQ, broadcastModel);
                }
                Toast.makeText(BroadcastContentCell.this.getContext(), "QQ分享", Toast.LENGTH_SHORT).show();
            }
        });
        //新浪分享
        popupWindowContentView.findViewById(R.id.sina_imageView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (sharePlatformManage != null) {
                    sharePlatformManage.onUMShareButtonClick(SHARE_MEDIA.SINA, broadcastModel);
                }
                Toast.makeText(BroadcastContentCell.this.getContext(), "新浪分享", Toast.LENGTH_SHORT).show();
            }
        });

        //背景变暗
        OtherTools.setBackgroundAlpha((SimpleBaseActivity) getContext(), 0.6f);
    }

    /**
     * Shows at most six avatars and clears the old ones first. getJoinUserList() must not be null,
     * since its size is read in the loop condition. A null entry still adds a child, with no
     * avatar loaded.
     */
    private void displayJoinInfo(BroadcastModel broadcastModel) {
        joinMembersIconLayout.removeAllViews();

        int count;
        for (count = 0; count < broadcastModel.getJoinUserList().size() && count < 6; count++) {
            //使用layoutInflater加载子布局
            View childLayout = LayoutInflater.from(getContext()).inflate(R.layout.cell_broadcast_details_join_members_list, joinMembersIconLayout, false);
            HeadImageView headImageView = childLayout.findViewById(R.id.user_icon);
            if (broadcastModel.getJoinUserList() != null) {
                LoginNetRespondBean userInfo = broadcastModel.getJoinUserList().get(count);
                if (userInfo != null) {
                    headImageView.loadAvatar(new UserInfoWithNickNameAndAvatar(userInfo.getNickName(), userInfo.getUserIcon(), userInfo.getUserID()));
                }
                childLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                joinMembersIconLayout.addView(childLayout);
            }
        }
    }


    public void setLickBtnClickListener(ILickBtnClickListener lickBtnClickListener) {
        this.lickBtnClickListener = lickBtnClickListener;
    }

    /**
     * Receives the model bound at the time the like button was tapped, so the receiver decides how
     * to update and rebind.
     */
    public interface ILickBtnClickListener {
        void onLickBtnClick(BroadcastModel model);
    }
}
