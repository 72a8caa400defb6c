/*
 * Shows a three-column grid of tribes for the query type passed in its arguments, loading pages
 * over the network into an adapter. A refresh asks from offset 0, while a load-more asks from the
 * adapter's current item count. A successful page is applied one second later through a Handler.
 * pendingListUpdateCount counts posted but unrun updates so that load-more is refused until the
 * adapter catches up. A new request starts only when the stored handle reports idle. The weakly
 * held IFinishRefreshAndLoadMore listener is called after every response and on OK results for the
 * fragment's two request codes.
 */
package com.renvodex.app.tribe.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.cache.CacheTools;
import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.utils.SimpleRequestCodeMaker;
import cn.dranovel.other.views.IFinishRefreshAndLoadMore;
import cn.dranovel.other.views.ILoadmoreable;
import cn.dranovel.other.views.IRefreshable;
import cn.dranovel.other.views.SimpleBaseRecyclerViewAdapterEx;
import cn.dranovel.simple_network_engine.core.domain.model.ListRequestTypeEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.tribe.adapter.FindTribeAdapterNew;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import core_lib.domainbean_model.GetTribeType.TribeTagType;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.TribeList.TribeListNetRequestBean;
import core_lib.domainbean_model.TribeList.TribeListNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;

import java.lang.ref.WeakReference;

public class FindTribeListFragment extends Fragment implements IRefreshable, ILoadmoreable {
    private static final String TAG = "FindTribeFragment";
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.preloadingView)
    PreloadingView preloadingView;

    private GlobalConstant.TribeQueryTypeEnum queryType;
    private FindTribeAdapterNew adapter;
    /**
     * Both codes come from SimpleRequestCodeMaker with indexes 0 and 1, and onActivityResult
     * matches results against them.
     */
    private final int RequestTribeInfoActivityCode = SimpleRequestCodeMaker.requestCodeMaker(this, 0);
    private final int RequestRoomListActivityCode = SimpleRequestCodeMaker.requestCodeMaker(this, 1);

    /**
     * Held weakly so this fragment does not keep the listener alive; setFinishRefreshAndLoadMore
     * must run before any response or result arrives, because finishRefreshAndLoadMore
     * dereferences this reference.
     */
    private WeakReference<IFinishRefreshAndLoadMore> finishRefreshAndLoadMoreWeakReference;

    /**
     * Accumulates pages through CacheTools.updateList and outlives the view, so a re-created view
     * that finds its list non-empty skips the initial load.
     */
    private TribeListNetRespondBean dataSource = new TribeListNetRespondBean();

    /**
     * Starts as a nil-object handle, so the idle check and the cancel in onDestroyView have an
     * object to call before the first real request.
     */
    private INetRequestHandle netRequestHandleForFindTribeList = new NetRequestHandleNilObject();

    /**
     * Used only for the delayed list updates; onDestroyView clears every callback posted to it.
     */
    private Handler handler = new Handler();

    /**
     * Number of posted list updates that have not run yet; while above zero the adapter count is
     * not yet the next load-more offset.
     */
    private int pendingListUpdateCount = 0;

    /**
     * The query type goes into the arguments bundle under "QueryType", where onCreate reads it
     * back.
     */
    public static FindTribeListFragment newInstance(GlobalConstant.TribeQueryTypeEnum tribeQueryType){
        FindTribeListFragment fragment = new FindTribeListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("QueryType",tribeQueryType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setFinishRefreshAndLoadMore(IFinishRefreshAndLoadMore finishRefreshAndLoadMore){
        finishRefreshAndLoadMoreWeakReference = new WeakReference<>(finishRefreshAndLoadMore);
    }

    private void finishRefreshAndLoadMore(){
        IFinishRefreshAndLoadMore temp = finishRefreshAndLoadMoreWeakReference.get();
        if(temp != null){
            temp.onFinishRefreshAndLoadMore();
        }
    }

    /**
     * Entry points for an outside container; they share the same request path as the pull-up and
     * retry handlers.
     */
    @Override
    public void onLoadMore() {
        requestFindTribeList(ListRequestTypeEnum.LoadMore);
    }

    @Override
    public void onRefresh() {
        requestFindTribeList(ListRequestTypeEnum.Refresh);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        queryType = (GlobalConstant.TribeQueryTypeEnum) getArguments().getSerializable("QueryType");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_tribe_list,container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestFindTribeList(ListRequestTypeEnum.LoadMore);
            }
        });
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableNestedScroll(true);

        // Three spans per row; SpacesItemDecoration's position modulo 3 assumes the same column
        // count.
        GridLayoutManager layoutManager=new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new SpacesItemDecoration());

        adapter = new FindTribeAdapterNew(getContext(),dataSource.getList());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SimpleBaseRecyclerViewAdapterEx.OnItemClickListener<Tribe>() {

            @Override
            public void onItemClick(View v, int position, Tribe data) {
                if(data == null){
                    return;
                }else{
                    Toast.makeText(getContext(),"点击老发现部落cell",Toast.LENGTH_SHORT).show();
                }

            }
        });
        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFindTribeList(ListRequestTypeEnum.Refresh);
            }
        });
        preloadingView.hide();
        // Only an empty list shows the loading state and triggers the first refresh; otherwise the
        // view shows the list already held.
        if(dataSource.getList().size()<=0){
            preloadingView.showLoading();
            requestFindTribeList(ListRequestTypeEnum.Refresh);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_CANCELED || this == null){
            return ;
        }
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == RequestTribeInfoActivityCode
                    || requestCode == RequestRoomListActivityCode){
                finishRefreshAndLoadMore();


            }
        }
    }

    @Override
    public void onDestroyView() {
        DebugLog.e(TAG,"onDestroyView");
        super.onDestroyView();
        recyclerView.scrollToPosition(0);
        // The request is cancelled and posted updates are removed before unbind, so no callback
        // touches the view fields after they are nulled. The counter is reset because removed
        // runnables never decrement it.
        netRequestHandleForFindTribeList.cancel();
        handler.removeCallbacksAndMessages(null);
        pendingListUpdateCount = 0;
        unbinder.unbind();
    }

    /**
     * Drops the call when a request is still in flight, so a rapid refresh and load-more never run
     * together.
     */
    private void requestFindTribeList(ListRequestTypeEnum direction){
        if(netRequestHandleForFindTribeList.isIdle() == false){
             return;
        }
        // A load-more before the previous page reaches the adapter would reuse the same offset.
        if(direction == ListRequestTypeEnum.LoadMore && pendingListUpdateCount > 0){
            refreshLayout.finishLoadMore(false);
            return;
        }

        // The offset is the number of items already shown. For example, with 30 tribes displayed a
        // load-more asks from 30, while a refresh always asks from 0.
        final TribeListNetRequestBean netRequestBean = new TribeListNetRequestBean(direction == ListRequestTypeEnum.Refresh ? 0 : adapter.getItemCount(),new TribeTagType(0,"全部"));

        netRequestHandleForFindTribeList =  AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<TribeListNetRespondBean>() {
            @Override
            public void onSuccess(final TribeListNetRespondBean netRespondBean) {
                // The listener and the footer are released at once, a second before the new items
                // actually appear.
                finishRefreshAndLoadMore();
                refreshLayout.finishLoadMore(true);
                // Incremented before posting and decremented inside the runnable, so a load-more
                // during that second is rejected.
                pendingListUpdateCount++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pendingListUpdateCount--;
                        // The cached data source is updated first, then the adapter receives the
                        // same page with the direction that tells it whether to replace or append.
                        CacheTools.updateList(netRequestBean,dataSource,netRespondBean);
                        adapter.updateList(direction,netRespondBean.getList());
                        preloadingView.hide();
                    }
                },1000);

            }
            @Override
            public void onFailure(ErrorBean errorBean) {
                finishRefreshAndLoadMore();
                refreshLayout.finishLoadMore(false);
                // A failure during the initial load turns the loading view into an error view
                // whose button retries a refresh; a failure with a list already on screen only
                // shows a toast.
                if(preloadingView.isLoading()){
                    preloadingView.showError(errorBean.getMsg());
                }else{
                    Toast.makeText(getContext(),errorBean.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration{
        private final int space6 = SimpleDensity.dpToPx(6);
        private final int space4 = SimpleDensity.dpToPx(4);
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Column spacing comes from the layout position modulo 3. For example, position 5
            // gives 2 and gets 6dp left and 4dp right, position 6 gives 0 and gets 4dp on both
            // sides, and position 7 gives 1 and gets 4dp left and 6dp right.
            if(parent.getChildLayoutPosition(view)%3 == 2 ){
                outRect.left = space6;
                outRect.right = space4;
            }
            else if (parent.getChildLayoutPosition(view)%3 == 0){
                outRect.right=space4;
                outRect.left = space4 ;
            }else{
                outRect.right=space6;
                outRect.left = space4 ;
            }
            // Every item gets a 10dp bottom gap, unless the next block zeroes it.
            outRect.bottom = SimpleDensity.dpToPx(10);

            // The first two items get no spacing at all
            if(parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1){
                outRect.top=0;
                outRect.right=0;
                outRect.left = 0 ;
                outRect.bottom=0;
            }

            // Positions 2 to 4 get an extra 5dp above them.
            if(parent.getChildLayoutPosition(view) == 2 || parent.getChildLayoutPosition(view) == 3
                    || parent.getChildLayoutPosition(view) == 4){
                outRect.top=SimpleDensity.dpToPx(5);
            }
        }
    }
}
