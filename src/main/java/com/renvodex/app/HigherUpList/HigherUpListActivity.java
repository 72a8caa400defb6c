/*
 * Shows a paged higher-up ranking for one tribe in a pull-to-refresh list, with a header view
 * bound to the same rows. onCreate wires the list, header and loading view, then either renders
 * the cached first page or starts a refresh. requestHigherUpList sends one request at a time
 * through a shared handle, replaces or appends the adapter's rows, and places the current user's
 * own entry at index 3, inserting it if absent and tracking that in ownInsertedLocally so the
 * load-more offset stays correct. Finishing the activity cancels any pending request.
 */
package com.renvodex.app.HigherUpList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.cache.Cache;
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

import core_lib.domainbean_model.HigherUpList.HigherUpListNetRequestBean;
import core_lib.domainbean_model.HigherUpList.HigherUpListNetRespondBean;
import core_lib.domainbean_model.HigherUpList.HigherUpRankingModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;

import java.util.ArrayList;

public class HigherUpListActivity extends SimpleBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.xRecycler_view)
    XRecyclerView xRecyclerView;
    @BindView(R.id.preloadingView)
    PreloadingView preloadingView;

    /**
     * Extras are stored under the constant's name, so the key string is "TribeID".
     */
    public enum IntentExtraKeyEnum {
        TribeID
    }

    private HigherUpRankingHeaderView headerView;
    private HigherUpListAdapter adapter;
    private String tribeID;
    /**
     * True while the adapter holds an own entry the server list did not contain; cleared on each
     * refresh and used to subtract that extra row from the load-more offset.
     */
    private boolean ownInsertedLocally = false;

    /**
     * Reads the cached response for the first page, keyed by a request bean with offset 0 and this
     * tribe ID; the caller checks hasCache with an equal bean first.
     */
    private HigherUpListNetRespondBean getListDataSourceFromCache() {
        return (HigherUpListNetRespondBean) Cache.getInstance.getCache(new HigherUpListNetRequestBean(0, tribeID));
    }

    /**
     * Rejects a null context or a null or empty tribe ID with SimpleIllegalArgumentException
     * before building the intent.
     */
    public static Intent newIntent(Context context,String tribeID) throws Exception {
        if (context == null || TextUtils.isEmpty(tribeID)) {
            throw new SimpleIllegalArgumentException("context || tribeID 参数为空");
        }

        Intent intent = null;
        intent = new Intent(context, HigherUpListActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TribeID.name(),tribeID);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_higherup_list);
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
                // Tapping the title scrolls the list back to the top.
                xRecyclerView.smoothScrollToPosition(0);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(HigherUpListActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);

        adapter = new HigherUpListAdapter(this, new ArrayList<HigherUpRankingModel>());
        adapter.setOnItemClickListener(new SimpleRecyclerViewAdapterOld.OnItemClickListener<HigherUpRankingModel>() {
            @Override
            public void onItemClick(HigherUpRankingModel higherUpRankingModel) {
                try {
                    // List rows and header both open the same user profile dialog for the tapped
                    // entry; an argument error from the dialog factory is only logged.
                    UserHomeDialogFragment.createInstanceForChatRoom(higherUpRankingModel.getUserID(),higherUpRankingModel.getTribeID()).show(getSupportFragmentManager(), "UserHomeDialogFragment");
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
        xRecyclerView.setAdapter(adapter);
        headerView = new HigherUpRankingHeaderView(HigherUpListActivity.this);
        // The header sits above the adapter rows, and the adapter renders positions 0 to 2 as
        // placeholder cells.
        xRecyclerView.addHeaderView(headerView);
        headerView.setOnItemClickListener(new HigherUpRankingHeaderView.OnItemClickListener() {
            @Override
            public void onItemClickListener(HigherUpRankingModel higherUpRankingModel) {
                try {
                    UserHomeDialogFragment.createInstanceForChatRoom(higherUpRankingModel.getUserID(),higherUpRankingModel.getTribeID()).show(getSupportFragmentManager(), "UserHomeDialogFragment");
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });

        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setFootViewText("正在加载","没有更多数据啦~");
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestHigherUpList(ListRequestTypeEnum.Refresh);
            }

            @Override
            public void onLoadMore() {
                requestHigherUpList(ListRequestTypeEnum.LoadMore);
            }
        });

        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestHigherUpList(ListRequestTypeEnum.Refresh);
            }
        });
        // Starts hidden; it is shown only when no cached first page exists.
        preloadingView.hide();

        // With a cached first page, rows come from cache and no request is made here; otherwise
        // the loading state is shown and a refresh is requested.
        if(!Cache.getInstance.hasCache(new HigherUpListNetRequestBean(0, tribeID))) {
            preloadingView.showLoading();
            requestHigherUpList(ListRequestTypeEnum.Refresh);
        } else {
            HigherUpListNetRespondBean netRespondBean = getListDataSourceFromCache();
            adapter.changeDataSource(netRespondBean.getList());

            // Same own-entry placement as in onSuccess: if absent it goes in at index 3, or at the
            // end when fewer than three rows exist; if found beyond index 3 it moves to index 3;
            // at indexes 0 to 3 it stays. Example: 10 rows with own at index 7 moves it to index 3
            // and shifts rows 3 to 6 down one; 2 rows without it append it at index 2. Matching
            // uses indexOf, so it relies on the model's equals.
            if(netRespondBean.getOwn() != null) {
                int findIndex = adapter.getDataSource().indexOf(netRespondBean.getOwn());
                if(findIndex == -1) {
                    ownInsertedLocally = true;
                    if(adapter.getDataSource().size() >= 3) {
                        adapter.add(3,netRespondBean.getOwn());
                    } else {
                        adapter.add(adapter.getDataSource().size(),netRespondBean.getOwn());
                    }
                } else if(findIndex>3) {
                    adapter.getDataSource().remove(findIndex);
                    adapter.add(3,netRespondBean.getOwn());
                }
            }
            headerView.bind(adapter.getDataSource());
            xRecyclerView.setLastPageAndNoData(netRespondBean.isLastPage(), netRespondBean.isNoData());
        }
    }

    /**
     * Holds the in-flight request; starting as a nil object keeps it non-null, so isIdle and
     * cancel can be called before any request has been made.
     */
    private INetRequestHandle netRequestHandleForHigherUpListRanking =
            new NetRequestHandleNilObject();

    @Override
    public void finish() {
        super.finish();
        netRequestHandleForHigherUpListRanking.cancel();
    }

    private void requestHigherUpList(final ListRequestTypeEnum direction) {
        // While a request is in flight this call returns at once, so a pull-to-refresh during a
        // load more, or the reverse, is dropped rather than queued.
        if(!netRequestHandleForHigherUpListRanking.isIdle())
            return;

        // Refresh asks from offset 0; load more uses the adapter's item count, less any locally
        // inserted own entry, as offset.
        final HigherUpListNetRequestBean requestBean = new HigherUpListNetRequestBean( direction==ListRequestTypeEnum.Refresh ? 0 : adapter.getItemCount() - (ownInsertedLocally ? 1 : 0),tribeID);
        // Replacing the handle makes the isIdle check above track this new request.
        netRequestHandleForHigherUpListRanking = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean,
                new IRespondBeanAsyncResponseListener<HigherUpListNetRespondBean>() {
                    @Override
                    public void onBegin() {
                        super.onBegin();
                    }

                    @Override
                    public void onSuccess(final HigherUpListNetRespondBean netRespondBean) {
                        // Both indicators are stopped whichever direction started the request.
                        xRecyclerView.refreshComplete();
                        xRecyclerView.loadMoreComplete();
                        preloadingView.hide();

                        if (direction == ListRequestTypeEnum.LoadMore) {
                            adapter.appendDataSourceAtEnd(netRespondBean.getList());
                        } else {
                            adapter.changeDataSource(netRespondBean.getList());
                            // A refresh replaces all rows, so any locally inserted own entry is
                            // gone and the flag must be cleared before placement runs again.
                            ownInsertedLocally = false;
                        }

                        // If the own entry was inserted on an earlier page, indexOf finds it here
                        // and it is not inserted a second time.
                        if(netRespondBean.getOwn() != null) {
                            int findIndex = adapter.getDataSource().indexOf(netRespondBean.getOwn());
                            if(findIndex == -1) {
                                ownInsertedLocally = true;
                                if(adapter.getDataSource().size() >= 3) {
                                    adapter.add(3,netRespondBean.getOwn());
                                } else {
                                    adapter.add(adapter.getDataSource().size(),netRespondBean.getOwn());
                                }
                            } else if(findIndex>3) {
                                adapter.getDataSource().remove(findIndex);
                                adapter.add(3,netRespondBean.getOwn());
                            }
                        }
                        // The header is rebound after each success with the full row list, own
                        // entry included.
                        headerView.bind(adapter.getDataSource());
                        xRecyclerView.setLastPageAndNoData(netRespondBean.isLastPage(), netRespondBean.isNoData());
                        // With no rows at all, both pull refresh and load more are turned off.
                        if (adapter.getDataSource().isEmpty()) {
                            xRecyclerView.setPullRefreshEnabled(false);
                            xRecyclerView.setLoadingMoreEnabled(false);
                        }
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        xRecyclerView.refreshComplete();
                        xRecyclerView.loadMoreComplete();
                        // The loading state is set only in onCreate when no cache exists, so a
                        // failure of that first request shows the message in the preloading view
                        // next to its refresh button; other failures show a toast.
                        if(preloadingView.isLoading()) {
                            preloadingView.showError(errorBean.getMsg());
                        } else {
                            Toast.makeText(HigherUpListActivity.this,errorBean.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
