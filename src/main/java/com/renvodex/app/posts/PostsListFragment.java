/*
 * Shows a paged, pull-to-refresh list of posts. onCreate builds the adapter once; onViewCreated
 * wires refresh, load-more and the retry button to requestPostsList, and loads the first page only
 * when the adapter is empty. requestPostsList sends one request at a time through the shared
 * network engine and, on success, replaces or extends the adapter rows. The stored request handle
 * is cancelled in onDestroyView before the view bindings are released.
 */
package com.renvodex.app.posts;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.utils.SimpleRequestCodeMaker;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import core_lib.domainbean_model.PostsList.Posts;
import core_lib.domainbean_model.PostsList.PostsListNetRequestBean;
import core_lib.domainbean_model.PostsList.PostsListNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;

public class PostsListFragment extends Fragment {
    private static final String TAG = PostsListFragment.class.getSimpleName();


    @BindView(R.id.xRecycler_view)
    XRecyclerView xRecyclerView;
    @BindView(R.id.empty_view)
    ImageView emptyView;
    @BindView(R.id.preloading_view)
    PreloadingView preloadingView;
    Unbinder unbinder;

    private PostsListAdapter adapter;
    /**
     * Starts as a NetRequestHandleNilObject so isIdle() and cancel() can be called before any
     * request was sent; each new request replaces it.
     */
    private INetRequestHandle netRequestHandleForPostsList = new NetRequestHandleNilObject();
    private final int RequestCodeForPostsDetail = SimpleRequestCodeMaker.requestCodeMaker(this, 0);


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new PostsListAdapter(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_posts_list, container, false);
        // The unbinder is kept so onDestroyView can clear these field bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        xRecyclerView.setEmptyView(emptyView);
        xRecyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        // 10 dp converted to pixels for the screen density, used as the gap below rows.
        int mSpace = SimpleDensity.dpToPx(10);
        xRecyclerView.addItemDecoration(new ListItemDecoration(mSpace));
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        // The first text shows while a page loads, the second once the last page is reached.
        xRecyclerView.setFootViewText("正在加载...", "已到最后一页");
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at offset 0, which makes the response replace every row.
                requestPostsList(0);
            }

            @Override
            public void onLoadMore() {
                // The next page starts at the current row count; with 20 rows loaded, the request
                // asks from offset 20.
                requestPostsList(adapter.getItemCount());
            }
        });
        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry after an error shown in the preloading view starts again from the first
                // page.
                requestPostsList(0);
            }
        });

        adapter.setOnItemClickListener(new SimpleRecyclerViewAdapterOld.OnItemClickListener<Posts>() {
            @Override
            public void onItemClick(Posts data) {

            }
        });

        // The adapter keeps its rows across view re-creation; only an empty list loads on start.
        if (adapter.getItemCount() == 0) {
            // The loading state set here is what onFailure checks to decide where an error is
            // shown.
            preloadingView.showLoading();
            requestPostsList(0);
        } else {
            preloadingView.hide();
        }
    }

    /**
     * offset 0 replaces the rows (refresh), any other offset appends the next page.
     */
    private void requestPostsList(final int offset) {
        // While a request is in flight, further calls return at once, so a pull to refresh during
        // a load-more is dropped rather than queued.
        if (!netRequestHandleForPostsList.isIdle()) {
            return;
        }
        netRequestHandleForPostsList = AppNetworkEngineSingleton.getInstance.requestDomainBean(new PostsListNetRequestBean(offset), new IRespondBeanAsyncResponseListener<PostsListNetRespondBean>() {
            @Override
            public void onSuccess(PostsListNetRespondBean respondBean) {
                // offset is captured by the callback, so the branch follows what this request
                // asked for, not what happened since.
                if (offset == 0) {
                    adapter.changeDataSource(respondBean.getList());
                } else {
                    adapter.appendDataSourceAtEnd(respondBean.getList());
                }
                preloadingView.hide();
                // Tells the list whether more pages exist and whether the empty view applies, e.g.
                // a last page that leaves zero rows.
                xRecyclerView.setLastPageAndNoData(respondBean.isLastPage(), adapter.getItemCount() == 0);
            }

            @Override
            public void onFailure(ErrorBean error) {
                // During a first load or a retry the message replaces the loading state in the
                // preloading view; otherwise the rows stay visible and a toast shows the error.
                if (preloadingView.isLoading()) {
                    preloadingView.showError(error.getMsg());
                } else {
                    Toast.makeText(getContext(), error.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onEnd() {
                // Both indicators are stopped because this callback does not know whether a
                // refresh or a load-more started the request.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending request is cancelled first, then the view fields are cleared.
        netRequestHandleForPostsList.cancel();
        unbinder.unbind();
    }

    /**
     * Adds space below rows at layout position 2 and above; positions 0 and 1 get no bottom
     * offset.
     */
    public class ListItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public ListItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildLayoutPosition(view) > 1)
                outRect.bottom = space;
        }
    }
}
