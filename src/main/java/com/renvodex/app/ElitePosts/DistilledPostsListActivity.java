/*
 * Shows a tribe's distilled posts in a list with pull-to-refresh and load-more, with two query
 * types (newest and hot) that each read their own cached list. onCreate reads the tribe and
 * share-mode extras, wires the views, then either shows the cached list or starts a first refresh,
 * and asks the server to clear the tribe's distilled unread count; onResume refreshes again.
 * requestDistilledPostList is the one path that fetches pages. It is guarded by a single request
 * handle, so only one list request is in flight, and it merges results into the cache entry for
 * the query type on screen. Tapping a post either opens its detail page or, when the screen was
 * opened for sharing, sends it as a card message to a team chat; share and up-vote actions arrive
 * as callbacks from the list cells.
 */
package com.renvodex.app.ElitePosts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.cache.Cache;
import cn.dranovel.other.cache.CacheTools;
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.utils.SimpleSpannableStringBuilder;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.simple_network_engine.core.domain.model.ListRequestTypeEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.PostUnReadCountManageSingleton;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.DistilledPostDialogFragment;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.share_list.ShareListActivity;
import com.renvodex.app.share_list.SharePostModel;
import com.renvodex.app.tasks_announcements.ISharePlatformManage;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.app.session.action.SnapChatAction;
import com.netease.nim.app.session.extension.AnnouncementCardAttachment;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.share.UMShareModel;
import com.share.UMShareTools;
import com.telvolor.SimpleBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import core_lib.domainbean_model.BroadcastList.BroadcastListNetRequestBean;
import core_lib.domainbean_model.BroadcastList.BroadcastListNetRespondBean;
import core_lib.domainbean_model.ClearEventTribeUnRead.ClearEventTribeUnReadNetRequestBean;
import core_lib.domainbean_model.ClearEventTribeUnRead.ClearEventTribeUnReadNetRespondBean;
import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;
import core_lib.domainbean_model.SubmitBroadcast.ImageModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.UserClearReadNumberEvent;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.upvote.IUpVoteObject;
import core_lib.upvote.IUpVoteResultReceiver;
import core_lib.upvote.SimpleUpVoteManageSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 精华帖子列表
 */
public class DistilledPostsListActivity extends SimpleBaseActivity implements ISharePlatformManage, IUpVoteResultReceiver, ElitePostsContentCell.ILickBtnClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.icon_distilled_image)
    ImageView iconDistilledImage;
    @BindView(R.id.query_type_radioGroup)
    RadioGroup queryTypeRadioGroup;
    @BindView(R.id.hot_radioButton)
    RadioButton hotRadioButton;
    @BindView(R.id.new_radioButton)
    RadioButton newRadioButton;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.preloadingView)
    PreloadingView preloadingView;

    /**
     * Newest is checked first. This value picks which cached list getDataSource returns and is
     * stamped on each list request.
     */
    private GlobalConstant.PostsQueryTypeEnum queryType = GlobalConstant.PostsQueryTypeEnum.Newest;//默认选中最新
    /**
     * Set only through newIntentWithShare. When true, tapping a post sends it to a chat instead of
     * opening its detail page.
     */
    private boolean fromShare;
    private String tribeId;
    private String tribeName;
    /**
     * onCreate overwrites this with the intent extra, which is null when the activity came from
     * newIntent or newIntentWithShare got an empty target ID.
     */
    private String fromShareTargetID = "";//转发实际转发对象

    private Map<GlobalConstant.TribeQueryTypeEnum, BroadcastListNetRespondBean> dataSourceMap = new HashMap<>();
    /**
     * Looks up the cached response for this tribe's distilled list under the current queryType,
     * using a request bean with offset 0 as the key, so Newest and Hot each keep one cached list.
     * The cast assumes the entry under that key is a BroadcastListNetRespondBean, and callers call
     * getList() on the result directly.
     */
    private BroadcastListNetRespondBean getDataSource() {
        BroadcastListNetRequestBean key = new BroadcastListNetRequestBean(0, tribeId, GlobalConstant.BroadcastTypeEnum.Distilled, queryType);
        return (BroadcastListNetRespondBean) Cache.getInstance.getCache(key);
    }

    /**
     * Both handles start as nil objects so isIdle() and cancel() can be called before any request
     * exists. Each new request replaces the handle with the one the engine returns.
     */
    private INetRequestHandle netRequestHandleForDistilledPostList = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForClearEventTribeUnRead = new NetRequestHandleNilObject();

    private enum IntentExtraKeyEnum {
        Tribe,
        TribeId,
        TribeName,
        FromShare,
        FromShareTargetID
    }

    private ElitePostsAdapter adapter;

    /**
     * Builds the launch intent for normal browsing; a null context or tribeId throws before any
     * intent is made. tribeName is only read for share text and for the detail page.
     */
    public static Intent newIntent(Context context, String tribeId, String tribeName) throws Exception {
        if (context == null || tribeId == null) throw new SimpleIllegalArgumentException("tribeId 参数为空.");
        Intent intent = new Intent(context, DistilledPostsListActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TribeId.name(), tribeId);
        intent.putExtra(IntentExtraKeyEnum.TribeName.name(), tribeName);
        return intent;
    }
    /**
     * Same as newIntent but for picking a post to send into a chat. The target ID extra is written
     * only when it is non-empty, so otherwise onCreate reads null for it.
     */
    public static Intent newIntentWithShare(Context context, boolean fromShare, String tribeId, String tribeName, String fromShareTargetID) throws Exception {
        if (context == null || tribeId == null) throw new SimpleIllegalArgumentException("tribeId 参数为空.");
        Intent intent = new Intent(context, DistilledPostsListActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TribeId.name(), tribeId);
        intent.putExtra(IntentExtraKeyEnum.TribeName.name(), tribeName);
        intent.putExtra(IntentExtraKeyEnum.FromShare.name(), fromShare);
        if (!TextUtils.isEmpty(fromShareTargetID)) {
            intent.putExtra(IntentExtraKeyEnum.FromShareTargetID.name(), fromShareTargetID);
        }
        return intent;
    }
    @Override
    public void onUMShareButtonClick(SHARE_MEDIA share_media, final BroadcastModel model) {
        MobclickAgent.onEvent(this, "TaskKaButtonButton");
        UMShareModel shareModel = new UMShareModel(share_media);
        if (share_media == SHARE_MEDIA.SINA) {
            // Text is set only for distilled posts; a post of another type reaches Weibo with just
            // the image.
            if (model.getType() == GlobalConstant.BroadcastTypeEnum.Distilled) {
                shareModel.setText("【" + tribeName + "】发布了一条精华内容: " + model.getTitle() + "@一刚APP" + model.getShareUrl());
            }
            // Uses the first image's thumbnail. A post without images falls back to the app
            // launcher icon resource, and the web branch below does the same.
            if (!model.getImages().isEmpty()) {
                shareModel.setImage(new UMImage(DistilledPostsListActivity.this, model.getImages().get(0).getThumbUrl()));
            } else {
                shareModel.setImage(new UMImage(DistilledPostsListActivity.this, R.mipmap.icon_launch_app_btn));
            }
        } else {
            if (!TextUtils.isEmpty(model.getShareUrl())) {
                UMWeb web = new UMWeb(model.getShareUrl());
                web.setTitle(model.getTitle());//标题
                if (!model.getImages().isEmpty()) {
                    web.setThumb(new UMImage(DistilledPostsListActivity.this, model.getImages().get(0).getThumbUrl()));  //缩略图
                } else {
                    web.setThumb(new UMImage(DistilledPostsListActivity.this, R.mipmap.icon_launch_app_btn));
                }
                web.setDescription(model.getTribeName() + "更新了一条精华内容:" + ",请注意查收!");
                shareModel.setWebUrl(web);
            }
        }
        UMShareTools.share(this, shareModel);
    }

    @Override
    public void onAppChatShareButtonClick(BroadcastModel model) {//帖子精华内容分享聊天
        MobclickAgent.onEvent(this, "DistilledActionButton");
        SharePostModel sharePostModel = new SharePostModel(
                model.getType().getCode(),
                model.getId(),
                model.getPublisherInfo().getUserIcon(),
                model.getPublisherInfo().getNickName(),
                model.getTitle(),
                model.getImages().isEmpty() ? "" : model.getImages().get(0).getThumbUrl(),
                model.getContent(),
                model.getTribeID(),
                model.getTribeImg(),
                model.getTribeName(),
                model.getPublishTime()
        );
        Intent intent = ShareListActivity.newIntentFromShare(DistilledPostsListActivity.this, sharePostModel);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elite_posts);
        ButterKnife.bind(this);
        // The extras must be read before the adapter is created, because that is the first call to
        // getDataSource and its cache key needs tribeId.
        tribeId = getIntent().getStringExtra(IntentExtraKeyEnum.TribeId.name());
        tribeName = getIntent().getStringExtra(IntentExtraKeyEnum.TribeName.name());
        fromShare = getIntent().getBooleanExtra(IntentExtraKeyEnum.FromShare.name(), false);
        fromShareTargetID = getIntent().getStringExtra(IntentExtraKeyEnum.FromShareTargetID.name());

        for (GlobalConstant.TribeQueryTypeEnum p : GlobalConstant.TribeQueryTypeEnum.values()) {
            dataSourceMap.put(p, new BroadcastListNetRespondBean());
        }
        // The empty view takes over whenever the adapter's list has no items, including a query
        // type whose list is still empty.
        xRecyclerView.setEmptyView(emptyView);
        SimpleSpannableStringBuilder emptyViewBuilder = new SimpleSpannableStringBuilder();
        emptyViewBuilder.append(Color.parseColor("#86A9DE"), "啊哦，还没有精华内容哦～");
        emptyViewBuilder.append("\n");
        emptyViewBuilder.append("\n");
        emptyViewBuilder.append(Color.parseColor("#86A9DE"), "快去聊天界面长按一条消息，加精华\n一键记录到这里吧～");
        emptyView.setText(emptyViewBuilder.build());
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iconDistilledImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistilledPostDialogFragment alert = new DistilledPostDialogFragment();
                alert.show(getSupportFragmentManager(), "DistilledPostDialogFragment");
            }
        });
        // The adapter starts on the current type's cached list. onSuccess later redraws with
        // notifyDataSetChanged without passing a new list, whereas a query-type switch passes the
        // other type's list through changeDataSource.
        adapter = new ElitePostsAdapter(this, getDataSource().getList(), DistilledPostsListActivity.this, this);
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SimpleRecyclerViewAdapterOld.OnItemClickListener<BroadcastModel>() {
            @Override
            public void onItemClick(final BroadcastModel model) {
                if (model == null) return;
                // In share mode, a tap asks for confirmation and then sends the post as a custom
                // team message; otherwise it opens the post's detail page.
                if (fromShare) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DistilledPostsListActivity.this);
                    builder.setMessage("确定发送吗?");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharePostModel sharePostModel = new SharePostModel(
                                    model.getType().getCode(),
                                    model.getId(),
                                    model.getPublisherInfo().getUserIcon(),
                                    model.getPublisherInfo().getNickName(),
                                    model.getTitle(),
                                    model.getImages().isEmpty() ? "" : model.getImages().get(0).getThumbUrl(),
                                    model.getContent(),
                                    model.getTribeID(),
                                    model.getTribeImg(),
                                    model.getTribeName(),
                                    model.getPublishTime()
                            );
                            if (sharePostModel != null) {
                                final AnnouncementCardAttachment attachment = new AnnouncementCardAttachment();
                                attachment.bind(sharePostModel);
                                // 以上为用户自定义附件
                                IMMessage message = MessageBuilder.createCustomMessage(fromShareTargetID, SessionTypeEnum.Team, "站子内公告", attachment);
                                NIMClient.getService(MsgService.class).sendMessage(message, false)
                                        .setCallback(new RequestCallback<Void>() {
                                            @Override
                                            public void onSuccess(Void param) {
                                                SessionCustomization customization = new SessionCustomization();
                                                ArrayList<BaseAction> actions = new ArrayList<BaseAction>();
                                                actions.add(new SnapChatAction());
                                                customization.actions = actions;
                                                // Only after the send succeeds is the team chat for
                                                // the target ID opened, passing the tribe ID stored
                                                // on the attachment.
                                                MainActivityDiscord.newActivityIntentWithSession(DistilledPostsListActivity.this, SessionTypeEnum.Team, fromShareTargetID, attachment.getTribeID());
                                            }

                                            @Override
                                            public void onFailed(int code) {
                                                // The raw failure code from the messaging service is
                                                // shown as is.
                                                Toast.makeText(DistilledPostsListActivity.this, "IM Failed Code:" + code, Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onException(Throwable exception) {
                                                Toast.makeText(DistilledPostsListActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        }
                    });
                    // Cancel only closes the dialog; nothing is sent.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                } else {
                    try {
                        // Any exception from building the detail intent or starting the activity
                        // is shown as a toast instead of crashing the list.
                        Intent intent = DistilledPostsDetailActivity.newIntent(DistilledPostsListActivity.this, tribeId, tribeName, model.getId());
                        startActivity(intent);
                    }catch (Exception e) {
                        Toast.makeText(DistilledPostsListActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        // Both gestures go through requestDistilledPostList, so one made while a list request is
        // in flight returns early there.
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setFootViewText("正在加载...", "没有更多数据");
        xRecyclerView.setFootViewBackGroundColor(R.color.white);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                requestDistilledPostList(ListRequestTypeEnum.Refresh);
            }

            @Override
            public void onLoadMore() {
                requestDistilledPostList(ListRequestTypeEnum.LoadMore);
            }
        });
        // The retry button in the preloading error state restarts the first-page request.
        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDistilledPostList(ListRequestTypeEnum.Refresh);
            }
        });

        //查询参数
        queryTypeRadioGroup.setVisibility(getDataSource().getList().isEmpty() ? View.GONE : View.VISIBLE);
        // The group was just hidden if the current type's cached list is empty; onSuccess makes it
        // visible once a page brings posts.
        queryTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching type first stops both list indicators and cancels any list request in
                // flight, so a late page for the old type is not awaited. The adapter then shows
                // the new type's cached list, and that list's last-page and no-data footer state
                // is restored.
                if (checkedId == R.id.hot_radioButton) {//热门
                    MobclickAgent.onEvent(DistilledPostsListActivity.this, "distilledHotButtonClick");
                    newRadioButton.setBackgroundResource(R.drawable.shape_radius_15_gray_bg);
                    hotRadioButton.setBackgroundResource(R.drawable.shape_radius_15_white_bg);
                    queryType = GlobalConstant.PostsQueryTypeEnum.Hot;
                    xRecyclerView.refreshComplete();
                    xRecyclerView.loadMoreComplete();
                    netRequestHandleForDistilledPostList.cancel();//停止请求
                    adapter.changeDataSource(getDataSource().getList());//更新数据源
                    xRecyclerView.setLastPageAndNoData(getDataSource().isLastPage(), getDataSource().isNoData());
                    // A type whose first page was never loaded starts a refresh, which runs
                    // through onRefresh into requestDistilledPostList with offset 0.
                    if (getDataSource().isNoLoadFirstPageData()) {
                        xRecyclerView.refresh();
                    }
                } else if (checkedId == R.id.new_radioButton) {//最新
                    MobclickAgent.onEvent(DistilledPostsListActivity.this, "distilledNewButtonClick");
                    newRadioButton.setBackgroundResource(R.drawable.shape_radius_15_white_bg);
                    hotRadioButton.setBackgroundResource(R.drawable.shape_radius_15_gray_bg);
                    queryType = GlobalConstant.PostsQueryTypeEnum.Newest;
                    xRecyclerView.refreshComplete();
                    xRecyclerView.loadMoreComplete();
                    netRequestHandleForDistilledPostList.cancel();//停止请求
                    adapter.changeDataSource(getDataSource().getList());//更新数据源
                    xRecyclerView.setLastPageAndNoData(getDataSource().isLastPage(), getDataSource().isNoData());
                    if (getDataSource().isNoLoadFirstPageData()) {
                        xRecyclerView.refresh();
                    }
                }
            }
        });
        // The preloading view is shown only when no cached first page exists for this tribe and
        // query type. Its loading state is what lets onFailure show the error with a retry button
        // instead of a toast.
        preloadingView.hide();
        if (Cache.getInstance.hasCache(new BroadcastListNetRequestBean(0, tribeId, GlobalConstant.BroadcastTypeEnum.Distilled, queryType))) {
            xRecyclerView.setLastPageAndNoData(getDataSource().isLastPage(), getDataSource().isNoData());
        } else{
            preloadingView.showLoading();
            requestDistilledPostList(ListRequestTypeEnum.Refresh);
        }
        // Registered here and unregistered in finish and onDestroy, so up-vote results reach
        // onReceiveUpVoteResult while this screen exists.
        SimpleUpVoteManageSingleton.getInstance.registerUpVoteResultReceiver(this);
        MobclickAgent.onEvent(this, "distilledListPageDisplay");
        // 打开列表即把精华全部标记为已读
        requestClearEventTribeUnRead();
    }

    /**
     * Loads one page for the current query type. While the handle is busy, calls return without
     * doing anything, which also drops the onResume refresh that follows a first-launch request
     * from onCreate. A refresh asks from offset 0, and load-more uses the adapter's item count, so
     * 20 shown items give offset 20.
     */
    private void requestDistilledPostList(final ListRequestTypeEnum lrte) {
        if (!netRequestHandleForDistilledPostList.isIdle()) return;
        final BroadcastListNetRequestBean netRequestBean = new BroadcastListNetRequestBean(
                lrte == ListRequestTypeEnum.Refresh ? 0 : adapter.getItemCount(), tribeId, GlobalConstant.BroadcastTypeEnum.Distilled, queryType);
        netRequestBean.setQueryTypeEnum(queryType);
        netRequestHandleForDistilledPostList = AppNetworkEngineSingleton.getInstance.<BroadcastListNetRequestBean, BroadcastListNetRespondBean>
                requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<BroadcastListNetRespondBean>() {
            @Override
            public void onSuccess(BroadcastListNetRespondBean respondBean) {
                // Any successful answer ends the first-load spinner, even one discarded below.
                preloadingView.hide();

                // The group is shown once a page brings posts and is not hidden by an empty page,
                // and it is set even when the response is then discarded.
                if (!respondBean.getList().isEmpty()) queryTypeRadioGroup.setVisibility(View.VISIBLE);

                // The query type recorded on the request is compared with the current one. If the
                // user has switched type since the request was sent, the page is not merged into
                // the list now on screen.
                if (netRequestBean.getQueryTypeEnum() != queryType) return;

                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();

                // Merges the page into the cached response for the current type through the
                // request bean, which carries this page's offset.
                CacheTools.updateList(netRequestBean, getDataSource(), respondBean);

                adapter.notifyDataSetChanged();
                // The footer state comes from this response, so the last page disables further
                // load-more and an empty result shows the no-data text.
                xRecyclerView.setLastPageAndNoData(respondBean.isLastPage(), respondBean.isNoData());

                //标记已读状态
                PostUnReadCountManageSingleton.getInstance.markDistilledRead(tribeId);
                //EventBus发送
                EventBus.getDefault().post(new UserClearReadNumberEvent(GlobalConstant.BroadcastTypeEnum.Distilled));
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // The loading state is only active during the first load started in onCreate.
                // There the error replaces the spinner and offers a retry button, while failed
                // later refreshes or load-mores just show a toast.
                if (preloadingView.isLoading()) {
                    preloadingView.showError(errorBean.getMsg());
                }else{
                    Toast.makeText(DistilledPostsListActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Tells the server that the tribe's distilled posts were seen; like the list request, it is
     * skipped while a previous one is still running. On success it updates the local unread count
     * and posts the same event as a successful list load, so listeners of UserClearReadNumberEvent
     * hear of it from either path.
     */
    private void requestClearEventTribeUnRead() {
        if (!netRequestHandleForClearEventTribeUnRead.isIdle()) return;

        ClearEventTribeUnReadNetRequestBean bean = new ClearEventTribeUnReadNetRequestBean(tribeId, GlobalConstant.BroadcastTypeEnum.Distilled);
        netRequestHandleForClearEventTribeUnRead = AppNetworkEngineSingleton.getInstance.<ClearEventTribeUnReadNetRequestBean, ClearEventTribeUnReadNetRespondBean>
                requestDomainBean(bean, new IRespondBeanAsyncResponseListener<ClearEventTribeUnReadNetRespondBean>() {
            @Override
            public void onBegin() {
                super.onBegin();
            }

            @Override
            public void onSuccess(ClearEventTribeUnReadNetRespondBean respondBean) {

                //标记已读状态
                PostUnReadCountManageSingleton.getInstance.markDistilledRead(tribeId);
                //EventBus发送
                EventBus.getDefault().post(new UserClearReadNumberEvent(GlobalConstant.BroadcastTypeEnum.Distilled));
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // A failure only shows a toast; the local unread count is left as it was.
                Toast.makeText(DistilledPostsListActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestDistilledPostList(ListRequestTypeEnum.Refresh);
    }

    @Override
    public void finish() {
        super.finish();
        SimpleUpVoteManageSingleton.getInstance.unregisterUpVoteResultReceiver(this);
        netRequestHandleForDistilledPostList.cancel();
        netRequestHandleForClearEventTribeUnRead.cancel();
    }

    @Override
    protected void onDestroy() {
        SimpleUpVoteManageSingleton.getInstance.unregisterUpVoteResultReceiver(this);
        netRequestHandleForDistilledPostList.cancel();
        netRequestHandleForClearEventTribeUnRead.cancel();
        super.onDestroy();
    }

    @Override
    public void onReceiveUpVoteResult(IUpVoteObject obj) {
        adapter.notifyDataSetChanged();
    }

    // 发送赞接口
    @Override
    public void onLickBtnClick(BroadcastModel broadcast) {
        // Rapid repeated taps are dropped before reaching the up-vote singleton, which reports
        // back through onReceiveUpVoteResult.
        if (SimpleFastDoubleClick.isFastDoubleClick()) return;
        SimpleUpVoteManageSingleton.getInstance.upVote(tribeId, broadcast, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
