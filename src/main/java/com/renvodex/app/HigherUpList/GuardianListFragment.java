/*
 * Shows a tribe's guard ranking in a recycler with pull-to-refresh and load-more, and uses cached
 * data when there is some. newInstance puts the tribe ID and ranking type into the fragment
 * arguments, and onCreate reads them back. onViewCreated builds the adapter from the cached first
 * page and adds a header for the weekly ranking. It then either shows the cache or starts a
 * refresh. requestGuardList is the single path for refresh, load-more and retry; it sends one
 * request at a time through the shared network engine and updates the list, header and preloading
 * view from the callbacks. onDestroyView cancels any pending request and releases the bound views.
 */
package com.renvodex.app.HigherUpList;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.cache.Cache;
import cn.dranovel.simple_network_engine.core.domain.model.ListRequestTypeEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.tools.RefreshableFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import core_lib.domainbean_model.GetGuardList.GetGuardListNetRequestBean;
import core_lib.domainbean_model.GetGuardList.GetGuardListNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

public class GuardianListFragment extends RefreshableFragment {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    @BindView(R.id.empty_view)
    ImageView emptyView;
    @BindView(R.id.preloadingView)
    PreloadingView preloadingView;

    /**
     * Both are read from the arguments in onCreate; newInstance ensures neither is empty or null.
     */
    private String tribeID;
    private GlobalConstant.GuardRankingTypeEnum rankingTypeEnum;

    /**
     * Starts as a nil handle so the isIdle check in requestGuardList passes before the first
     * request; each new request replaces it.
     */
    private INetRequestHandle netRequestHandleForGetGuardList = new NetRequestHandleNilObject();

    private GuardListAdapter adapter;
    private GuardListHeaderView headerView;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Looks up the cache with the same key as a first-page request: start index 0, this tribe, the
     * logged-in user and the ranking type.
     */
    private boolean hasCache(){
        GetGuardListNetRequestBean requestBean = new GetGuardListNetRequestBean(0,tribeID,LoginManageSingleton.getInstance.getUserId(),rankingTypeEnum);
        return Cache.getInstance.hasCache(requestBean);
    }
    /**
     * Uses the same first-page key as hasCache; the cast assumes the cached entry came from a
     * guard list request.
     */
    private GetGuardListNetRespondBean getListDataSourceFromCache(){
        GetGuardListNetRequestBean requestBean = new GetGuardListNetRequestBean(0,tribeID,LoginManageSingleton.getInstance.getUserId(),rankingTypeEnum);
        return (GetGuardListNetRespondBean) Cache.getInstance.getCache(requestBean);
    }



    /**
     * @param tribeID 部落id
     * @param rankingTypeEnum 类型
     */
    public static GuardianListFragment newInstance(String tribeID,GlobalConstant.GuardRankingTypeEnum rankingTypeEnum) throws Exception{
        // Rejects an empty or null tribe ID and a null ranking type, so onCreate can read both
        // without checks.
        if(TextUtils.isEmpty(tribeID) || rankingTypeEnum == null){
            throw new SimpleIllegalArgumentException("入参 tribeID | rankingTypeEnum 为空.");
        }
        GuardianListFragment fragment = new GuardianListFragment();
        Bundle args = new Bundle();
        args.putString("tribeID",tribeID);
        // The enum is stored as Serializable and cast back in onCreate; these keys must match the
        // ones read there.
        args.putSerializable("rankingTypeEnum",rankingTypeEnum);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Android recreates fragments through a no-argument constructor, so all state must come from
     * the arguments.
     */
    public GuardianListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are set only by newInstance, so the fragment must be created through it.
        tribeID = getArguments().getString("tribeID");
        rankingTypeEnum = (GlobalConstant.GuardRankingTypeEnum) getArguments().getSerializable("rankingTypeEnum");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guardian_list, container, false);
        // onDestroyView uses the unbinder returned here to clear the view fields.
        unbinder =ButterKnife.bind(this,view);
        return view;
    }

    /**
     * The fragment's own refresh hook does nothing; the recycler listener and the retry button
     * drive refreshing.
     */
    @Override
    public void onRefresh() {

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The recycler shows this image when the adapter has no items.
        xRecyclerView.setEmptyView(emptyView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);

        GetGuardListNetRespondBean getGuardListNetRespondBean =
                getListDataSourceFromCache();
        // The adapter is built on the list from the cached first-page response; later callbacks
        // only call notifyDataSetChanged on it.
        adapter = new GuardListAdapter(getContext(), getGuardListNetRespondBean.getList());
        xRecyclerView.setAdapter(adapter);

        // Only the weekly ranking gets a header; headerView stays null for other types, so every
        // later use of headerView repeats this check.
        if(rankingTypeEnum == GlobalConstant.GuardRankingTypeEnum.WeekRanking){
            headerView = new GuardListHeaderView(getContext());
            xRecyclerView.addHeaderView(headerView);
        }


        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        // Footer texts shown while more items load and when no more data remains.
        xRecyclerView.setFootViewText("正在加载", "没有更多数据啦~");
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestGuardList(ListRequestTypeEnum.Refresh);
            }

            @Override
            public void onLoadMore() {
                requestGuardList(ListRequestTypeEnum.LoadMore);
            }
        });

        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGuardList(ListRequestTypeEnum.Refresh);
            }
        });

        // With no cache, the full-screen loading state is shown and the first page is fetched;
        // with a cache, the cached page is shown and no request is sent.
        if(!hasCache()){
            preloadingView.showLoading();
            requestGuardList(ListRequestTypeEnum.Refresh);
        }else{
            preloadingView.hide();
            GetGuardListNetRespondBean cache = getListDataSourceFromCache();
            if(rankingTypeEnum == GlobalConstant.GuardRankingTypeEnum.WeekRanking){
                headerView.bind(cache);
            }
            // Restores the footer's last-page and no-data state from the cached response.
            xRecyclerView.setLastPageAndNoData(cache.isLastPage(),cache.isNoData());
        }


    }



    private void requestGuardList(ListRequestTypeEnum requestType) {
        // Only one request runs at a time, so a pull, load-more or retry made while one is pending
        // is dropped.
        if (!netRequestHandleForGetGuardList.isIdle()) {
            return;
        }

        int startIndex;
        if (requestType == ListRequestTypeEnum.Refresh) {
            startIndex = 0;
        } else {
            // Load-more continues from the adapter's current item count; with 20 items shown, the
            // next request starts at index 20.
            startIndex = adapter.getItemCount();
        }


        final GetGuardListNetRequestBean requestBean = new GetGuardListNetRequestBean(
                startIndex,
                tribeID,
                LoginManageSingleton.getInstance.getUserId(),rankingTypeEnum);


        netRequestHandleForGetGuardList = AppNetworkEngineSingleton.getInstance.requestDomainBean(
                requestBean,
                new IRespondBeanAsyncResponseListener<GetGuardListNetRespondBean>() {
                    @Override
                    public void onBegin() {
                        super.onBegin();
                    }

                    @Override
                    public void onSuccess(GetGuardListNetRespondBean responseBean) {
                        // The same callback serves refresh and load-more, so both completion calls
                        // are made.
                        xRecyclerView.refreshComplete();
                        xRecyclerView.loadMoreComplete();

                        preloadingView.hide();
                        // The response is not passed to the adapter here; notifyDataSetChanged
                        // redraws the list the adapter already holds.
                        adapter.notifyDataSetChanged();

                        if(rankingTypeEnum == GlobalConstant.GuardRankingTypeEnum.WeekRanking){
                            headerView.bind(responseBean);
                        }

                        xRecyclerView.setLastPageAndNoData(responseBean.isLastPage(), responseBean.isNoData());
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        xRecyclerView.refreshComplete();
                        xRecyclerView.loadMoreComplete();

                        // A failure during the first full-screen load shows the error with a retry
                        // button; otherwise the list stays and a toast shows the message.
                        if (preloadingView.isLoading()) {
                            preloadingView.showError(errorBean.getMsg());
                        } else {
                            Toast.makeText(getContext(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }


                    }
                });
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending request before unbind nulls the view fields.
        netRequestHandleForGetGuardList.cancel();
        unbinder.unbind();
    }
}
