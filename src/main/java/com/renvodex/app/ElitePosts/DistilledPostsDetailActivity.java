/*
 * Activity that shows one distilled broadcast as a header inside an XRecyclerView with a single
 * placeholder row. onCreate reads the tribe ID, broadcast ID and tribe name from intent extras,
 * shows the loading state and requests the details. On success the header is bound and the share
 * button enabled, and the role lookup and read mark follow. Pull-to-refresh fetches the details
 * again, like clicks go to the up-vote singleton, which calls back to rebind the header, and the
 * title bar's right button opens a share dialog. Each request type has its own handle and is
 * skipped while that handle is busy.
 */
package com.renvodex.app.ElitePosts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.app_dialog.DetailsShareDialogFragment;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.share_list.ShareListActivity;
import com.renvodex.app.share_list.SharePostModel;
import com.renvodex.app.tasks_announcements.ISharePlatformManage;
import com.renvodex.app.tasks_announcements.PlaceholderAdapter;
import com.renvodex.app.tools.AppLayerTools;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.share.UMShareModel;
import com.share.UMShareTools;
import com.telvolor.SimpleBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import core_lib.domainbean_model.BroadcastDetails.BroadcastDetailsNetRequestBean;
import core_lib.domainbean_model.BroadcastRead.BroadcastReadNetRequestBean;
import core_lib.domainbean_model.GetTribeInfoToUser.GetTribeInfoToUserNetRequestBean;
import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;
import core_lib.domainbean_model.SubmitBroadcast.ImageModel;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppErrorCodeEnum;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.upvote.IUpVoteObject;
import core_lib.upvote.IUpVoteResultReceiver;
import core_lib.upvote.SimpleUpVoteManageSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own like-click listener, share-platform handler and up-vote result receiver, so user
 * actions from the header cell come back to methods of this class.
 */
public class DistilledPostsDetailActivity extends SimpleBaseActivity implements  IUpVoteResultReceiver, ElitePostsContentCell.ILickBtnClickListener, ISharePlatformManage {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.xRecycler_view)
    XRecyclerView xRecyclerView;
    @BindView(R.id.preloadingView)
    PreloadingView preloadingView;

    private PlaceholderAdapter adapter;
    private String broadcastId;
    private String tribeID;
    private DistilledHeaderView headerView;
    /**
     * Each request type keeps its own handle; starting each one as a nil object lets isIdle and
     * cancel be called before any real request exists, with no null checks.
     */
    private INetRequestHandle netRequestHandleForTribeToUser = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForBroadcastDetails = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForHaveRead = new NetRequestHandleNilObject();
    /**
     * Null until details load; the retry button uses null here to decide that details still need
     * fetching, and the share paths and read mark dereference it.
     */
    private BroadcastModel broadcastModel;
    /**
     * Caller's role in the tribe; null until requestTribeInfoToUser succeeds, and passed to
     * isNotJoinTribeTest before the share dialog opens.
     */
    private GlobalConstant.TribeUserTypeEnum userDutyInTribe;
    private String tribeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elite_posts_detail);
        ButterKnife.bind(this);
        // Extras are read under the enum constant names that newIntent uses as keys; tribeName may
        // be null because newIntent does not check it.
        tribeID = getIntent().getStringExtra(IntentExtraKeyEnum.TribeID.name());
        broadcastId = getIntent().getStringExtra(IntentExtraKeyEnum.BroadcastId.name());
        tribeName = getIntent().getStringExtra(IntentExtraKeyEnum.TribeName.name());
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //未加入岳口需要返回
                if (AppLayerTools.isNotJoinTribeTest(DistilledPostsDetailActivity.this, tribeID, userDutyInTribe)) {
                    return;
                }
                // The dialog gets the current broadcastModel; the callback below reads the field
                // again at tap time, so a refresh in between is reflected there.
                DetailsShareDialogFragment detailsShareDialogFragment = DetailsShareDialogFragment.newIntent(tribeID, broadcastModel, true);
                detailsShareDialogFragment.setOnUMShareClickListener(new DetailsShareDialogFragment.OnUMShareClickListener() {
                    @Override
                    public void onClick(int position, SHARE_MEDIA shareMedia) {
                        // position picks the share route: 0 forwards the post to
                        // ShareListActivity, 1 shares an image only, and 2 to 5 share a web link
                        // when a share URL exists; any other position does nothing.
                        switch (position) {
                            case 0:
                                // An empty image list gives an empty thumbnail string instead of
                                // calling get(0) on an empty list.
                                SharePostModel model = new SharePostModel(broadcastModel.getType().getCode(),
                                        broadcastModel.getId(),
                                        broadcastModel.getPublisherInfo().getUserIcon(),
                                        broadcastModel.getPublisherInfo().getNickName(),
                                        broadcastModel.getTitle(),
                                        broadcastModel.getImages().isEmpty() ? "" :broadcastModel.getImages().get(0).getThumbUrl(),
                                        broadcastModel.getContent(),
                                        broadcastModel.getTribeID(),
                                        broadcastModel.getTribeImg(),
                                        broadcastModel.getTribeName(),
                                        broadcastModel.getPublishTime());
                                Intent intent = ShareListActivity.newIntentFromShare(DistilledPostsDetailActivity.this, model);
                                startActivity(intent);
                                break;
                            case 1:
                                UMShareModel shareModel = new UMShareModel(shareMedia);
                                // The first image's thumbnail is used when there is one, otherwise
                                // the launcher icon resource.
                                if(!broadcastModel.getImages().isEmpty()) {
                                    shareModel.setImage(new UMImage(DistilledPostsDetailActivity.this ,broadcastModel.getImages().get(0).getThumbUrl()));
                                }else {
                                    shareModel.setImage(new UMImage(DistilledPostsDetailActivity.this , R.mipmap.icon_launch_app_btn));
                                }
                                UMShareTools.share(DistilledPostsDetailActivity.this, shareModel);
                                break;
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                // Reuses the shareModel variable declared under case 1, since
                                // every case shares one switch scope; if the share URL is empty,
                                // the model is shared with no web content.
                                shareModel = new UMShareModel(shareMedia);
                                if (!TextUtils.isEmpty(broadcastModel.getShareUrl())){
                                    UMWeb web = new UMWeb(broadcastModel.getShareUrl());
                                    web.setTitle(broadcastModel.getTitle());//标题
                                    if(!broadcastModel.getImages().isEmpty()) {
                                        web.setThumb(new UMImage(DistilledPostsDetailActivity.this ,broadcastModel.getImages().get(0).getThumbUrl()));  //缩略图
                                    }else {
                                        web.setThumb(new UMImage(DistilledPostsDetailActivity.this , R.mipmap.icon_launch_app_btn));
                                    }
                                    shareModel.setWebUrl(web);
                                }
                                UMShareTools.share(DistilledPostsDetailActivity.this, shareModel);
                                break;
                        }
                    }
                });
                detailsShareDialogFragment.show(getSupportFragmentManager(), "DetailsShareDialogFragment");
            }
        });
        //设置 linearLayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        //cell
        List<String> placeHolderList = new ArrayList<>();
        // The adapter gets one placeholder entry; the broadcast itself is shown by the header view
        // added below.
        placeHolderList.add("1");
        adapter = new PlaceholderAdapter(this, placeHolderList);
        xRecyclerView.setAdapter(adapter);
        //header
        headerView = new DistilledHeaderView(this, broadcastId, tribeID, this::onLickBtnClick, this);
        xRecyclerView.addHeaderView(headerView);
        //刷新
        xRecyclerView.setPullRefreshEnabled(true);
        // Only pull-to-refresh is used; onLoadMore is left empty because load-more is switched
        // off.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh uses refreshDistilledDetails, which reports errors by toast instead of
                // the preloading view and does not start the role or read-mark requests.
                refreshDistilledDetails(broadcastId, tribeID);
            }

            @Override
            public void onLoadMore() {
            }
        });
        //加载错误
        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry resumes at the first missing piece: the details if none are loaded,
                // otherwise the user's tribe role; if both are present, the tap does nothing.
                if (broadcastModel == null){
                    //请求详情
                    requestDistilledDetails(broadcastId, tribeID);
                }else if (userDutyInTribe == null){
                    //请求身份
                    requestTribeInfoToUser();
                }
            }
        });
        //請求
        preloadingView.showLoading();
        // The loading state stays up until requestTribeInfoToUser hides it, because the details
        // success path binds the header without hiding the preloading view.
        requestDistilledDetails(broadcastId, tribeID);
        //向點讚管理器註冊自己
        SimpleUpVoteManageSingleton.getInstance.registerUpVoteResultReceiver(this);
    }

    /**
     * Fetches the caller's role in tribeID. On success it hides the preloading view and stores the
     * role; on failure it shows the error message in the preloading view.
     */
    private void requestTribeInfoToUser() {

        // A request of this kind still in flight turns the call into a no-op, so repeated retry
        // taps cannot stack duplicate requests.
        if (!netRequestHandleForTribeToUser.isIdle()){
            return;
        }

        GetTribeInfoToUserNetRequestBean requestBean = new GetTribeInfoToUserNetRequestBean(tribeID);
        netRequestHandleForTribeToUser = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<Tribe>() {
            @Override
            public void onSuccess(Tribe domainBean) {
                preloadingView.hide();
                userDutyInTribe = domainBean.getTribeUserDuty();
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                preloadingView.hide();
                preloadingView.showError(errorBean.getMsg());
            }
        });
    }

    /**
     * Initial details load. Success stores the model, binds the header and enables the title bar's
     * right button.
     */
    private void requestDistilledDetails(String broadcastId, String tribeID) {

        if (!netRequestHandleForBroadcastDetails.isIdle()){
            return;
        }

        BroadcastDetailsNetRequestBean requestBean = new BroadcastDetailsNetRequestBean(broadcastId, tribeID);
        netRequestHandleForBroadcastDetails = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<BroadcastModel>() {
            @Override
            public void onSuccess(BroadcastModel domainBean) {
                broadcastModel = domainBean;
                headerView.bind(broadcastModel);
                titleBar.setRightButtonEnabled(true);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // A data-not-found code from the server shows the deleted-data state; every other
                // error shows the server message.
                if (errorBean.getCode() == AppErrorCodeEnum.Server_Custom_Error_DataNotFound.getCode()) {
                    preloadingView.showDataIsDeleted();
                } else {
                    preloadingView.showError(errorBean.getMsg());
                }
            }

            @Override
            public void onEnd(NetRequestResultEnum requestResult, BroadcastModel domainBean, ErrorBean errorBean) {
                // Follow-up requests start only when the overall result is SUCCESS;
                // requestHaveRead reads broadcastModel's type, so it depends on the details having
                // loaded.
                if (requestResult == NetRequestResultEnum.SUCCESS) {
                    //请求身份
                    requestTribeInfoToUser();
                    //标记为已读
                    requestHaveRead();
                }
            }
        });
    }

    /**
     * Pull-to-refresh variant that shares its handle with requestDistilledDetails, so an initial
     * load and a refresh cannot run together. Both outcomes end the refresh animation; success
     * rebinds the header, while failure only shows a toast and keeps the previous model.
     */
    private void refreshDistilledDetails(String broadcastId, String tribeID) {

        if (!netRequestHandleForBroadcastDetails.isIdle()){
            return;
        }

        BroadcastDetailsNetRequestBean requestBean = new BroadcastDetailsNetRequestBean(broadcastId, tribeID);
        netRequestHandleForBroadcastDetails = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<BroadcastModel>() {
            @Override
            public void onSuccess(BroadcastModel domainBean) {
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                broadcastModel = domainBean;
                headerView.bind(broadcastModel);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                Toast.makeText(DistilledPostsDetailActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Marks the broadcast as read on the server; no listener is passed, so nothing here reacts to
     * the result.
     */
    private void requestHaveRead() {

        if (!netRequestHandleForHaveRead.isIdle()){
            return;
        }

        // Uses the loaded model's type code, which is why this runs only after the details have
        // arrived.
        BroadcastReadNetRequestBean requestBean = new BroadcastReadNetRequestBean(broadcastId, broadcastModel.getType().getCode(), tribeID);
        netRequestHandleForHaveRead = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, null);
    }

    /**
     * 点赞
     */
    @Override
    public void onLickBtnClick(BroadcastModel broadcastModel) {
        // Rapid repeat taps are dropped before they reach the up-vote manager.
        if (SimpleFastDoubleClick.isFastDoubleClick()) {
            return;
        }
        // The result comes back through onReceiveUpVoteResult, since this activity registered
        // itself as a receiver in onCreate.
        SimpleUpVoteManageSingleton.getInstance.upVote(tribeID, broadcastModel, this);
    }

    @Override
    public void onUMShareButtonClick(SHARE_MEDIA shareMedia, BroadcastModel broadcastModel) {
        //点击分享
        MobclickAgent.onEvent(DistilledPostsDetailActivity.this, "TaskKaButtonButton");
        UMShareModel shareModel = new UMShareModel(shareMedia);
        // SINA gets text plus an image (first thumbnail or launcher icon); the text is set only
        // for Distilled-type broadcasts. Other platforms get a web card with title, thumbnail and
        // a tribe-name description, but only when a share URL exists; otherwise the model is
        // shared without web content.
        if(shareMedia == SHARE_MEDIA.SINA){
            if (broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Distilled) {
                shareModel.setText("【" + tribeName  + "】发布了一条精华内容: " + broadcastModel.getTitle() + "@一刚APP" + broadcastModel.getShareUrl());
            }
            if (!broadcastModel.getImages().isEmpty()) {
                shareModel.setImage(new UMImage(this ,broadcastModel.getImages().get(0).getThumbUrl()));
            }else {
                shareModel.setImage(new UMImage(this , R.mipmap.icon_launch_app_btn));
            }
        }else {
            if (!TextUtils.isEmpty(broadcastModel.getShareUrl())){
                UMWeb web = new UMWeb(broadcastModel.getShareUrl());
                web.setTitle(broadcastModel.getTitle());//标题
                if(!broadcastModel.getImages().isEmpty()) {
                    web.setThumb(new UMImage(this ,broadcastModel.getImages().get(0).getThumbUrl()));  //缩略图
                }else {
                    web.setThumb(new UMImage(this , R.mipmap.icon_launch_app_btn));
                }
                web.setDescription(broadcastModel.getTribeName() + "更新了一条精华内容:,请注意查收!");//描述
                shareModel.setWebUrl(web);
            }
        }
        UMShareTools.share(this, shareModel);
    }

    @Override
    public void onAppChatShareButtonClick(BroadcastModel broadcastModel) {
        // Logs an analytics event, then forwards the post to ShareListActivity with the same
        // fields the dialog's position 0 uses.
        MobclickAgent.onEvent(DistilledPostsDetailActivity.this, "DistilledActionButton");
        SharePostModel model = new SharePostModel(broadcastModel.getType().getCode(),
               broadcastModel.getId(),
                broadcastModel.getPublisherInfo().getUserIcon(),
                broadcastModel.getPublisherInfo().getNickName(),
                broadcastModel.getTitle(),
                broadcastModel.getImages().isEmpty() ? "" :broadcastModel.getImages().get(0).getThumbUrl(),
                broadcastModel.getContent(),
                broadcastModel.getTribeID(),
                broadcastModel.getTribeImg(),
                broadcastModel.getTribeName(),
                broadcastModel.getPublishTime());
        Intent intent = ShareListActivity.newIntentFromShare(DistilledPostsDetailActivity.this, model);
        startActivity(intent);
    }

    /**
     * 点赞结果回调
     */
    @Override
    public void onReceiveUpVoteResult(IUpVoteObject upVoteObject) {
        // Rebinds from the stored broadcastModel rather than from upVoteObject, so the header
        // shows a change only if that change is reflected in the stored model.
        headerView.bind(broadcastModel);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending details and role requests and unregisters from the up-vote manager
        // before the activity is torn down.
        netRequestHandleForBroadcastDetails.cancel();
        netRequestHandleForTribeToUser.cancel();
        SimpleUpVoteManageSingleton.getInstance.unregisterUpVoteResultReceiver(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Unregistering here too removes the receiver as soon as the screen starts closing, before
        // onDestroy runs.
        SimpleUpVoteManageSingleton.getInstance.unregisterUpVoteResultReceiver(this);
    }

    /**
     * The constant names serve as intent extra keys for both newIntent and onCreate.
     */
    private enum IntentExtraKeyEnum{
        TribeID,
        BroadcastId,
        TribeName,
    }

    public static Intent newIntent(Context context, String tribeId, String tribeName, String broadcastId) throws Exception{

        // A null context or an empty tribe or broadcast ID throws; tribeName may be null or empty.
        if (context == null || TextUtils.isEmpty(tribeId) || TextUtils.isEmpty(broadcastId)){
            throw new SimpleIllegalArgumentException("参数 context | tribeID |tribeName| broadcastId 为空.");
        }

        Intent intent = new Intent(context, DistilledPostsDetailActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TribeID.name(), tribeId);
        intent.putExtra(IntentExtraKeyEnum.BroadcastId.name(), broadcastId);
        intent.putExtra(IntentExtraKeyEnum.TribeName.name(), tribeName);
        return intent;
    }
}
