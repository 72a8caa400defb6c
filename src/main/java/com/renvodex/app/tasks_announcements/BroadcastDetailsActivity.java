/*
 * Shows one task or announcement from a tribe: a scrollable list whose single header view carries
 * all of the content, plus share, join and pull-to-refresh actions. onCreate reads the broadcast
 * and tribe ids from the intent and requests the details. A successful load builds the header and
 * enables the share button. It then asks for the user's role and member count in the tribe and
 * marks the item as read. Each request keeps its own handle, which blocks a second copy while one
 * is running and is cancelled in finish. EventBus events from elsewhere in the app keep the shown
 * model and the user's role current.
 */
package com.renvodex.app.tasks_announcements;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.views.BaseControl;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.app_dialog.ClockCompleteDialogFragment;
import com.renvodex.app.app_dialog.DetailsShareDialogFragment;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.save_long_image.PostJiepingDialogFragment;
import com.renvodex.app.share_list.ShareListActivity;
import com.renvodex.app.share_list.SharePostModel;
import com.renvodex.app.tools.AppLayerTools;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.share.UMShareModel;
import com.share.UMShareTools;
import com.telvolor.SimpleBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import core_lib.domainbean_model.BroadcastDetails.BroadcastDetailsNetRequestBean;
import core_lib.domainbean_model.BroadcastRead.BroadcastReadNetRequestBean;
import core_lib.domainbean_model.CancelJoin.CancelJoinNetRequestBean;
import core_lib.domainbean_model.CancelJoin.CancelJoinNetRespondBean;
import core_lib.domainbean_model.GetTribeInfoToUser.GetTribeInfoToUserNetRequestBean;
import core_lib.domainbean_model.JoinTask.JoinTaskNetRequestBean;
import core_lib.domainbean_model.JoinTask.JoinTaskNetRespondBean;
import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppErrorCodeEnum;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.BroadcastModelChangeEvent;
import core_lib.event_bus.TribeUpdateEvent;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//广播的详细信息
public class BroadcastDetailsActivity extends SimpleBaseActivity implements ISharePlatformManage{
    /**
     * Kept to 23 characters, the longest tag that Log.isLoggable accepts on older Android
     * releases.
     */
    private static final String TAG = "BroadcastDetailsActivit";

    /**
     * The constant names, "BroadcastId" and "TribeID", are the extra keys written by newIntent and
     * read back in onCreate, so renaming a constant changes both sides together.
     */
    private enum IntentExtraKeyEnum{
        BroadcastId,
        TribeID
    }

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.xRecycler_view)
    XRecyclerView xRecyclerView;
    @BindView(R.id.preloadingView)
    PreloadingView preloadingView;

    /**
     * Null until the first details request succeeds. The share button, the preloading retry and
     * the header listeners all rely on it once set, and refreshes and update events replace it.
     */
    private BroadcastModel broadcastModel;

    /**
     * Null until the tribe info request succeeds or a matching TribeUpdateEvent arrives. It is
     * handed to AppLayerTools.isNotJoinTribeTest before sharing or joining.
     */
    private GlobalConstant.TribeUserTypeEnum    userDutyInTribe;//用户在当前部落中的职务
    /**
     * Member count passed to the long-image dialog. It stays 0 until the tribe info request
     * succeeds.
     */
    private int tribeUserCount = 0;

    /**
     * Created once, by createHeaderView on the first successful load. It is an
     * AnnouncementsHeaderView or a TaskHeaderView depending on the broadcast type, and later data
     * reaches it only through bind.
     */
    private BaseControl headerView;//头

    private String broadcastId;
    private String tribeID;
    /**
     * Holds a one-element placeholder list, so the recycler has a body row under the header.
     */
    private PlaceholderAdapter adapter;

    /**
     * Every handle starts as a NetRequestHandleNilObject, so isIdle and cancel can be called
     * before any request has been sent, without a null check. Each is replaced by the handle that
     * requestDomainBean returns.
     */
    private INetRequestHandle netRequestHandleForTribeToUser = new NetRequestHandleNilObject();
    private INetRequestHandle   netRequestHandleForBroadcastDetails = new NetRequestHandleNilObject();
    private INetRequestHandle   netRequestHandleForHaveRead = new NetRequestHandleNilObject();
    private INetRequestHandle   netRequestHandleForJoinTask = new NetRequestHandleNilObject();
    private INetRequestHandle   netRequestHandleForCancelJoinTask = new NetRequestHandleNilObject();

    /**
     * Rejects a null context or an empty id with SimpleIllegalArgumentException. Callers must
     * catch it, and any intent built here always carries both extras.
     */
    public static Intent newIntent(Context context, String broadcastId, String tribeId) throws SimpleIllegalArgumentException {
        if (context == null || TextUtils.isEmpty(broadcastId) || TextUtils.isEmpty(tribeId)) {
            throw new SimpleIllegalArgumentException("参数不合法.");
        }

        Intent intent = new Intent(context, BroadcastDetailsActivity.class);
        if (TextUtils.isEmpty(broadcastId) == false) {
            intent.putExtra(IntentExtraKeyEnum.BroadcastId.name(), broadcastId);
        }
        if (TextUtils.isEmpty(tribeId) == false) {
            intent.putExtra(IntentExtraKeyEnum.TribeID.name(), tribeId);
        }
        return intent;
    }

    /**
     * Shares through the UM share SDK. Sina gets a plain text line that ends with the share URL,
     * plus an image: the first image's thumbnail, or the launcher icon when there are no images.
     * Every other platform gets a web card, built only when the share URL is non-empty. Its
     * description depends on the type and, for tasks, on whether the user has joined. A type that
     * is neither Task nor Announcements gets no description. With an empty URL the model reaches
     * UMShareTools.share with no content set.
     */
    @Override
    public void onUMShareButtonClick(SHARE_MEDIA platform, BroadcastModel broadcastModel) {
        MobclickAgent.onEvent(this,"TaskKaButtonButton");
        UMShareModel umShareModel = new UMShareModel(platform);
        if (platform == SHARE_MEDIA.SINA)
        {
            if (broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Task) {
                umShareModel.setText("【" + broadcastModel.getTribeName() + "】发布了一条新活动: " + broadcastModel.getTitle() + "@一刚APP" + broadcastModel.getShareUrl());
            }
            else {
                umShareModel.setText("【" + broadcastModel.getTribeName() + "】发布了一条新公告: " + broadcastModel.getTitle() + "@一刚APP" + broadcastModel.getShareUrl());
            }
            if (broadcastModel.getImages().isEmpty() == false) {
                umShareModel.setImage(new UMImage(this, broadcastModel.getImages().get(0).getThumbUrl()));
            } else {
                umShareModel.setImage(new UMImage(this,R.mipmap.icon_launch_app_btn));
            }
        }
        else {
            if (TextUtils.isEmpty(broadcastModel.getShareUrl()) == false) {
                UMWeb web = new UMWeb(broadcastModel.getShareUrl());
                web.setTitle(broadcastModel.getTitle());
                if (broadcastModel.getImages().isEmpty() == false) {
                    web.setThumb(new UMImage(this, broadcastModel.getImages().get(0).getThumbUrl()));
                } else {
                    web.setThumb(new UMImage(this,R.mipmap.icon_launch_app_btn));
                }

                if (broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Task) {
                    if (broadcastModel.isJoin()) {
                        web.setDescription(broadcastModel.getTribeName() + "我已打卡,离登顶就差你一下!");
                    }
                    else {
                        web.setDescription(broadcastModel.getTribeName() + "需要你,和我一起卡一下!");
                    }
                } else if (broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Announcements) {
                    web.setDescription(broadcastModel.getTribeName() + "更新了一条公告,请注意查收!");
                }

                umShareModel.setWebUrl(web);
            }
        }
        UMShareTools.share(this,umShareModel);
    }

    @Override
    public void onAppChatShareButtonClick(BroadcastModel broadcastModel) {
        // The analytics event name follows the type: announcements log one name, and any other
        // type logs the task name.
        MobclickAgent.onEvent(this,broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Announcements ? "AnnouncementsActionButton" : "TaskActionButton");
        // The post model takes the first image's thumbnail, or an empty string when there are no
        // images. It hands the broadcast to ShareListActivity for sharing inside the app.
        SharePostModel sharePostModel = new SharePostModel(
                broadcastModel.getType().getCode(),
                broadcastModel.getId(),
                broadcastModel.getPublisherInfo().getUserIcon(),
                broadcastModel.getPublisherInfo().getNickName(),
                broadcastModel.getTitle(),
                broadcastModel.getImages().isEmpty() ? "" : broadcastModel.getImages().get(0).getThumbUrl(),
                broadcastModel.getContent(),
                broadcastModel.getTribeID(),
                broadcastModel.getTribeImg(),
                broadcastModel.getTribeName(),
                broadcastModel.getPublishTime()
        );

        startActivity(ShareListActivity.newIntentFromShare(this,sharePostModel));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26, a translucent or floating activity that requests a fixed orientation makes
        // the platform throw. For that case the orientation in mActivityInfo is cleared before
        // super.onCreate runs.
        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.O && isTranslucentOrFloating()){
            boolean result = fixOrientation();
            DebugLog.e(TAG, "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_details);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

        // Both extras are read under the same enum-name keys that newIntent wrote.
        broadcastId = getIntent().getStringExtra(IntentExtraKeyEnum.BroadcastId.name());
        tribeID = getIntent().getStringExtra(IntentExtraKeyEnum.TribeID.name());

        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Stays disabled until requestBroadcastDetails succeeds, because the share dialog and its
        // handlers read broadcastModel.
        titleBar.setRightButtonEnabled(false);
        titleBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The membership test gets userDutyInTribe, which may still be null if the tribe
                // info request has not returned.
                if (AppLayerTools.isNotJoinTribeTest(BroadcastDetailsActivity.this,tribeID,userDutyInTribe)) {
                    return;
                }
                DetailsShareDialogFragment fragment = DetailsShareDialogFragment.newIntent(tribeID,broadcastModel,false);//分享的dialog
                fragment.setOnUMShareClickListener(new DetailsShareDialogFragment.OnUMShareClickListener() {
                    @Override
                    public void onClick(int position, SHARE_MEDIA share_MEDIA) {
                        // The dialog position selects the share style. 0 opens in-app sharing, 1
                        // sends text plus an image, and 2 through 5 send a web card. Any other
                        // position does nothing.
                        switch (position)
                        {
                            case 0://app内分享
                            {
                                MobclickAgent.onEvent(BroadcastDetailsActivity.this,broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Announcements ? "AnnouncementsActionButton" : "TaskActionButton");
                                SharePostModel model = new SharePostModel(
                                        broadcastModel.getType().getCode(),
                                        broadcastModel.getId(),
                                        broadcastModel.getPublisherInfo().getUserIcon(),
                                        broadcastModel.getPublisherInfo().getNickName(),
                                        broadcastModel.getTitle(),
                                        broadcastModel.getImages().isEmpty() ? "" : broadcastModel.getImages().get(0).getThumbUrl(),
                                        broadcastModel.getContent(),
                                        broadcastModel.getTribeID(),
                                        broadcastModel.getTribeImg(),
                                        broadcastModel.getTribeName(),
                                        broadcastModel.getPublishTime()
                                );

                                Intent intent = ShareListActivity.newIntentFromShare(BroadcastDetailsActivity.this,model);//应用内分享
                                startActivity(intent);
                            }
                            break;
                            case 1:
                            {
                                // Same text-and-image build as the Sina branch of
                                // onUMShareButtonClick, but for whichever platform the dialog
                                // passed in.
                                UMShareModel model = new UMShareModel(share_MEDIA);
                                if (broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Task) {
                                    model.setText("【" + broadcastModel.getTribeName() + "】发布了一条新活动: " + broadcastModel.getTitle() + "@一刚APP" + broadcastModel.getShareUrl());
                                }
                                else {
                                    model.setText("【" + broadcastModel.getTribeName() + "】发布了一条新公告: " + broadcastModel.getTitle() + "@一刚APP" + broadcastModel.getShareUrl());
                                }

                                if (broadcastModel.getImages().isEmpty() == false) {
                                    model.setImage(new UMImage(BroadcastDetailsActivity.this, broadcastModel.getImages().get(0).getThumbUrl()));
                                } else {
                                    model.setImage(new UMImage(BroadcastDetailsActivity.this,R.mipmap.icon_launch_app_btn));
                                }

                                UMShareTools.share(BroadcastDetailsActivity.this,model);
                            }
                            break;
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            {
                                UMShareModel model = new UMShareModel(share_MEDIA);
                                // When the share URL is empty, no web card is set and the model is
                                // shared bare, as in onUMShareButtonClick.
                                if (TextUtils.isEmpty(broadcastModel.getShareUrl()) == false) {
                                    UMWeb web = new UMWeb(broadcastModel.getShareUrl());
                                    web.setTitle(broadcastModel.getTitle());
                                    if (broadcastModel.getImages().isEmpty() == false) {
                                        web.setThumb(new UMImage(BroadcastDetailsActivity.this, broadcastModel.getImages().get(0).getThumbUrl()));
                                    } else {
                                        web.setThumb(new UMImage(BroadcastDetailsActivity.this,R.mipmap.icon_launch_app_btn));
                                    }

                                    if (broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Task) {
                                        if (broadcastModel.isJoin()) {
                                            web.setDescription(broadcastModel.getTribeName() + "我已打卡,离登顶就差你一下!");
                                        }
                                        else {
                                            web.setDescription(broadcastModel.getTribeName() + "需要你,和我一起卡一下!");
                                        }
                                    } else if (broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Announcements) {
                                        web.setDescription(broadcastModel.getTribeName() + "更新了一条公告,请注意查收!");
                                    }

                                    model.setWebUrl(web);
                                }

                                UMShareTools.share(BroadcastDetailsActivity.this,model);
                            }
                            break;
                        }
                    }
                });
                fragment.show(getSupportFragmentManager(), "DetailsShareDialogFragment");
            }
        });
        titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap that follows the previous one too quickly, so a double tap does
                // not start two scroll animations.
                if (SimpleFastDoubleClick.isFastDoubleClick()) {
                    return;
                }

                xRecyclerView.smoothScrollToPosition(0);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        // One dummy entry is enough, because all of the broadcast content sits in the header added
        // by createHeaderView.
        List<String> data = new ArrayList<>();
        data.add("1");
        adapter = new PlaceholderAdapter(this,data);
        xRecyclerView.setAdapter(adapter);
        // Pull-to-refresh reloads through refreshBroadcastDetails. It relies on headerView, which
        // exists only after the first load succeeds. Load-more is off because there is only ever
        // one item.
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshBroadcastDetails(broadcastId,tribeID);
            }

            @Override
            public void onLoadMore() {

            }
        });

        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries whichever step failed. With no model, it reloads the details, whose
                // success also fetches the tribe info. With a model but no role, it fetches only
                // the tribe info. If both are present, the tap does nothing.
                if (broadcastModel == null) {
                    requestBroadcastDetails(broadcastId,tribeID);
                }
                else {
                    if (userDutyInTribe == null) {
                        requestTribeInfoToUser();
                    }
                }
            }
        });
        // The loading state stays up until requestTribeInfoToUser succeeds and hides it, so the
        // user sees the page only after both the details and the role are known.
        preloadingView.showLoading();

        requestBroadcastDetails(broadcastId,tribeID);

        // Registers last, after the views are bound and the first request is sent. finish undoes
        // the registration.
        EventBus.getDefault().register(this);
    }

    /**
     * Does nothing when a header already exists or there is no model, so the header is added to
     * the recycler only once. Each header kind gets a long-image handler that opens the
     * share-image dialog with the current member count. Only the task header also gets a join
     * handler.
     */
    private void createHeaderView(BroadcastModel broadcastModel) {
        if (headerView != null || broadcastModel == null) {
            return;
        }


        // Sets the title from the type: announcements get one title, and every other type gets the
        // task title.
        titleBar.setTitle(broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Announcements ? "公告详情" : "活动详情");
        if (broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Announcements) {
            headerView = new AnnouncementsHeaderView(this,this);
            ((AnnouncementsHeaderView)headerView).setLongImageviewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostJiepingDialogFragment.newIntent(broadcastModel,tribeUserCount).show(getSupportFragmentManager(),"PostJiepingDialogFragment");
                }
            });
        }
        else {
            headerView = new TaskHeaderView(this,broadcastId,tribeID,this);
            ((TaskHeaderView)headerView).setOnJoinTaskCardClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppLayerTools.isNotJoinTribeTest(BroadcastDetailsActivity.this,tribeID,userDutyInTribe)) {
                        return;
                    }
                    // Joining passes the activity's current broadcastModel, and requestJoinTask
                    // edits that object in place.
                    requestJoinTask(broadcastModel);
                }
            });
            ((TaskHeaderView)headerView).setLongImageviewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostJiepingDialogFragment.newIntent(broadcastModel,tribeUserCount).show(getSupportFragmentManager(),"PostJiepingDialogFragment");
                }
            });
        }

        // The header is added before bind, so the first data is drawn into a view the recycler
        // already shows.
        xRecyclerView.addHeaderView(headerView);

        headerView.bind(broadcastModel);
    }



    //请求部落中用户的信息
    private void requestTribeInfoToUser() {
        // Returns while an earlier tribe info request is still running, so the retry button cannot
        // start a duplicate.
        if (netRequestHandleForTribeToUser.isIdle() == false) {
            return;
        }

        GetTribeInfoToUserNetRequestBean requestBean = new GetTribeInfoToUserNetRequestBean(tribeID);
        netRequestHandleForTribeToUser = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<Tribe>() {
            @Override
            public void onSuccess(Tribe tribe) {
                // Stores the role and the member count, then hides the preloading view. This
                // success is the last step before the page is shown.
                userDutyInTribe = tribe.getTribeUserDuty();
                tribeUserCount = tribe.getTribeUserCount();
                preloadingView.hide();
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                preloadingView.showError(errorBean.getMsg());
            }
        });
    }

    //请求广播详情
    private void requestBroadcastDetails(String broadcastId, String tribeId) {
        // The same handle serves both this first load and refreshBroadcastDetails, so neither can
        // start while the other is running.
        if (netRequestHandleForBroadcastDetails.isIdle() == false) {
            return;
        }

        BroadcastDetailsNetRequestBean requestBean = new BroadcastDetailsNetRequestBean(broadcastId,tribeId);
        netRequestHandleForBroadcastDetails = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<BroadcastModel>() {
            @Override
            public void onSuccess(BroadcastModel broadcastModel) {
                // Stores the model before building the header. The header listeners and
                // requestHaveRead read this field rather than the callback argument.
                BroadcastDetailsActivity.this.broadcastModel  = broadcastModel;
                createHeaderView(BroadcastDetailsActivity.this.broadcastModel);
                titleBar.setRightButtonEnabled(true);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // A data-not-found code from the server shows the deleted-content state instead of
                // the generic error with a retry.
                if (errorBean.getCode() == AppErrorCodeEnum.Server_Custom_Error_DataNotFound.getCode()) {
                    preloadingView.showDataIsDeleted();
                }
                else {
                    preloadingView.showError(errorBean.getMsg());
                }
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, BroadcastModel sourceDomainBean, ErrorBean errorBean) {
                // The follow-up requests run only after a successful load: the tribe info, then
                // the read mark. requestHaveRead needs broadcastModel's type.
                if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                    requestTribeInfoToUser();
                    requestHaveRead();
                }
            }
        });
    }

    //请求刷新广播信息
    private void refreshBroadcastDetails(String broadcastId, String tribeId) {
        // Unlike requestBroadcastDetails, success here only rebinds the existing header. It does
        // not rebuild the header or repeat the tribe info and read requests.
        if (netRequestHandleForBroadcastDetails.isIdle() == false) {
            return;
        }

        BroadcastDetailsNetRequestBean requestBean = new BroadcastDetailsNetRequestBean(broadcastId,tribeId);
        netRequestHandleForBroadcastDetails = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<BroadcastModel>() {
            @Override
            public void onSuccess(BroadcastModel broadcastModel) {
                // Both completion calls run on success and on failure, so the pull-to-refresh
                // indicator always stops.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                BroadcastDetailsActivity.this.broadcastModel  = broadcastModel;
                headerView.bind(broadcastModel);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                Toast.makeText(BroadcastDetailsActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //请求标记已读
    private void requestHaveRead() {
        // Sends the read mark with the broadcast id, the type code and the tribe id. It passes a
        // null listener, so nothing here waits for the result.
        if (netRequestHandleForHaveRead.isIdle() == false) {
            return;
        }

        BroadcastReadNetRequestBean requestBean = new BroadcastReadNetRequestBean(broadcastId,broadcastModel.getType().getCode(),tribeID);
        netRequestHandleForHaveRead = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean,null);
    }

    //参与活动请求
    private void requestJoinTask(final BroadcastModel model) {
        // Returns while an earlier join request is running, so repeated taps send only one join.
        if (netRequestHandleForJoinTask.isIdle() == false) {
            return;
        }

        JoinTaskNetRequestBean requestBean = new JoinTaskNetRequestBean(model.getId(), LoginManageSingleton.getInstance.getUserId(),model.getTribeID());
        // onBegin shows the progress dialog and onEnd dismisses it, so the dialog covers the
        // request whether it succeeds or fails.
        netRequestHandleForJoinTask = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean,new IRespondBeanAsyncResponseListener<JoinTaskNetRespondBean>() {
            @Override
            public void onBegin() {
                SimpleProgressDialogTools.show(BroadcastDetailsActivity.this);
            }

            @Override
            public void onSuccess(JoinTaskNetRespondBean joinTaskNetRespondBean) {
                // The completion dialog gets the tribe id, the task id and the id from the join
                // response. An exception there is printed and does not stop the local update
                // below.
                try {
                    ClockCompleteDialogFragment.newIntent(model.getTribeID(),model.getId(),joinTaskNetRespondBean.getId()).show(getSupportFragmentManager(),"ClockCompleteDialogFragment");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Updates the model in place. For example, a join count of 4 becomes 5, and the
                // logged-in user's data is appended to the joined users list. The UPDATE event
                // tells other screens about the change, and this activity's own onEvent can rebind
                // the header with it.
                model.setJoin(true);
                model.setJoinCount(model.getJoinCount() + 1);
                model.getJoinUserList().add(LoginManageSingleton.getInstance.getLatestLoginNetRespondBean());
                EventBus.getDefault().post(new BroadcastModelChangeEvent(GlobalConstant.DataChangeTypeEnum.UPDATE,model));
                ((TaskHeaderView)headerView).joinNumberTextView.setText(model.getJoinCount() + "人参与");
                Toast.makeText(BroadcastDetailsActivity.this, "已打卡", Toast.LENGTH_SHORT).show();
                //更新按钮的样式
                ((TaskHeaderView)headerView).taskCardButton.setEnabled(false);
                ((TaskHeaderView)headerView).taskCardButton.setBackgroundResource(R.mipmap.icon_has_clock);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(BroadcastDetailsActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd() {
                SimpleProgressDialogTools.dismiss(BroadcastDetailsActivity.this);
            }
        });
    }

    //取消参与活动
    private void requestCancelJoinTask(final BroadcastModel model) {
        if (netRequestHandleForCancelJoinTask.isIdle() == false) {
            return;
        }

        // Mirrors requestJoinTask in reverse: it clears the join flag, lowers the count by one and
        // restores the join button's text, enabled state and background.
        CancelJoinNetRequestBean requestBean = new CancelJoinNetRequestBean(model.getId(), LoginManageSingleton.getInstance.getUserId(),model.getTribeID());
        netRequestHandleForCancelJoinTask = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<CancelJoinNetRespondBean>() {
            @Override
            public void onBegin() {
                SimpleProgressDialogTools.show(BroadcastDetailsActivity.this);
            }

            @Override
            public void onSuccess(CancelJoinNetRespondBean cancelJoinNetRespondBean) {
                Toast.makeText(BroadcastDetailsActivity.this, "取消参与", Toast.LENGTH_SHORT).show();
                ((TaskHeaderView)headerView).taskCardButton.setText("参与");
                //更新按钮的样式
                ((TaskHeaderView)headerView).taskCardButton.setEnabled(true);
                ((TaskHeaderView)headerView).taskCardButton.setBackgroundResource(R.drawable.shape_task_card_button_bg);

                model.setJoin(false);
                // For example, a count of 5 becomes 4. The change goes out as the same UPDATE
                // event that requestJoinTask posts.
                model.setJoinCount(model.getJoinCount() - 1);
                EventBus.getDefault().post(new BroadcastModelChangeEvent(GlobalConstant.DataChangeTypeEnum.UPDATE,model));
                ((TaskHeaderView)headerView).joinNumberTextView.setText(model.getJoinCount() + "人参与");
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(BroadcastDetailsActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd() {
                SimpleProgressDialogTools.dismiss(BroadcastDetailsActivity.this);
            }
        });
    }

    @Override
    public void finish() {
        // Releases the progress dialog tools before the activity finishes.
        SimpleProgressDialogTools.finish(this);
        super.finish();
        // Called after super.finish so the slide animation applies to this closing transition.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        EventBus.getDefault().unregister(this);
        // Cancels every pending request, so no callback updates views or models after the screen
        // is closing.
        netRequestHandleForBroadcastDetails.cancel();
        if (netRequestHandleForHaveRead != null) {
            netRequestHandleForHaveRead.cancel();
        }
        netRequestHandleForTribeToUser.cancel();
        netRequestHandleForJoinTask.cancel();
        netRequestHandleForCancelJoinTask.cancel();

        // headerView is null when no load ever succeeded, so unbind runs only on a header that
        // exists.
        if (headerView != null) {
            headerView.unbind();
        }
    }

    @Override
    protected void onDestroy() {
        // finish has usually unregistered already, so the isRegistered check keeps a second
        // unregister from running when the activity is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BroadcastModelChangeEvent event) {
        // Reacts only to events whose model equals the one shown here. Events for other broadcasts
        // are ignored.
        if (event.getBroadcastModel().equals(broadcastModel) == false) {
            return;
        }

        // Only UPDATE events are handled. The event's object replaces the stored model and is
        // rebound into the header.
        if (event.getDataChangeTypeEnum() == GlobalConstant.DataChangeTypeEnum.UPDATE) {
            broadcastModel = event.getBroadcastModel();
            headerView.bind(broadcastModel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TribeUpdateEvent event) {
        // Ignores updates for other tribes. For this tribe it replaces the role that is checked
        // before sharing and joining.
        if (TextUtils.equals(event.getTribe().getTribeID(),tribeID) == false) {
            return;
        }

        userDutyInTribe = event.getTribe().getDuty();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI, so the share SDK receives replies from the
        // third-party apps it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses reflection to set the private mActivityInfo's screenOrientation to -1, which is
     * ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED. It returns false when the field cannot be
     * reached, and onCreate only logs that result.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses reflection to read the Window styleable array from the internal resources and call the
     * hidden ActivityInfo.isTranslucentOrFloating on this theme's attributes. Any reflection
     * failure is printed and reported as false.
     */
    private boolean isTranslucentOrFloating(){
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean)m.invoke(null, ta);
            // Recycles the TypedArray once its value has been read, as the obtainStyledAttributes
            // contract requires.
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26, drops orientation requests from a translucent or floating theme, so the
        // platform never sees a fixed orientation there. Every other case goes on to the normal
        // implementation.
        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.O && isTranslucentOrFloating()){
            DebugLog.i(TAG,"avoid calling setRequestedOrientation when Oreo.");
            return;
        }else{
            super.setRequestedOrientation(requestedOrientation);
        }
    }
}
