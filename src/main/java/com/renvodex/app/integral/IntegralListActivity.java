/*
 * Shows a paged list of points records with pull to refresh and load more. onCreate wires the
 * title bar, list and error page, starts the adapter from the cached first page, and always asks
 * for a fresh first page. requestTribeMemberList handles refresh, load more and retry, and runs
 * only one request at a time through a shared handle. A response replaces or extends the adapter's
 * data and sets the list's last-page and no-data flags, and onEnd stops both loading indicators.
 * onStop cancels a running request, and onRestart ends the indicators and repeats the first load
 * if it never finished.
 */
package com.renvodex.app.integral;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.cache.Cache;
import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.simple_network_engine.core.domain.model.ListRequestTypeEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.IntegralList.IntegralListNetRequestBean;
import core_lib.domainbean_model.IntegralList.IntegralListNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;

public class IntegralListActivity extends SimpleBaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.xRecycler_view)
    XRecyclerView xRecyclerView;
    @BindView(R.id.preloadingView)
    PreloadingView preloadingView;
    /**
     * Holds the rows on screen; its item count is the offset used for load more.
     */
    private IntegralListAdapter adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, IntegralListActivity.class);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        ButterKnife.bind(this);

        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title scrolls the list back to the first row.
                xRecyclerView.smoothScrollToPosition(0);
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.addItemDecoration(new CommunityContentListItemDecoration(SimpleDensity.dpToPx(10)));
        // The adapter starts from the list in the cached response for offset 0, so a cached first
        // page shows before the network answers.
        adapter = new IntegralListAdapter(this, getTaskRankingListCache().getList());
        xRecyclerView.setAdapter(adapter);

        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setFootViewText("正在加载", "没有更多数据啦~");
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestTribeMemberList(ListRequestTypeEnum.Refresh);
            }

            @Override
            public void onLoadMore() {
                requestTribeMemberList(ListRequestTypeEnum.LoadMore);
            }
        });

        // The error page's refresh button retries with a refresh from offset 0.
        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTribeMemberList(ListRequestTypeEnum.Refresh);
            }
        });

        // The cache key is a request bean for offset 0, the same key used by
        // getTaskRankingListCache. Without a cached first page the full-screen loading state is
        // shown; with one, the cached paging flags are restored and the loading view is hidden.
        if (!Cache.getInstance.hasCache(new IntegralListNetRequestBean(0))) {
            preloadingView.showLoading();
        } else {
            xRecyclerView.setLastPageAndNoData(getTaskRankingListCache().isLastPage(), getTaskRankingListCache().isNoData());
            preloadingView.hide();
        }

        // A refresh runs even when a cached page exists, so the cached rows are replaced by fresh
        // ones.
        requestTribeMemberList(ListRequestTypeEnum.Refresh);

    }
    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling leaves any pull or load-more indicator running; onRestart ends them.
        netRequestHandleForTribeMemberList.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A pull or load-more cancelled in onStop never ends by itself, so both are ended here.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        // Asks again for the initial load if it was cancelled in onStop before it finished.
        if (preloadingView.isLoading()) {
            requestTribeMemberList(ListRequestTypeEnum.Refresh);
        }
    }

    public class CommunityContentListItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * The gap size, passed in already converted from dp to pixels.
         */
        private int space;

        public CommunityContentListItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set, so each row from position 1 on gets one gap below it,
            // and position 0 gets none.
            int position = parent.getChildLayoutPosition(view);
            if (position > 0) {
                outRect.bottom = space;
            }
        }
    }

    /**
     * Starts as a NetRequestHandleNilObject so the handle is never null when onStop cancels it or
     * the idle check reads it.
     */
    private INetRequestHandle netRequestHandleForTribeMemberList = new NetRequestHandleNilObject();
    private void requestTribeMemberList(ListRequestTypeEnum direction) {
        // A call made while a request is running is dropped. That request's onEnd still ends both
        // indicators, so the dropped gesture's spinner stops too.
        if (!netRequestHandleForTribeMemberList.isIdle())
            return;
        // A refresh asks from offset 0, and load more from the current row count: with 20 rows
        // loaded the next request starts at 20.
        IntegralListNetRequestBean requestBean = new IntegralListNetRequestBean(direction == ListRequestTypeEnum.Refresh ? 0 : adapter.getItemCount());
        netRequestHandleForTribeMemberList = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<IntegralListNetRespondBean>() {
            @Override
            public void onSuccess(IntegralListNetRespondBean respondBean) {
                // Any success removes the full-screen loading or error state.
                preloadingView.hide();
                if (direction == ListRequestTypeEnum.LoadMore) {
                    adapter.appendDataSourceAtEnd(respondBean.getList());
                } else {
                    adapter.changeDataSource(respondBean.getList());
                }
                // The full data set is redrawn for both replace and append.
                adapter.notifyDataSetChanged();
                xRecyclerView.setLastPageAndNoData(respondBean.isLastPage(), respondBean.isNoData());

            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // The full-page error appears only while the first load is still showing; after
                // that a toast reports the error and the list stays visible.
                if (preloadingView.isLoading()) {
                    preloadingView.showError(errorBean.getMsg());
                } else {
                    Toast.makeText(IntegralListActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onEnd() {
                // Both indicators are ended whichever direction ran.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });

    }
    private IntegralListNetRespondBean getTaskRankingListCache() {
        // A fresh offset-0 bean serves as the cache key, matching the hasCache check in onCreate.
        IntegralListNetRequestBean cacheKeyRequestBean = new IntegralListNetRequestBean(0);
        return (IntegralListNetRespondBean) Cache.getInstance.getCache(cacheKeyRequestBean);
    }
}
