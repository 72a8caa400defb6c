/*
 * Renders one post as a reusable view. bind fills in the publisher header, timestamp, like count,
 * text and first image, wires click handlers that capture the bound model, and starts a lookup of
 * the post's tribe to learn its member count. The isUseForList flag chooses between a compact list
 * layout, where sharing opens a popup anchored to the share button, and a detail layout with
 * inline share icons. Like, comment and share actions go to listener objects, while the user home,
 * long image and big picture screens open directly as dialog fragments; unbind cancels the pending
 * tribe request.
 */
package com.renvodex.app.ElitePosts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.views.BaseControl;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.UserHomeDialogFragment;
import com.renvodex.app.posts.big_picture_show.BigPictureShowDialogFragmentCanLoadMore;
import com.renvodex.app.save_long_image.PostJiepingDialogFragment;
import com.renvodex.app.tasks_announcements.ISharePlatformManage;
import com.renvodex.app.tools.AppLayerTools;
import com.renvodex.app.tools.PopupWindowUtil;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;
import com.telvolor.SimpleBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import core_lib.domainbean_model.GetTribeInfoToUser.GetTribeInfoToUserNetRequestBean;
import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;
import core_lib.domainbean_model.SubmitBroadcast.ImageModel;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.toolutils.ToolsForThisProject;

import java.util.List;

public class ElitePostsContentCell extends BaseControl<BroadcastModel> {

    /**
     * These fields are filled by ButterKnife.bind in initViews from the inflated cell layout, so
     * they are null until the constructor has run.
     */
    @BindView(R.id.user_icon)
    HeadImageView userIcon;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.top_user_info_layout)
    RelativeLayout topUserInfoLayout;
    @BindView(R.id.publish_time)
    TextView publishTime;
    @BindView(R.id.up_vote_icon)
    ImageView upVoteIcon;
    @BindView(R.id.up_vote_text)
    TextView upVoteText;
    @BindView(R.id.up_vote_button_layout)
    LinearLayout upVoteButtonLayout;
    @BindView(R.id.comment_textView)
    TextView commentTextView;
    @BindView(R.id.comment_btn_layout)
    LinearLayout commentBtnLayout;
    @BindView(R.id.content_textView)
    TextView contentTextView;
    @BindView(R.id.cell_bg_layout)
    LinearLayout cellBgLayout;
    @BindView(R.id.weixin_imageView)
    ImageView weixinImageView;
    @BindView(R.id.qq_imageView)
    ImageView qqImageView;
    @BindView(R.id.sina_imageView)
    ImageView sinaImageView;
    @BindView(R.id.app_chat_imageView)
    ImageView appChatImageView;
    @BindView(R.id.share_btn_icon)
    ImageView shareBtnIcon;
    @BindView(R.id.share_text)
    TextView shareText;
    @BindView(R.id.share_btn_layout)
    LinearLayout shareBtnLayout;
    @BindView(R.id.share_layout)
    LinearLayout shareLayout;
    @BindView(R.id.long_image_btn)
    ImageView longImageBtn;
    @BindView(R.id.share_layout_details)
    LinearLayout shareLayoutDetails;
    @BindView(R.id.bottom_line_view)
    View bottomLineView;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.one_imageView)
    ImageView oneImageView;

    private View.OnClickListener onJoinTaskCardClickListener;

    /**
     * Set by the constructor and replaceable through setLickBtnClickListener; when it is null a
     * like tap only logs the analytics event.
     */
    private ILickBtnClickListener lickBtnClickListener;
    /**
     * Set only through setOnCommentClickListener; until then comment taps do nothing.
     */
    private OnCommentClickListener commentClickListener;

    /**
     * Tribe of the currently bound post, read by requestTribeInfoToUser.
     */
    private String tribeId;

    /**
     * Starts as a nil handle so isIdle and cancel can be called before any real request; each
     * request replaces it.
     */
    private INetRequestHandle netRequestHandleForTribeToUser = new NetRequestHandleNilObject();
    /**
     * Member count from the last successful tribe lookup; it stays 0 until one succeeds and is
     * handed to the long image dialog.
     */
    private int tribeUserCount;
    /**
     * True in the list and false in the detail view; it drives the share rows, dividers, line
     * limit and link clicking.
     */
    private boolean isUseForList;
    /**
     * May be null, since the attribute constructor never sets it; every share handler checks it
     * before use.
     */
    private ISharePlatformManage sharePlatformManage;
    /**
     * Latest popup; each tap on the share button builds a new one, and the popup's item handlers
     * dismiss the instance held here.
     */
    private PopupWindow mPopupWindow;

    public ElitePostsContentCell(Context context, boolean isUseForList, ISharePlatformManage sharePlatformManage, ILickBtnClickListener lickBtnClickListener) {
        super(context);
        this.isUseForList = isUseForList;
        this.sharePlatformManage = sharePlatformManage;
        this.lickBtnClickListener = lickBtnClickListener;
        initViews(context, null);
    }

    /**
     * Constructor for use with layout attributes; it takes no share manager, so share taps in a
     * cell built this way skip the share calls.
     */
    public ElitePostsContentCell(Context context, AttributeSet attrs, boolean isUseForList, ILickBtnClickListener lickBtnClickListener) {
        super(context, attrs);
        this.isUseForList = isUseForList;
        this.lickBtnClickListener = lickBtnClickListener;
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflates with this view as the root, so the bound views become children of the cell.
        LayoutInflater.from(context).inflate(R.layout.cell_elite_posts_content, this);
        // Must follow inflation, because the bindings look up views in the inflated hierarchy.
        ButterKnife.bind(this);
    }

    @Override
    public void unbind() {
        // Stops a pending tribe lookup so its callback does not update tribeUserCount after the
        // cell is released.
        netRequestHandleForTribeToUser.cancel();
    }

    /**
     * Receives the bound model when the like area is tapped; the cell does not change its own like
     * state and redraws it only on the next bind.
     */
    public interface ILickBtnClickListener {
        void onLickBtnClick(BroadcastModel model);
    }

    public interface OnCommentClickListener {
        void onCommentClick(BroadcastModel model);
    }

    @Override
    public void bind(BroadcastModel model) {
        // tribeId must be stored before requestTribeInfoToUser, which reads it.
        initPublisherInfo(model);
        initContent(model);
        tribeId = model.getTribeID();
        requestTribeInfoToUser();
    }

    private void initPublisherInfo(final BroadcastModel model) {
        // Without publisher info the header is hidden, and no avatar or nickname is set.
        if (model.getPublisherInfo() != null) {
            topUserInfoLayout.setVisibility(VISIBLE);
            // The avatar loader receives the nickname, icon and user id wrapped together.
            userIcon.loadAvatar(new UserInfoWithNickNameAndAvatar(model.getPublisherInfo().getNickName(), model.getPublisherInfo().getUserIcon(), model.getPublisherInfo().getUserID()));
            userIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The cast requires the cell's context to be a SimpleBaseActivity; if
                        // creating the dialog throws SimpleIllegalArgumentException, the error is
                        // only printed.
                        UserHomeDialogFragment.createInstanceForChatRoom(model.getPublisherInfo().getUserID(), model.getTribeID())
                                .show(((SimpleBaseActivity) getContext()).getSupportFragmentManager(), "UserHomeDialogFragment");
                    } catch (SimpleIllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            });
            userNickname.setText(model.getPublisherInfo().getNickName());
        } else {
            topUserInfoLayout.setVisibility(GONE);
        }
        String timeFormat = "yyyy/MM/dd HH:mm";
        // Formats the publish time as year/month/day with 24-hour time, then appends a fixed
        // label.
        String formatStr = DateFormat.format(timeFormat, model.getPublishTime()) + "  记录了一条精华内容";
        publishTime.setText(formatStr);
        // The bottom divider shows only in list mode.
        bottomLineView.setVisibility(isUseForList ? VISIBLE : GONE);

        //精华列表
        shareLayout.setVisibility(isUseForList ? VISIBLE : GONE);
        // In list mode, sharing goes through the popup anchored to this layout.
        shareBtnLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(shareBtnLayout, model);
            }
        });
        //精华详情
        lineView.setVisibility(isUseForList ? VISIBLE : GONE);
        // The inline share row is the opposite of shareLayout and shows only in detail mode, so
        // each mode exposes a single share entry.
        shareLayoutDetails.setVisibility(!isUseForList ? VISIBLE : GONE);
        // The inline icons call the share manager directly with the matching platform and do
        // nothing when no manager was supplied.
        qqImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePlatformManage != null)
                    sharePlatformManage.onUMShareButtonClick(SHARE_MEDIA.QQ, model);
            }
        });
        weixinImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePlatformManage != null)
                    sharePlatformManage.onUMShareButtonClick(SHARE_MEDIA.WEIXIN, model);
            }
        });
        sinaImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePlatformManage != null)
                    sharePlatformManage.onUMShareButtonClick(SHARE_MEDIA.SINA, model);
            }
        });
        appChatImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePlatformManage != null)
                    sharePlatformManage.onAppChatShareButtonClick(model);
            }
        });

        // Opens the long image dialog with the post and the tribeUserCount last received, which is
        // still 0 if the tribe lookup has not yet succeeded; the context must be a
        // FragmentActivity.
        longImageBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PostJiepingDialogFragment
                        .newIntent(model, tribeUserCount).
                        show(((FragmentActivity) getContext()).getSupportFragmentManager(), "PostJiepingDialogFragment");
            }
        });
    }

    private View getPopupWindowContentView() {
        // 一个自定义的布局，作为显示的内容
        Context mContext = getContext();
        // Inflated with no parent, since the popup window hosts it.
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.popupwindow_share_dialog, null);
        return contentView;
    }

    private void showPopupWindow(View viewAnchor, final BroadcastModel model) {
        View contentView = getPopupWindowContentView();
        // Full width and content height; focusable so the popup takes input while shown.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        // Restores full window opacity, undoing the dimming applied at the end of showPopupWindow,
        // whichever way the popup closes.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                OtherTools.setBackgroundAlpha((SimpleBaseActivity) getContext(), 1f);
            }
        });
        // The position comes from the anchor and the content view, and x is then shifted 20 pixels
        // left; for example, a computed x of 300 becomes 280.
        int[] mPopWindowPos = PopupWindowUtil.calculatePopWindowPos(viewAnchor, contentView);
        mPopWindowPos[0] -= 20;
        // 此时进行显示
        mPopupWindow.showAtLocation(viewAnchor, Gravity.TOP | Gravity.START, mPopWindowPos[0], mPopWindowPos[1]);
        // When isNeedShowUp is true the down arrow shows and the up arrow hides, and the reverse
        // otherwise; INVISIBLE keeps both arrows' space in the layout.
        boolean isUp = PopupWindowUtil.isNeedShowUp(viewAnchor, contentView);
        View up = contentView.findViewById(R.id.up_arrow);
        View low = contentView.findViewById(R.id.down_arrow);
        up.setVisibility(isUp ? View.INVISIBLE : View.VISIBLE);
        low.setVisibility(isUp ? View.VISIBLE : View.INVISIBLE);

        // 为按钮绑定事件
        contentView.findViewById(R.id.app_chat_imageView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also runs the dismiss listener, so opacity is restored before
                // the share call.
                mPopupWindow.dismiss();
                //我们在这里显示出来我们点击的item，也就是说我们点击了哪个button
                if (sharePlatformManage != null)
                    sharePlatformManage.onAppChatShareButtonClick(model);
                // The toast appears even when no share manager is set.
                Toast.makeText(getContext(), "App内分享", Toast.LENGTH_SHORT).show();
            }
        });
        contentView.findViewById(R.id.weixin_imageView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                //我们在这里显示出来我们点击的item，也就是说我们点击了哪个button
                if (sharePlatformManage != null)
                    sharePlatformManage.onUMShareButtonClick(SHARE_MEDIA.WEIXIN, model);
                Toast.makeText(getContext(), "微信分享", Toast.LENGTH_SHORT).show();
            }
        });
        contentView.findViewById(R.id.qq_imageView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                //我们在这里显示出来我们点击的item，也就是说我们点击了哪个button
                if (sharePlatformManage != null)
                    sharePlatformManage.onUMShareButtonClick(SHARE_MEDIA.QQ, model);
                Toast.makeText(getContext(), "QQ分享", Toast.LENGTH_SHORT).show();
            }
        });
        contentView.findViewById(R.id.sina_imageView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                //我们在这里显示出来我们点击的item，也就是说我们点击了哪个button
                if (sharePlatformManage != null)
                    sharePlatformManage.onUMShareButtonClick(SHARE_MEDIA.SINA, model);
                Toast.makeText(getContext(), "新浪分享", Toast.LENGTH_SHORT).show();
            }
        });
        // Dims the activity to 0.6 alpha once the popup is shown; the dismiss listener sets it
        // back to 1.
        OtherTools.setBackgroundAlpha((SimpleBaseActivity) getContext(), 0.6f);
    }

    private void initContent(final BroadcastModel model) {
        // The like icon, text color and count all follow the model as bound, so a changed like
        // state shows only after the next bind.
        upVoteIcon.setImageResource(model.isUpVote() ? R.mipmap.icon_like_btn : R.mipmap.icon_not_like_btn);
        String priseColor = model.isUpVote() ? "#FF224C" : "#0F152A";
        upVoteText.setTextColor(Color.parseColor(priseColor));
        // A count of 0 or below shows a fixed label instead of a number.
        if (model.getUpVoteNum() > 0) {
            upVoteText.setText(ToolsForThisProject.formatThousandWithinADecimal(model.getUpVoteNum()));
        } else {
            upVoteText.setText("赞");
        }
        upVoteButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged on every tap, even when no listener is set.
                MobclickAgent.onEvent(getContext(), "distilledLikeButtonClick");
                if (lickBtnClickListener != null) {
                    lickBtnClickListener.onLickBtnClick(model);
                }
            }
        });


        commentBtnLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap that comes too soon after the previous one, so the listener is not
                // called twice for a double tap.
                if (SimpleFastDoubleClick.isFastDoubleClick())
                    return;
                if (commentClickListener != null) {
                    commentClickListener.onCommentClick(model);
                }
            }
        });

        // The raw content is parsed by AppLayerTools into display text before it is set.
        contentTextView.setText(AppLayerTools.parseBroadcastContent(getContext(), model.getContent()));
        // Links are clickable only in detail mode, while list mode caps the text at six lines.
        if (!isUseForList) {
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (isUseForList) {
            contentTextView.setMaxLines(6);
        }
        // Emptiness is checked on the parsed text, so content that parses to nothing also hides
        // the view.
        if (TextUtils.isEmpty(contentTextView.getText())) {
            contentTextView.setVisibility(GONE);
        } else {
            contentTextView.setVisibility(VISIBLE);
        }
        final List<ImageModel> images = model.getImages();
        // Only the first image is shown, even when the post has several; the full list goes to the
        // picture viewer.
        if (images.isEmpty()) {
            oneImageView.setVisibility(GONE);
        } else {
            oneImageView.setVisibility(VISIBLE);
            final ImageModel image = images.get(0);

            int screenWidth = OtherTools.getScreenWidthPixels();
            // The tile is a third of the screen width minus 42 dp. For example, a 1080 px screen
            // at density 3 gives 1080 - 126 = 954, so the tile is a 318 x 318 px square.
            int width = screenWidth - SimpleDensity.dpToPx(42);
            int imgWidth = width / 3;
            oneImageView.getLayoutParams().width = imgWidth;
            oneImageView.getLayoutParams().height = imgWidth;

            // Center crop fills the square, a placeholder shows while the image loads, and all
            // variants are disk cached.
            RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.mipmap.icon_image_default_bg).diskCacheStrategy(DiskCacheStrategy.ALL);
            // Loads the thumbnail URL rather than the full image.
            Glide.with(getContext()).load(image.getThumbUrl()).apply(requestOptions).into(oneImageView);
            oneImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the viewer at index 0 with the full image list and without load-more.
                    BigPictureShowDialogFragmentCanLoadMore.createInstanceCannotLoadMore(0, images, false).show(((FragmentActivity) getContext()).getSupportFragmentManager(), "BigPictureShowDialogFragmentCanLoadMore");
                }
            });
        }
    }


    public void setOnJoinTaskCardClickListener(View.OnClickListener onJoinTaskCardClickListener) {
        this.onJoinTaskCardClickListener = onJoinTaskCardClickListener;
    }

    public void setLickBtnClickListener(ILickBtnClickListener lickBtnClickListener) {
        this.lickBtnClickListener = lickBtnClickListener;
    }

    /**
     * This setter is the only way to set commentClickListener, because no constructor takes it.
     */
    public void setOnCommentClickListener(OnCommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    private void requestTribeInfoToUser() {
        // Skips the lookup while the previous request is still running, so one cell never has two
        // tribe requests at once; a rebind during that time relies on the earlier request.
        if (netRequestHandleForTribeToUser.isIdle() == false) {
            return;
        }
        // The request is built from the tribeId that bind stored.
        GetTribeInfoToUserNetRequestBean bean = new GetTribeInfoToUserNetRequestBean(tribeId);
        netRequestHandleForTribeToUser = AppNetworkEngineSingleton.getInstance.requestDomainBean(bean, new IRespondBeanAsyncResponseListener<Tribe>() {
            @Override
            public void onSuccess(Tribe tribe) {
                // Only success is handled here; if the request fails, tribeUserCount keeps its
                // previous value.
                tribeUserCount = tribe.getTribeUserCount();
            }
        });
    }
}
