/*
 * Shows a paged list of clocking records for one tribe id and post id passed in by intent, with
 * pull-to-refresh and load-more. onCreate wires the list, its adapter, the empty image and the
 * preloading view, then starts the first load. Every fetch goes through requestClockingRecordList,
 * which allows one request at a time through the stored handle. Successful responses are applied
 * through CacheTools.updateList to the single dataSource bean behind the adapter, and onDestroy
 * cancels whatever request is still running.
 */
package com.renvodex.app.tasks_announcements;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.cache.CacheTools;
import cn.dranovel.simple_network_engine.core.domain.model.ListRequestTypeEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.ClockingRecordList.ClockingRecordListNetRequestBean;
import core_lib.domainbean_model.ClockingRecordList.ClockingRecordListNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;

/**
 * 打卡记录页面
 */
public class ClockingRecordListActivity extends SimpleBaseActivity {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.empty_view)
    ImageView emptyView;
    @BindView(R.id.preloading_view)
    PreloadingView preloadingView;

    /**
     * Holds the accumulated list; the adapter is built over its getList() result, so later updates
     * have to land in that same list for rows to appear.
     */
    private ClockingRecordListNetRespondBean dataSource = new ClockingRecordListNetRespondBean();
    private ClockingRecordAdapter adapter;

    private String tribeId;
    private String postId;

    /**
     * Rejects a null context or an empty tribeId or postId up front so onCreate can rely on both
     * extras being present.
     */
    public static Intent newIntent(Context context, String tribeId, String postId) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("参数不合法");
        }
        if (TextUtils.isEmpty(tribeId)) {
            throw new IllegalArgumentException("参数 tribeId 为空");
        }
        if (TextUtils.isEmpty(postId)) {
            throw new IllegalArgumentException("参数 postId 为空.");
        }
        Intent intent = new Intent(context,ClockingRecordListActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TribeId.name(),tribeId);
        intent.putExtra(IntentExtraKeyEnum.PostId.name(),postId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clocking_record_list);
        ButterKnife.bind(this);

        tribeId = getIntent().getStringExtra(IntentExtraKeyEnum.TribeId.name());
        postId = getIntent().getStringExtra(IntentExtraKeyEnum.PostId.name());

        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        xRecyclerView.setEmptyView(emptyView);
        adapter = new ClockingRecordAdapter(this,dataSource.getList());
        xRecyclerView.setAdapter(adapter);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);

        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);

        xRecyclerView.setFootViewText("正在加载...", "没有更多数据");
        xRecyclerView.setFootViewBackGroundColor(R.color.white);

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestClockingRecordList(ListRequestTypeEnum.Refresh);
            }

            @Override
            public void onLoadMore() {
                requestClockingRecordList(ListRequestTypeEnum.LoadMore);
            }
        });

        // The retry button on the preloading view repeats the initial load, which takes the same
        // path as a load-more.
        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestClockingRecordList(ListRequestTypeEnum.LoadMore);
            }
        });

        // The first load is sent as LoadMore, so its index is the adapter's current item count,
        // just like a scroll-triggered load-more.
        preloadingView.showLoading();
        requestClockingRecordList(ListRequestTypeEnum.LoadMore);
    }

    /**
     * Starts as NetRequestHandleNilObject so isIdle and cancel can be called before any request
     * has been sent; each request replaces it with the newest handle.
     */
    private INetRequestHandle netRequestHandleForClockingRecordList = new NetRequestHandleNilObject();

    private void requestClockingRecordList(ListRequestTypeEnum listRequestTypeEnum) {

        // A refresh or load-more that arrives while a request is in flight is dropped rather than
        // queued.
        if (!netRequestHandleForClockingRecordList.isIdle()) {
            return;
        }

        final int pageIndex;
        // Refresh restarts at 0, while load-more sends the number of rows already shown: with 20
        // records listed the next request carries 20.
        if (listRequestTypeEnum == ListRequestTypeEnum.Refresh) {
            pageIndex = 0;
        } else {
            pageIndex = adapter.getItemCount();
        }

        final ClockingRecordListNetRequestBean netRequestBean = new ClockingRecordListNetRequestBean(pageIndex, tribeId, postId);

        netRequestHandleForClockingRecordList = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<ClockingRecordListNetRespondBean>() {
            @Override
            public void onBegin() {
                super.onBegin();
            }

            @Override
            public void onSuccess(ClockingRecordListNetRespondBean netRespondBean) {
                // Both completion calls run whichever gesture started the request, so the header
                // or footer spinner stops either way.
                xRecyclerView.loadMoreComplete();
                xRecyclerView.refreshComplete();
                preloadingView.hide();

                // The request bean, carrying the index it was sent with, goes to
                // CacheTools.updateList together with dataSource and the response, which updates
                // dataSource from that page.
                CacheTools.updateList(netRequestBean, dataSource, netRespondBean);
                // Tells the list whether more pages exist, which decides between the two footer
                // texts set in onCreate.
                xRecyclerView.setLastPageAndNoData(netRespondBean.isLastPage(), netRespondBean.isNoData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.refreshComplete();

                // While the first-load screen is still showing, the error goes onto it next to its
                // retry button; once the list is visible the message appears as a toast instead.
                if (preloadingView.isLoading()) {
                    preloadingView.showError(errorBean.getMsg());
                } else {
                    Toast.makeText(ClockingRecordListActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, ClockingRecordListNetRespondBean data, ErrorBean errorBean) {
                super.onEnd(netRequestResultEnum, data, errorBean);
            }
        });
    }





    @Override
    protected void onDestroy() {
        // Cancelling before teardown keeps a late response from reaching the views of a destroyed
        // screen.
        netRequestHandleForClockingRecordList.cancel();
        super.onDestroy();
    }

    /**
     * Constant names serve as the intent extra keys, so newIntent and onCreate stay matched by
     * using the same constants.
     */
    private enum IntentExtraKeyEnum {
        TribeId , PostId
    }
}
