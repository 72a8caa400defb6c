/*
 * Shows one tribe's announcement or task list as a paged, pull-to-refresh list, and lets a user
 * open, upvote, share or publish entries. newInstance packs the arguments, onCreate unpacks them
 * and builds the adapter over the cached first-page response, and onViewCreated wires the views,
 * starts the first load only when nothing is cached, and asks the server to clear this type's
 * unread count. requestBroadcastList and requestClearEventTribeUnRead each keep one in-flight
 * handle, and both share the preloading view, so neither hides it while the list request is still
 * running. Event bus events, upvote results and onResume redraw the rows from the same cached
 * list, and onDestroyView cancels both requests and undoes the registrations made in
 * onViewCreated.
 */
package com.renvodex.app.tasks_announcements;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.cache.Cache;
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.simple_network_engine.core.domain.model.ListRequestTypeEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.PostUnReadCountManageSingleton;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.GuideDialogFragmentNew7;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.share_list.ShareListActivity;
import com.renvodex.app.share_list.SharePostModel;
import com.renvodex.app.task_ranking.TaskRankingListActivity;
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
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.BroadcastModelChangeEvent;
import core_lib.event_bus.SubmitBroadcastSuccEvent;
import core_lib.event_bus.UserClearReadNumberEvent;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.FirstMarkManage;
import core_lib.upvote.IUpVoteObject;
import core_lib.upvote.IUpVoteResultReceiver;
import core_lib.upvote.SimpleUpVoteManageSingleton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公告/活动 列表 fragment
 */
public class BroadcastListFragment extends Fragment implements ISharePlatformManage, IUpVoteResultReceiver, BroadcastContentCell.ILickBtnClickListener {

    /**
     * Keys for the arguments bundle, used through name(), so newInstance and onCreate must use the
     * same constants to find each value.
     */
    private static enum IntentExtraKeyEnum {
        Tribe,
        BroadcastTypeEnum,
        FromShare,//从分享里面来的，点击条目发送分享，不进详情
        FromShareTargetID,//用于从IM分享,用于存储要分享目标的 ID
    }

    /**
     * Adds space pixels below each row whose layout position is greater than 1. For example, with
     * space 10, rows at positions 0 and 1 get a bottom offset of 0, and the row at position 2 gets
     * 10.
     */
    public class ContentListItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public ContentListItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            //前两个位置不设底部间隔
            if (position > 1) {
                outRect.bottom = space;
            }
        }
    }

    /**
     * Checks that tribe and typeEnum are present and throws SimpleIllegalArgumentException if
     * either is null, so a fragment never exists without them. fromShare is always stored, while
     * fromShareTargetID is stored only when it is non-empty.
     */
    public static BroadcastListFragment newInstance(Tribe tribe, GlobalConstant.BroadcastTypeEnum typeEnum, boolean fromShare, String fromShareTargetID) throws SimpleIllegalArgumentException {
        if (tribe == null) {
            throw new SimpleIllegalArgumentException("入参 tribe 为空.");
        }
        if (typeEnum == null) {
            throw new SimpleIllegalArgumentException("入参 typeEnum 为空.");
        }

        BroadcastListFragment broadcastListFragment = null;
        broadcastListFragment = new BroadcastListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentExtraKeyEnum.Tribe.name(), tribe);
        bundle.putSerializable(IntentExtraKeyEnum.BroadcastTypeEnum.name(), typeEnum);
        bundle.putBoolean(IntentExtraKeyEnum.FromShare.name(), fromShare);
        // A null or empty target ID is left out of the bundle, so onCreate keeps the field's
        // default of "".
        if (!TextUtils.isEmpty(fromShareTargetID)) {
            bundle.putString(IntentExtraKeyEnum.FromShareTargetID.name(), fromShareTargetID);
        }
        broadcastListFragment.setArguments(bundle);
        return broadcastListFragment;
    }

    /**
     * Filled in onCreate from the arguments bundle; tribe and typeEnum are non-null because
     * newInstance rejects null values.
     */
    private Tribe tribe;
    private GlobalConstant.BroadcastTypeEnum typeEnum;
    private boolean fromShare;
    /**
     * Stays "" when the argument was left out; it is the team session ID used when sending a share
     * card in fromShare mode.
     */
    private String fromShareTargetID = "";

    /**
     * Created once in onCreate and kept across view recreations; onViewCreated attaches it to each
     * new RecyclerView.
     */
    private BroadcastAdapter adapter;
    private View view;

    /**
     * Starts as a nil handle so the isIdle check in requestBroadcastList works before the first
     * request. Each request replaces it, and onDestroyView cancels it.
     */
    private INetRequestHandle netRequestHandleForBroadcastList = new NetRequestHandleNilObject();
    /**
     * Always looks up the cache with an offset-0 request for this tribe and type. This is the same
     * key that onViewCreated tests with hasCache, so every caller reads the one cached list
     * response.
     */
    private BroadcastListNetRespondBean getListDataSource() {
        return (BroadcastListNetRespondBean) Cache.getInstance.getCache(
                new BroadcastListNetRequestBean(0, tribe.getTribeID(),typeEnum, null)
        );
    }

    /**
     * Reads the arguments before any view exists, because the adapter built here needs tribe and
     * typeEnum, and onViewCreated expects the adapter to be ready.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tribe = (Tribe) getArguments().getSerializable(IntentExtraKeyEnum.Tribe.name());
        typeEnum = (GlobalConstant.BroadcastTypeEnum) getArguments().getSerializable(IntentExtraKeyEnum.BroadcastTypeEnum.name());
        fromShare = getArguments().getBoolean(IntentExtraKeyEnum.FromShare.name());
        // The target ID key may be absent, so the field is read only when newInstance stored it.
        if (getArguments().containsKey(IntentExtraKeyEnum.FromShareTargetID.name())) {
            fromShareTargetID = getArguments().getString(IntentExtraKeyEnum.FromShareTargetID.name());
        }
        // Passes this twice, because the fragment implements both listener interfaces that the
        // adapter's cells report share and like clicks to. The rows come from the list of the
        // cached response.
        adapter = new BroadcastAdapter(getActivity(), getListDataSource().getList(), this, this);

    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 加载fragment的ui布局文件

        view = inflater.inflate(R.layout.fragment_broadcast_list, container, false);
        // Fills the @BindView fields from the inflated layout; onViewCreated relies on them
        // already being set.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Set true on each view creation and consumed by the first onResume that follows, so the list
     * scrolls to the top only once per view.
     */
    private boolean isNeedSelectionToTop;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.preloading_view)
    PreloadingView preloadingView;
    @BindView(R.id.publish_imageView)
    ImageView publishImageView;

    /**
     * Configures the title bar, empty view, list and click handlers, then either loads the first
     * page or restores the footer state from the cache. It also registers for upvote and event bus
     * callbacks and fires the clear-unread request.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isNeedSelectionToTop = true;
        // Any type other than Announcements gets the task title "活动".
        titleBar.setTitle(typeEnum == GlobalConstant.BroadcastTypeEnum.Announcements ? "公告" : "活动");

        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The right button, which opens the task ranking, is hidden for announcements and shown
        // for every other type.
        titleBar.hideRightButton(typeEnum == GlobalConstant.BroadcastTypeEnum.Announcements);
        titleBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Drops a second tap that arrives too soon, so the ranking screen is not opened
                // twice.
                if (SimpleFastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                try {
                    // newIntent can throw on a bad tribe ID; the failure is only printed, and
                    // nothing opens.
                    Intent intent = TaskRankingListActivity.newIntent(getContext(), tribe.getTribeID());
                    startActivity(intent);
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });

        //初始化部分工作
        if (typeEnum == GlobalConstant.BroadcastTypeEnum.Announcements) {
            // Only the Announcements and Task types get the empty-state icon and text; any other
            // type keeps the layout's defaults for emptyView.
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_no_broadcast_content);
            // setCompoundDrawables draws a drawable only if it has bounds, so the bounds are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            emptyView.setCompoundDrawables(null, drawable, null, null);
            emptyView.setText("还没有公告呦 ~");
        } else if (typeEnum == GlobalConstant.BroadcastTypeEnum.Task) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_no_broadcast_content);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            emptyView.setCompoundDrawables(null, drawable, null, null);
            emptyView.setText("还没有活动呦 ~");
        }
        xRecyclerView.setEmptyView(emptyView);
        xRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);//设置为垂直布局，这也是默认的
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setFootViewText("正在加载...", "没有更多数据");
        xRecyclerView.setFootViewBackGroundColor(R.color.white);
        // Both gestures go through requestBroadcastList, which ignores a call while a list request
        // is running, so a pull during a load-more does nothing.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                requestBroadcastList(ListRequestTypeEnum.Refresh);
            }

            @Override
            public void onLoadMore() {
                requestBroadcastList(ListRequestTypeEnum.LoadMore);
            }
        });
        // The refresh button on the preloading error state retries from the first page.
        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestBroadcastList(ListRequestTypeEnum.Refresh);
            }
        });

        // In share mode, a tap asks for confirmation and then sends the entry as an IM card to the
        // target team. Otherwise it opens the entry's detail screen.
        adapter.setOnItemClickListener(new SimpleRecyclerViewAdapterOld.OnItemClickListener<BroadcastModel>() {
            @Override
            public void onItemClick(final BroadcastModel broadcastModel) {
                // The analytics event name is chosen by the entry's type: Announcements entries
                // log one name, and all other types log the task name.
                MobclickAgent.onEvent(getActivity() ,broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Announcements ? "AnnouncementsCellCheck" : "TaskCellCheck");
                if (broadcastModel != null) {
                    if (fromShare) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                        dialogBuilder.setMessage("确定发送吗?");
                        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The card uses the first image's thumbnail, or "" when the entry
                                // has no images.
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
                                if (sharePostModel != null) {
                                    final AnnouncementCardAttachment attachment = new AnnouncementCardAttachment();

                                    attachment.bind(sharePostModel);
                                    // Builds a custom team message addressed to fromShareTargetID,
                                    // with the attachment carrying the share model.
                                    IMMessage message = MessageBuilder.createCustomMessage(fromShareTargetID, SessionTypeEnum.Team, "站子内公告", attachment);
                                    NIMClient.getService(MsgService.class)
                                            .sendMessage(message, false)
                                            .setCallback(new RequestCallback<Void>() {
                                                @Override
                                                public void onSuccess(Void param) {
                                                    SessionCustomization customization = new SessionCustomization();
                                                    ArrayList<BaseAction> actions = new ArrayList<>();
                                                    actions.add(new SnapChatAction());
                                                    customization.actions = actions;
                                                    // After a successful send, this hands the team
                                                    // session and the attachment's tribe ID to
                                                    // MainActivityDiscord.
                                                    MainActivityDiscord.newActivityIntentWithSession(getContext(), SessionTypeEnum.Team,fromShareTargetID, attachment.getTribeID());
                                                }
                                                @Override
                                                public void onFailed(int code) {
                                                    // On failure, shows the SDK's numeric failure code
                                                    // to the user.
                                                    Toast.makeText(getContext() ,"IM Failed Code:" + code, Toast.LENGTH_SHORT).show();
                                                }
                                                @Override
                                                public void onException(Throwable exception) {
                                                    Toast.makeText(getContext() ,exception.getMessage() , Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                }

                            }
                        });
                        // The cancel button has an empty handler, so the dialog simply closes and
                        // nothing is sent.
                        dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialogBuilder.show();
                    } else {
                        try {
                            // Opens details by entry ID and tribe ID; an argument error from
                            // newIntent is shown as a toast instead of opening.
                            Intent intent = BroadcastDetailsActivity.newIntent(getActivity(), broadcastModel.getId(), broadcastModel.getTribeID());
                            startActivity(intent);
                        } catch (SimpleIllegalArgumentException e) {
                            Toast.makeText(getContext(),e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // The loading state is cleared first. If there is no cached first page, it shows loading
        // and fetches page one. Otherwise, it rebuilds the footer from the cached lastPage and
        // noData flags, so a cached last page keeps load-more off without a request.
        preloadingView.hide();
        if (!Cache.getInstance.hasCache(new BroadcastListNetRequestBean(0, tribe.getTribeID(),typeEnum,null))) {
            preloadingView.showLoading();
            requestBroadcastList(ListRequestTypeEnum.Refresh);
        } else {
            xRecyclerView.setLastPageAndNoData(getListDataSource().isLastPage() , getListDataSource().isNoData());
        }

        // Only tribe members whose duty is Admin or Lord see the publish button.
        if (tribe.getDuty() == GlobalConstant.TribeUserTypeEnum.Admin || tribe.getDuty() == GlobalConstant.TribeUserTypeEnum.Lord) {
            publishImageView.setVisibility(View.VISIBLE);
        } else {
            publishImageView.setVisibility(View.GONE);
        }

        publishImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Task opens the task editor and Announcements opens the announcement editor. Both
                // get the tribe ID and name, and any other type does nothing on tap.
                if (typeEnum == GlobalConstant.BroadcastTypeEnum.Task) {

                    MobclickAgent.onEvent(getContext() , "CreateTaskButton");

                    try {
                        Intent intent = SubmitTaskActivity.newIntentForCreate(getActivity(), tribe.getTribeID(),tribe.getTribeName());
                        startActivity(intent);
                    } catch (SimpleIllegalArgumentException e) {
                        Toast.makeText(getActivity(),e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else if (typeEnum == GlobalConstant.BroadcastTypeEnum.Announcements) {
                    MobclickAgent.onEvent(getContext() , "CreateAnnouncementButton");
                    try {
                        Intent intent = SubmitAnnouncementActivity.newIntentForCreate(getActivity(), tribe.getTribeID(), tribe.getTribeName());
                        startActivity(intent);
                    } catch (SimpleIllegalArgumentException e) {
                        Toast.makeText(getActivity(),e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        SimpleUpVoteManageSingleton.getInstance.registerUpVoteResultReceiver(this);
        // Registered here, not in onCreate, so that each registration pairs with the
        // unregistration in onDestroyView for the same view. The clear-unread call runs on every
        // view creation, even when the list comes from the cache.
        EventBus.getDefault().register(this);
        // 打开列表即把这一类全部标记为已读
        requestClearEventTribeUnRead();
    }



    /**
     * Allows only one list request at a time, and ignores the call if one is running. Refresh asks
     * from offset 0, and load-more asks from the adapter's current item count; for example, with
     * 20 rows shown, the next page is requested from offset 20.
     */
    private void requestBroadcastList(ListRequestTypeEnum listRequestTypeEnum) {
        if (!netRequestHandleForBroadcastList.isIdle()) {
            return;
        }
        BroadcastListNetRequestBean netRequest = new BroadcastListNetRequestBean(
                listRequestTypeEnum == ListRequestTypeEnum.Refresh ? 0 : adapter.getItemCount(),
                tribe.getTribeID(),
                typeEnum,
                null
        );
        netRequestHandleForBroadcastList = AppNetworkEngineSingleton.getInstance.requestDomainBean(
                netRequest,
                new IRespondBeanAsyncResponseListener<BroadcastListNetRespondBean>() {
                    @Override
                    public void onSuccess(BroadcastListNetRespondBean broadcastNetRespondBean) {
                        // Ends both the refresh and load-more indicators, because either one may
                        // have started this request. It then redraws from the cached list and sets
                        // the footer from this response's flags.
                        preloadingView.hide();
                        xRecyclerView.refreshComplete();
                        xRecyclerView.loadMoreComplete();
                        adapter.notifyDataSetChanged();
                        xRecyclerView.setLastPageAndNoData(broadcastNetRespondBean.isLastPage() , broadcastNetRespondBean.isNoData());

                        //完成 清除未读操作
                        if (typeEnum == GlobalConstant.BroadcastTypeEnum.Announcements) {
                            // A successful load also marks this type as read locally and
                            // broadcasts the cleared count, the same as when the clear-unread
                            // request succeeds.
                            PostUnReadCountManageSingleton.getInstance.markBoardRead(tribe.getTribeID());
                        } else if (typeEnum == GlobalConstant.BroadcastTypeEnum.Task) {
                            PostUnReadCountManageSingleton.getInstance.markTaskRead(tribe.getTribeID());
                        }

                        EventBus.getDefault().post(new UserClearReadNumberEvent(typeEnum));
                    }

                    // Leaves the rows as they were. The error goes into the preloading view only
                    // during the first, full-screen load; otherwise it is shown as a toast.
                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        xRecyclerView.refreshComplete();
                        xRecyclerView.loadMoreComplete();

                        if (preloadingView.isLoading()) {
                            preloadingView.showError(errorBean.getMsg());
                        } else {
                            Toast.makeText(getActivity(),errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // After a task list loads successfully for the first time, this shows the
                    // one-time guide dialog. The flag is cleared before show, so the guide is not
                    // repeated even if creating the dialog throws.
                    @Override
                    public void onEnd(NetRequestResultEnum netRequestResultEnum,BroadcastListNetRespondBean netRespondBean, ErrorBean errorBean) {
                        if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                            if (typeEnum == GlobalConstant.BroadcastTypeEnum.Task) {
                                if (FirstMarkManage.getInstance.isFirstShowTaskList()) {
                                    FirstMarkManage.getInstance.setFirstShowTaskList(false);
                                    try {
                                        GuideDialogFragmentNew7.newInstance().show(getFragmentManager() , "GuideDialogFragmentNew7");
                                    } catch (SimpleIllegalArgumentException e) {
                                        Toast.makeText(getActivity(),e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Redraws every row from the current list, and scrolls to the top only on the first resume
     * after the view is created.
     */
    @Override
    public void onResume() {
        super.onResume();

        adapter.notifyDataSetChanged();
        if (isNeedSelectionToTop) {
            isNeedSelectionToTop = false;
            xRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Cancels both requests so their callbacks do not reach the views, and the views are unbound
     * after that. It also undoes the upvote and event bus registrations from onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
        netRequestHandleForBroadcastList.cancel();
        netRequestHandleForClearEventTribeUnRead.cancel();

        unbinder.unbind();
        SimpleUpVoteManageSingleton.getInstance.unregisterUpVoteResultReceiver(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * UPDATE finds the entry by equals and swaps in the new model at the same index, so its
     * position is kept; for example, an entry at index 3 is removed and the new one is inserted at
     * 3. DELETE removes the first equal entry. Both ignore models that are not in the list, and
     * other change types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BroadcastModelChangeEvent event) {
        if (event.getDataChangeTypeEnum() == GlobalConstant.DataChangeTypeEnum.UPDATE) {
            int index = getListDataSource().getList().indexOf(event.getBroadcastModel());
            if (index != -1) {
                getListDataSource().getList().remove(index);
                getListDataSource().getList().add(index,event.getBroadcastModel());
                adapter.notifyDataSetChanged();
            }
        } else if (event.getDataChangeTypeEnum() == GlobalConstant.DataChangeTypeEnum.DELETE) {
            if (getListDataSource().getList().remove(event.getBroadcastModel())) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Starts as a nil handle so the first isIdle check passes; onDestroyView cancels whatever
     * handle it holds.
     */
    private INetRequestHandle netRequestHandleForClearEventTribeUnRead = new NetRequestHandleNilObject();
    /**
     * Asks the server to clear this tribe's unread count for the current type, and skips the call
     * if one is already running. onBegin shows the full-screen loading even when the list came
     * from the cache.
     */
    private void requestClearEventTribeUnRead() {
        if (!netRequestHandleForClearEventTribeUnRead.isIdle()) {
            return;
        }
        ClearEventTribeUnReadNetRequestBean netRequest = new ClearEventTribeUnReadNetRequestBean(tribe.getTribeID(),typeEnum);

        netRequestHandleForClearEventTribeUnRead = AppNetworkEngineSingleton.getInstance.requestDomainBean(
                netRequest,
                new IRespondBeanAsyncResponseListener<ClearEventTribeUnReadNetRespondBean>() {
                    @Override
                    public void onBegin() {
                        super.onBegin();
                        preloadingView.showLoading();
                    }

                    @Override
                    public void onSuccess(ClearEventTribeUnReadNetRespondBean clearEventTribeUnReadNetRespondBean) {
                        // Hides the loading only if the list request is idle; otherwise that
                        // request's onSuccess hides it. For example, with a cached list, no list
                        // request runs, so the loading shown by onBegin is removed here.
                        if (preloadingView.isLoading() && netRequestHandleForBroadcastList.isIdle()) {
                            preloadingView.hide();
                        }

                        if (typeEnum == GlobalConstant.BroadcastTypeEnum.Announcements) {
                            PostUnReadCountManageSingleton.getInstance.markBoardRead(tribe.getTribeID());
                        } else if (typeEnum == GlobalConstant.BroadcastTypeEnum.Task) {
                            PostUnReadCountManageSingleton.getInstance.markTaskRead(tribe.getTribeID());
                        }

                        EventBus.getDefault().post(new UserClearReadNumberEvent(typeEnum));
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        // The same rule applies on failure, so a running first-page load keeps its
                        // loading state, and the error is shown as a toast.
                        if (preloadingView.isLoading() && netRequestHandleForBroadcastList.isIdle()) {
                            preloadingView.hide();
                        }
                        Toast.makeText(getContext(),errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }


    /**
     * Any upvote result redraws every row, so like counts and states follow the manager's result.
     */
    @Override
    public void onReceiveUpVoteResult(IUpVoteObject upVoteObject) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Ignores taps that come too fast, then passes the entry and tribe ID to the upvote manager.
     * The result comes back through onReceiveUpVoteResult.
     */
    @Override
    public void onLickBtnClick(BroadcastModel broadcastModel) {

        if (SimpleFastDoubleClick.isFastDoubleClick()) {
            return;
        }

        SimpleUpVoteManageSingleton.getInstance.upVote(tribe.getTribeID(), broadcastModel, this);
    }

    /**
     * Builds a share model for the chosen platform. Sina gets plain text with the title and share
     * link plus an image. WeChat and QQ get a web card with a title, thumbnail and description.
     * Any other platform is shared with only the platform set. Each branch returns early with a
     * toast if the platform's app is not installed.
     */
    @Override
    public void onUMShareButtonClick(SHARE_MEDIA shareMedia, BroadcastModel broadcastModel) {
        MobclickAgent.onEvent(getActivity() , "TaskKaButtonButton");

        UMShareModel umShareModel = new UMShareModel(shareMedia);

        if (shareMedia == SHARE_MEDIA.SINA) {
            if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.SINA)){
                Toast.makeText(getActivity(),"未安装客户端,请先下载客户端!",Toast.LENGTH_SHORT).show();
                return;
            }

            if (broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Task) {
                // The text puts the tribe name in brackets, then the entry title, then the share
                // URL; only the wording for a new task or a new announcement differs.
                umShareModel.setText("【" + tribe.getTribeName() + "】发布了一条新活动: " + broadcastModel.getTitle() + "@一刚APP"  + broadcastModel.getShareUrl());
            } else {
                umShareModel.setText("【" + tribe.getTribeName() + "】发布了一条新公告: " + broadcastModel.getTitle() + "@一刚APP" + broadcastModel.getShareUrl());
            }

            // Uses the first image's thumbnail, or the app's launch icon when the entry has no
            // images.
            if (!broadcastModel.getImages().isEmpty()) {
                UMImage ISharePlatformManage = new UMImage(getContext(), broadcastModel.getImages().get(0).getThumbUrl());
                umShareModel.setImage(ISharePlatformManage);
            } else {
                UMImage ISharePlatformManage = new UMImage(getActivity(), R.mipmap.icon_launch_app_btn);
                umShareModel.setImage(ISharePlatformManage);
            }
        } else if(shareMedia == SHARE_MEDIA.WEIXIN) {
            // Without a share URL, a web card cannot be built, so this returns silently with no
            // toast.
            if (TextUtils.isEmpty(broadcastModel.getShareUrl())) {
                return;
            }
            if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)){
                Toast.makeText(getActivity(),"未安装客户端,请先下载客户端!",Toast.LENGTH_SHORT).show();
                return;
            }

            UMWeb umWeb = new UMWeb(broadcastModel.getShareUrl());
            umWeb.setTitle(broadcastModel.getTitle());//标题

            if (!broadcastModel.getImages().isEmpty()) {
                UMImage ISharePlatformManage = new UMImage(getContext(), broadcastModel.getImages().get(0).getThumbUrl());
                umWeb.setThumb(ISharePlatformManage);  //缩略图
            } else {
                UMImage ISharePlatformManage = new UMImage(getActivity(), R.mipmap.icon_launch_app_btn);
                umWeb.setThumb(ISharePlatformManage);  //缩略图
            }

            // For a task, the description depends on whether the user has joined it. For an
            // announcement it is fixed. For any other type, no description is set.
            if (broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Task) {
                if (broadcastModel.isJoin()) {
                    umWeb.setDescription(broadcastModel.getTribeName() + "我已打卡,离登顶就差你一下!");
                } else {
                    umWeb.setDescription(broadcastModel.getTribeName() + "需要你,和我一起卡一下!");
                }
            } else if (broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Announcements) {
                umWeb.setDescription(broadcastModel.getTribeName() + "更新了一条公告,请注意查收!");
            }

            umShareModel.setWebUrl(umWeb);
        } else if(shareMedia == SHARE_MEDIA.QQ) {
            // Same silent return as the WeChat branch when the entry has no share URL.
            if (TextUtils.isEmpty(broadcastModel.getShareUrl())) {
                return;
            }
            if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.QQ)){
                Toast.makeText(getActivity(),"未安装客户端,请先下载客户端!",Toast.LENGTH_SHORT).show();
                return;
            }
            UMWeb umWeb = new UMWeb(broadcastModel.getShareUrl());
            umWeb.setTitle(broadcastModel.getTitle());//标题
            if (!broadcastModel.getImages().isEmpty()) {
                UMImage ISharePlatformManage = new UMImage(getContext(), broadcastModel.getImages().get(0).getThumbUrl());
                umWeb.setThumb(ISharePlatformManage);  //缩略图
            } else {
                UMImage ISharePlatformManage = new UMImage(getActivity(), R.mipmap.icon_launch_app_btn);
                umWeb.setThumb(ISharePlatformManage);  //缩略图
            }

            if (broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Task) {
                if (broadcastModel.isJoin()) {
                    umWeb.setDescription(broadcastModel.getTribeName() + "我已打卡,离登顶就差你一下!");
                } else {
                    umWeb.setDescription(broadcastModel.getTribeName() + "需要你,和我一起卡一下!");
                }
            } else if (broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Announcements) {
                umWeb.setDescription(broadcastModel.getTribeName() + "更新了一条公告,请注意查收!");
            }

            umShareModel.setWebUrl(umWeb);
        }
        // Runs for every path that did not return early, including platforms with no branch above.
        UMShareTools.share(getActivity(), umShareModel);
    }

    /**
     * Builds the same share model as the share-mode send, using the first thumbnail or "", and
     * opens the in-app share list to pick a recipient.
     */
    @Override
    public void onAppChatShareButtonClick(BroadcastModel broadcastModel) {
        MobclickAgent.onEvent(getActivity() ,broadcastModel.getType() == GlobalConstant.BroadcastTypeEnum.Announcements ? "AnnouncementsActionButton" : "TaskActionButton");

        SharePostModel sharePostModel =
                new SharePostModel(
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
        startActivity(ShareListActivity.newIntentFromShare(getActivity() , sharePostModel));
    }

    /**
     * Passes the result to UMShareAPI so that share flows started from this fragment can receive
     * their result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Refreshes when a new announcement or task has been submitted, whatever this fragment's own
     * type. The refresh is skipped while the full-screen loading is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubmitBroadcastSuccEvent event) {
        if (event.getBroadcastTypeEnum() == GlobalConstant.BroadcastTypeEnum.Announcements||
                event.getBroadcastTypeEnum() == GlobalConstant.BroadcastTypeEnum.Task) {
            if (!preloadingView.isLoading()) {
                xRecyclerView.refresh();
            }
        }
    }
}
