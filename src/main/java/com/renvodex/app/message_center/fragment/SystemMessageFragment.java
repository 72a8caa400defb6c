/*
 * Shows a paged list of system messages in an XRecyclerView, with pull-to-refresh, load-more and a
 * preloading overlay for the first load. Every trigger goes through requestMessageList: view
 * creation, pulling down, reaching the end and the overlay's retry button. Because the fragment
 * stores a single request handle, only one request is in flight at a time. Each result either
 * replaces or extends the adapter's data, chooses between the no-data overlay and the list, and
 * tells XRecyclerView whether more pages remain.
 */
package com.renvodex.app.message_center.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.dranovel.simple_network_engine.core.domain.model.ListRequestTypeEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.message_center.adapter.MessageListAdapter;

import core_lib.domainbean_model.MessageList.AppMessage;
import core_lib.domainbean_model.MessageList.MessageListNetRequestBean;
import core_lib.domainbean_model.MessageList.MessageListNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心的系统消息页: 分页的系统通知列表, 下拉刷新, 上拉加载更多.
 */
public class SystemMessageFragment extends Fragment {

    public static Fragment newInstance() {
        return new SystemMessageFragment();
    }

    private XRecyclerView xRecyclerView;
    private PreloadingView preloadingView;
    private MessageListAdapter adapter;
    private final List<AppMessage> dataSource = new ArrayList<>();
    /**
     * Starts as a nil-object handle, so isIdle and cancel can be called before any request; each
     * new request replaces it.
     */
    private INetRequestHandle netRequestHandleForMessageList = new NetRequestHandleNilObject();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_system_message, container, false);
        xRecyclerView = rootView.findViewById(R.id.xRecyclerView);
        preloadingView = rootView.findViewById(R.id.preloadingView);

        xRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MessageListAdapter(getContext(), dataSource);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestMessageList(ListRequestTypeEnum.Refresh);
            }

            @Override
            public void onLoadMore() {
                requestMessageList(ListRequestTypeEnum.LoadMore);
            }
        });
        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMessageList(ListRequestTypeEnum.Refresh);
            }
        });

        requestMessageList(ListRequestTypeEnum.Refresh);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any list request still running when the views are destroyed.
        netRequestHandleForMessageList.cancel();
    }

    private void requestMessageList(final ListRequestTypeEnum direction) {
        // A pull or load-more that arrives while a request is running is dropped, not queued.
        if (!netRequestHandleForMessageList.isIdle()) {
            return;
        }
        // Refresh starts at offset 0, while load-more uses the adapter's current count; with 20
        // messages shown, the next page is requested from 20.
        MessageListNetRequestBean netRequestBean = new MessageListNetRequestBean(ListRequestTypeEnum.Refresh == direction ? 0 : adapter.getItemCount());
        netRequestHandleForMessageList = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<MessageListNetRespondBean>() {
            @Override
            public void onSuccess(MessageListNetRespondBean respondBean) {
                // Only LoadMore appends; a Refresh response replaces the whole list, which drops
                // pages loaded earlier.
                if (ListRequestTypeEnum.LoadMore == direction) {
                    adapter.appendDataSourceAtEnd(respondBean.getList());
                } else {
                    adapter.changeDataSource(respondBean.getList());
                }
                adapter.notifyDataSetChanged();
                // If the list is empty after the update, the no-data view is shown; otherwise the
                // overlay is hidden and the list shows through.
                if (adapter.getItemCount() == 0) {
                    preloadingView.showNoData();
                } else {
                    preloadingView.hide();
                }
                xRecyclerView.setLastPageAndNoData(respondBean.isLastPage(), respondBean.isNoData());
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                // While the overlay is still in its loading state, as on the first load, the error
                // appears there with the retry button. Later failures keep the current list and
                // only show a toast.
                if (preloadingView.isLoading()) {
                    preloadingView.showError(errorBean.getMsg());
                } else {
                    Toast.makeText(getContext(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onEnd() {
                // Both indicators are ended on success and on failure, whichever one started this
                // request.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }
}
