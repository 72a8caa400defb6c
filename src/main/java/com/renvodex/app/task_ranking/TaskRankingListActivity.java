/*
 * Shows the ranking list for one tribe with pull-to-refresh and paging. onCreate wires the title
 * bar, list, header and loading listeners, then either shows the cached first page or starts a
 * refresh. Every load goes through requestTribeMemberList, which keeps at most one request in
 * flight through a shared handle, replaces or appends adapter data on success, and shows errors
 * either on the full-screen loading view or as a toast. onStop cancels the request in flight.
 */
package com.renvodex.app.task_ranking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.cache.Cache;
import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.simple_network_engine.core.domain.model.ListRequestTypeEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.app_dialog.UserHomeDialogFragment;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.TaskRankingList.TaskRankingListNetRequestBean;
import core_lib.domainbean_model.TaskRankingList.TaskRankingListNetRespondBean;
import core_lib.domainbean_model.TaskRankingList.TaskRankingModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;

public class TaskRankingListActivity extends SimpleBaseActivity {

    public enum IntentExtraKeyEnum {
        /**
         * The constant's name is the extra key that newIntent writes and onCreate reads.
         */
        TribeID;
    }


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.xRecycler_view)
    XRecyclerView xRecyclerView;
    @BindView(R.id.preloadingView)
    PreloadingView preloadingView;
    /**
     * Starts as a NetRequestHandleNilObject so isIdle and cancel have a handle to call before the
     * first request; each new request replaces it with its own handle.
     */
    private INetRequestHandle netRequestHandleForTribeMemberList = new NetRequestHandleNilObject();

    private TaskRankingListAdapter adapter;
    private String tribeID;

    /**
     * Rejects a null context or an empty tribeID with SimpleIllegalArgumentException, which
     * callers must handle before starting the activity.
     */
    public static Intent newIntent(Context context, String tribeID) throws SimpleIllegalArgumentException {
        if (context == null || TextUtils.isEmpty(tribeID))
            throw new SimpleIllegalArgumentException("context || tribeID 参数为空");
        Intent intent = new Intent(context, TaskRankingListActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TribeID.name(), tribeID);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_ranking_list);
        ButterKnife.bind(this);
        tribeID = getIntent().getStringExtra(IntentExtraKeyEnum.TribeID.name());
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xRecyclerView.smoothScrollToPosition(0);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.addItemDecoration(new CommunityContentListItemDecoration(SimpleDensity.dpToPx(10)));
        // The adapter starts on the list from this tribe's cached first-page response, read
        // through getTaskRankingListCache.
        adapter = new TaskRankingListAdapter(this, getTaskRankingListCache().getList());
        adapter.setOnItemClickListener(new SimpleRecyclerViewAdapterOld.OnItemClickListener<TaskRankingModel>() {
            @Override
            public void onItemClick(TaskRankingModel bean) {
                // If the dialog cannot be created the exception is only printed and the tap does
                // nothing.
                try {
                    UserHomeDialogFragment.createInstanceForChatRoom(bean.getUserID(), tribeID).show(getSupportFragmentManager(), "UserHomeDialogFragment");
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.addHeaderView(new TaskRankingHeaderView(this));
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

        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTribeMemberList(ListRequestTypeEnum.Refresh);
            }
        });

        // The cache key is the first-page request, offset 0, for this tribe. Without a cached
        // response the full-screen loading view is shown and a refresh starts; with one, the
        // footer's last-page and no-data state is restored from it so load-more behaves as it did.
        if (!Cache.getInstance.hasCache(new TaskRankingListNetRequestBean(0, tribeID))) {
            preloadingView.showLoading();
            requestTribeMemberList(ListRequestTypeEnum.Refresh);
        } else {
            xRecyclerView.setLastPageAndNoData(getTaskRankingListCache().isLastPage(), getTaskRankingListCache().isNoData());
            preloadingView.hide();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any request still in flight when the activity stops; a new one starts only on
        // the next refresh or load-more.
        netRequestHandleForTribeMemberList.cancel();
    }

    private void requestTribeMemberList(final ListRequestTypeEnum requestTypeEnum) {
        // Only one request runs at a time: a refresh or load-more triggered while another is in
        // flight is dropped, and the running request's onEnd still stops both indicators.
        if (netRequestHandleForTribeMemberList.isIdle()) {
            // Refresh asks from offset 0; load-more uses the current item count as the offset, so
            // with 20 rows loaded the next request starts at 20.
            TaskRankingListNetRequestBean bean = new TaskRankingListNetRequestBean(requestTypeEnum == ListRequestTypeEnum.Refresh ? 0 : adapter.getItemCount(), tribeID);
            netRequestHandleForTribeMemberList = AppNetworkEngineSingleton.getInstance.requestDomainBean(bean, new IRespondBeanAsyncResponseListener<TaskRankingListNetRespondBean>() {


                @Override
                public void onSuccess(TaskRankingListNetRespondBean respondBean) {
                    preloadingView.hide();
                    // Load-more appends the new rows; a refresh replaces the whole data source, so
                    // a shorter first page drops the rows loaded before.
                    if (requestTypeEnum == ListRequestTypeEnum.LoadMore) {
                        adapter.appendDataSourceAtEnd(respondBean.getList());
                    } else {
                        adapter.changeDataSource(respondBean.getList());
                    }
                    adapter.notifyDataSetChanged();
                    // The response's last-page and no-data flags set the list footer's end state.
                    xRecyclerView.setLastPageAndNoData(respondBean.isLastPage(), respondBean.isNoData());
                }

                @Override
                public void onFailure(ErrorBean errorBean) {
                    // An error during the full-screen loading state is shown on that view, whose
                    // refresh button retries; otherwise it is a toast so the visible list stays.
                    if (preloadingView.isLoading()) {
                        preloadingView.showError(errorBean.getMsg());
                    } else {
                        Toast.makeText(TaskRankingListActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onEnd() {
                    // Both indicators are stopped because one handle serves refresh and load-more
                    // alike.
                    xRecyclerView.refreshComplete();
                    xRecyclerView.loadMoreComplete();
                }
            });
        }
    }


    /**
     * Reads the cached response for this tribe's first page, keyed the same way as the check in
     * onCreate.
     */
    private TaskRankingListNetRespondBean getTaskRankingListCache() {
        return Cache.getInstance.getCache(new TaskRankingListNetRequestBean(0, tribeID));
    }


    public class CommunityContentListItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public CommunityContentListItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Every child except the one at layout position 0 gets space pixels below it, 10 dp as
            // set in onCreate.
            int childLayoutPosition = parent.getChildLayoutPosition(view);
            if (childLayoutPosition > 0) {
                outRect.bottom = space;
            }
        }

    }
}
