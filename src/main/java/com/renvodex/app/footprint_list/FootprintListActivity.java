/*
 * Screen listing one user's footprints inside a tribe. newIntent packs the tribe id, user id, icon
 * and nickname as extras keyed by enum names, and onCreate reads them back. onCreate then sets up
 * the pull-to-refresh list with a header view and a placeholder adapter, and either shows cached
 * data or requests the first page from the network. requestFootprintList is the one request path
 * for the first load, pull-to-refresh and the error screen's refresh button. It keeps at most one
 * request in flight through a shared handle, which finish cancels.
 */
package com.renvodex.app.footprint_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.cache.Cache;
import cn.dranovel.simple_network_engine.core.domain.model.ListRequestTypeEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tasks_announcements.PlaceholderAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.FootPrintList.FootprintListNetRequestBean;
import core_lib.domainbean_model.FootPrintList.FootprintListNetRespondBean;
import core_lib.engine_helper.AppErrorCodeEnum;
import core_lib.engine_helper.AppNetworkEngineSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:足迹列表
 */
public class FootprintListActivity extends SimpleBaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.preloading_view)
    PreloadingView preloadingView;

    private FootprintListHeaderView headerView;
    private PlaceholderAdapter adapter;
    /**
     * Starts as a nil object, so isIdle() and cancel() can be called before any request has been
     * made.
     */
    private INetRequestHandle netRequestHandleForFootprintList = new NetRequestHandleNilObject();
    private String tribeId;
    private String userId;
    private String userIcon;
    private String userNickName;

    /**
     * The enum names serve as extra keys, so newIntent and onCreate spell them the same way.
     */
    private enum IntentExtraKeyEnum {
        TribeID, UserId, UserIcon, UserNickName
    }

    /**
     * The cache key is a request bean built for offset 0 with this user and tribe, the same way
     * requestFootprintList builds its refresh request.
     */
    private FootprintListNetRespondBean getDataSourceFromCache() {
        return ((FootprintListNetRespondBean) Cache.getInstance.getCache(new FootprintListNetRequestBean(0, userId, tribeId)));
    }

    /**
     * Throws SimpleIllegalArgumentException when the context is null or the tribe or user id is
     * empty. The icon and nickname are not checked.
     */
    public static Intent newIntent(Context context,String tribeId,String userId,String userIcon,String userNickName) throws Exception {
        if (context == null || TextUtils.isEmpty(tribeId) || TextUtils.isEmpty(userId)) {
            throw new SimpleIllegalArgumentException("参数不合法.");
        }
        Intent temp = new Intent(context, FootprintListActivity.class);
        temp.putExtra(IntentExtraKeyEnum.TribeID.name(), tribeId);
        temp.putExtra(IntentExtraKeyEnum.UserId.name(), userId);
        temp.putExtra(IntentExtraKeyEnum.UserIcon.name(), userIcon);
        temp.putExtra(IntentExtraKeyEnum.UserNickName.name(), userNickName);
        return temp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprint_list);
        ButterKnife.bind(this);
        tribeId = getIntent().getStringExtra(IntentExtraKeyEnum.TribeID.name());
        userId = getIntent().getStringExtra(IntentExtraKeyEnum.UserId.name());
        userIcon = getIntent().getStringExtra(IntentExtraKeyEnum.UserIcon.name());
        userNickName = getIntent().getStringExtra(IntentExtraKeyEnum.UserNickName.name());

        //加载视图
        xRecyclerView.setEmptyView(emptyView);

        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //xRecyclerView
        LinearLayoutManager temp = new LinearLayoutManager(this);
        temp.setOrientation(OrientationHelper.VERTICAL);
        xRecyclerView.setLayoutManager(temp);
        // The adapter is given a one-element list of strings, not footprint models.
        List<String> mData = new ArrayList<>();
        mData.add("1");
        adapter = new PlaceholderAdapter(this, mData);
        xRecyclerView.setAdapter(adapter);

        xRecyclerView.setPullRefreshEnabled(true);//设置下拉刷新是否可见
        // Only pull-to-refresh is enabled, and loading more pages is switched off.
        xRecyclerView.setLoadingMoreEnabled(false);//设置是否支持加载更多

        //设置底部view
        xRecyclerView.setFootViewText("正在加载...", "没有更多数据");
        xRecyclerView.setFootViewBackGroundColor(R.color.footview_bg_placeholder_color);

        // Created after the extras are read, because the header receives the icon, nickname and
        // user id.
        this.headerView = new FootprintListHeaderView(this,userIcon,userNickName,userId);
        xRecyclerView.addHeaderView(this.headerView);

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestFootprintList(ListRequestTypeEnum.Refresh);
            }

            @Override
            public void onLoadMore() {

            }
        });

        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFootprintList(ListRequestTypeEnum.Refresh);
            }
        });

        //加载数据
        if (!Cache.getInstance.hasCache(new FootprintListNetRequestBean(0, userId, tribeId))) {
            preloadingView.showLoading();
            requestFootprintList(ListRequestTypeEnum.Refresh);
        } else {
            preloadingView.hide();
            FootprintListNetRespondBean cachedList = getDataSourceFromCache();
            headerView.bind(cachedList);
            xRecyclerView.setLastPageAndNoData(cachedList.isLastPage(), cachedList.isNoData());
        }
    }

    private void requestFootprintList(final ListRequestTypeEnum type) {
        // Returns early while an earlier request is still running, so repeated pulls or refresh
        // taps do not start parallel requests.
        if (!netRequestHandleForFootprintList.isIdle()) {
            return;
        }

        // Refresh asks from offset 0. Any other request type would use the adapter's item count as
        // the offset.
        FootprintListNetRequestBean requestBean =
                new FootprintListNetRequestBean(type == ListRequestTypeEnum.Refresh ? 0 : adapter.getItemCount(),
                        userId, tribeId);
        netRequestHandleForFootprintList  = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<FootprintListNetRespondBean>() {
            @Override
            public void onSuccess(FootprintListNetRespondBean respondBean) {
                // Both the refresh and load-more indicators are stopped on success and on failure,
                // whichever one started the request.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                preloadingView.hide();
                super.onSuccess(respondBean);
                headerView.bind(respondBean);
            }

            @Override
            public void onFailure(ErrorBean error) {
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                preloadingView.hide();
                // A data-not-found code shows the deleted-data state. Any other error shows its
                // message on the preloading view, whose refresh button calls requestFootprintList
                // again.
                if (error.getCode() == AppErrorCodeEnum.Server_Custom_Error_DataNotFound.getCode()) {
                    preloadingView.showDataIsDeleted();
                } else {
                    preloadingView.showError(error.getMsg());
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
            }
        });
    }

    /**
     * Cancels any in-flight request through the shared handle when the screen closes.
     */
    @Override
    public void finish() {
        super.finish();
        netRequestHandleForFootprintList.cancel();
    }
}
