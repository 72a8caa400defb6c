/*
 * Shows one tag's tribes in a two-column grid with pull-to-refresh and load-more, and lets the
 * user join a tribe or enter one already joined. The tag comes from the fragment arguments. The
 * first page is read from a shared cache keyed by offset 0 and that tag. Later pages come from
 * requestFindTribeList, which serves the refresh and load-more listeners, the retry button, the
 * visibility hint, activity results and join events. Each network call's handle is kept in a
 * field, so a newer list request or onDestroyView can cancel it. Tapping an unjoined tribe runs
 * requestJoinTribe; on success it opens the main activity, posts a change event and finishes the
 * host activity.
 */
package com.renvodex.app.tribe.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.cache.Cache;
import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.utils.SimpleRequestCodeMaker;
import cn.dranovel.other.views.SimpleBaseRecyclerViewAdapterEx;
import cn.dranovel.simple_network_engine.core.domain.model.ListRequestTypeEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.tribe.activity.CreateTribeActivityNew;
import com.renvodex.app.tribe.adapter.FindTribeAdapterNew;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.GetTribeType.TribeTagType;
import core_lib.domainbean_model.JoinTribe.JoinTribeNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.TribeList.TribeListNetRequestBean;
import core_lib.domainbean_model.TribeList.TribeListNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.UserJoinedTribeListChangeEvent;
import core_lib.project_module.LoginManageSingleton;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindTribeFragmentNew extends SupportFragment {

    private static final String TAG = "FindTribeFragment";
    /**
     * Set in onCreateView and used last in onDestroyView; unbinding nulls the three bound views,
     * which turns isViewCreated false.
     */
    Unbinder unbinder;

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.preloadingView)
    PreloadingView preloadingView;
    @BindView(R.id.empty_view)
    TextView emptyView;

    //requestCodeMaker
    private final int RequestTribeInfoActivityCode = SimpleRequestCodeMaker.requestCodeMaker(this, 0);
    /**
     * Both codes are built from this fragment with indices 0 and 1, so they differ from each
     * other; onActivityResult refreshes the list only for results that carry one of them.
     */
    private final int RequestRoomListActivityCode = SimpleRequestCodeMaker.requestCodeMaker(this, 1);


    private FindTribeAdapterNew adapter;

    //tag
    private TribeTagType tribeTagType;

    //netRequest
    private INetRequestHandle netRequestHandleForFindTribeList = new NetRequestHandleNilObject();
    /**
     * Both handles start as no-op objects, so cancel and isIdle can be called before any real
     * request has been made, for example from onDestroyView.
     */
    private INetRequestHandle netRequestHandleForJoinTribe = new NetRequestHandleNilObject();

    /**
     * Reads the cached first page for this tag. The key is a list request at offset 0 with the
     * current tribeTagType, the same key onViewCreated checks with hasCache, so this needs
     * onCreate to have set the tag.
     */
    private TribeListNetRespondBean getListDataSource(){
        return (TribeListNetRespondBean)Cache.getInstance.getCache(new TribeListNetRequestBean(0,tribeTagType));
    }

    /**
     * A null tag is rejected here because onCreate casts the argument stored under "TribeTagType",
     * and every cache key and list request is built from it.
     */
    public static FindTribeFragmentNew newInstance(TribeTagType type) throws Exception {
        if (type == null) {
            throw new SimpleIllegalArgumentException("入参 tribeTagType 为空.");
        } else {
            FindTribeFragmentNew ftfn = new FindTribeFragmentNew();
            Bundle bundle = new Bundle();
            bundle.putSerializable("TribeTagType", type);
            ftfn.setArguments(bundle);
            return ftfn;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tribeTagType = (TribeTagType) getArguments().getSerializable("TribeTagType");

    }

    /**
     * True only between ButterKnife binding in onCreateView and unbind in onDestroyView, since
     * unbind sets xRecyclerView to null.
     */
    private boolean isViewCreated(){
        return xRecyclerView!= null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        DebugLog.e(TAG, "setUserVisibleHint: isVisibleToUser = " + isVisibleToUser );
        // The hint can arrive before the view exists, and requesting then would touch unbound
        // views. So only a visible, bound fragment loads another page, at an offset equal to the
        // adapter's current item count.
        if (isVisibleToUser && isViewCreated()){
            //如果在 onViewCreated 方法之前 setUserVisibleHint(true) 那么不初始化
            DebugLog.e(TAG, "setUserVisibleHint: 首次初始化 -> isVisibleToUser = ");
            requestFindTribeList(ListRequestTypeEnum.LoadMore);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_tribe, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        xRecyclerView.setEmptyView(emptyView);

        // The adapter starts from the cached list for this tag, so reopening the tab shows earlier
        // results without waiting for the network.
        adapter = new FindTribeAdapterNew(getContext(), getListDataSource().getList());
        xRecyclerView.setAdapter(adapter);

        // Two columns, which matches the even and odd positions that SpacesItemDecoration tests.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.addItemDecoration(new SpacesItemDecoration());

        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);


        xRecyclerView.setFootViewText("正在加载...", "没有更多数据");
        xRecyclerView.setFootViewBackGroundColor(R.color.find_tribe_foot_view_bg);
        XRecyclerView.setHeaderAndFooterTextColor(R.color.find_tribe_foot_view_bg);

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestFindTribeList(ListRequestTypeEnum.Refresh);
            }

            @Override
            public void onLoadMore() {
                requestFindTribeList(ListRequestTypeEnum.LoadMore);
            }
        });

        adapter.setOnItemClickListener(new SimpleBaseRecyclerViewAdapterEx.OnItemClickListener<Tribe>() {
            @Override
            public void onItemClick(View v, int position, Tribe domainBean) {

                // A null item is ignored. A tribe the user already belongs to opens the main
                // activity and announces the choice on the event bus before closing the host
                // activity. Any other tribe is logged as an analytics event and a join request is
                // sent.
                if(domainBean == null)return;

                if (domainBean.isHaveJoin()) {
                    MainActivityDiscord.start(getActivity());
                    EventBus.getDefault().post(new UserJoinedTribeListChangeEvent(UserJoinedTribeListChangeEvent.DataChangeTypeEnum.FindTribeListCellChoose, domainBean));
                    getActivity().finish();

                } else {
                    MobclickAgent.onEvent(getContext(), "CellTribeClick");
                    requestJoinTribe(domainBean.getTribeID());
                }
            }
        });

        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFindTribeList(ListRequestTypeEnum.LoadMore);
            }
        });

        // With a cached first page, the spinner is hidden and the list gets that page's last-page
        // and no-data flags. Without one, the spinner shows and the first page is fetched, offset
        // from the adapter's current count.
        if (Cache.getInstance.hasCache(new TribeListNetRequestBean(0,tribeTagType))){
            preloadingView.hide();
            TribeListNetRespondBean bean = getListDataSource();
            xRecyclerView.setLastPageAndNoData(bean.isLastPage(), bean.isNoData());
        }else {
            preloadingView.showLoading();
            requestFindTribeList(ListRequestTypeEnum.LoadMore);
        }

        // Registered last, after the adapter exists, because onEvent calls requestFindTribeList,
        // which reads adapter.getItemCount; it is unregistered in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) return;
        if (this == null) return;
        // Results from the tribe-info or room-list screens may change membership, so an OK result
        // from either starts the list's pull-to-refresh.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestTribeInfoActivityCode || requestCode == RequestRoomListActivityCode) {
                xRecyclerView.refresh();
            }
        }
    }

    @Override
    public void onDestroyView() {

        DebugLog.e(TAG, "onDestroyView");

        super.onDestroyView();
        // Mirrors the register call at the end of onViewCreated.
        EventBus.getDefault().unregister(this);

        // Both requests are cancelled and the header and footer indicators are stopped while the
        // views are still bound; unbind runs last because it nulls those views.
        netRequestHandleForFindTribeList.cancel();
        netRequestHandleForJoinTribe.cancel();

        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();

        unbinder.unbind();
    }


    //recyclerview-----------------------------------------------------------------------------------------------------
    private void requestFindTribeList(ListRequestTypeEnum direction) {
        // Any earlier list request is cancelled before a new one starts; if the handle still
        // reports busy after that, nothing is sent.
        netRequestHandleForFindTribeList.cancel();
        if (!netRequestHandleForFindTribeList.isIdle()) return;

        // Refresh asks from offset 0 and load-more from the adapter's item count. With 20 tribes
        // shown, load-more requests offset 20. The same direction goes to updateList, so the
        // adapter knows how to merge the returned list.
        TribeListNetRequestBean bean = new TribeListNetRequestBean(direction == ListRequestTypeEnum.Refresh ? 0 : adapter.getItemCount(),tribeTagType);

        netRequestHandleForFindTribeList = AppNetworkEngineSingleton.getInstance.requestDomainBean(bean, new IRespondBeanAsyncResponseListener<TribeListNetRespondBean>() {
            @Override
            public void onSuccess(TribeListNetRespondBean bean) {

                preloadingView.hide();
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                adapter.updateList(direction, bean.getList());
                xRecyclerView.setLastPageAndNoData(bean.isLastPage(), bean.isNoData());

                // Tapping the empty view opens tribe creation; this listener is set only after a
                // successful response.
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            startActivity(CreateTribeActivityNew.newIntent(getActivity()));
                        } catch (SimpleIllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(ErrorBean bean) {
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // A failure during the first load swaps the spinner for the error message and its
                // retry button, which calls requestFindTribeList again. Later failures leave the
                // list as it is and show a toast.
                if (preloadingView.isLoading()) {
                    preloadingView.showError(bean.getMsg());
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onEnd() {

            }
        });
    }


    /**
     * Gives every grid cell 5dp on the left and right and 10dp below, so two neighbouring columns
     * sit 10dp apart.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private final int space15 = SimpleDensity.dpToPx(15);
        private final int space5 = SimpleDensity.dpToPx(5);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {

            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = space5;
                outRect.right = space5;
            } else {
                outRect.right = space5;
                outRect.left = space5;
            }

            outRect.bottom = SimpleDensity.dpToPx(10);   // item bottom

        }
    }


    //数据变化-----------------------------------------------------------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserJoinedTribeListChangeEvent event) {
        // Runs on the main thread. Any change to the user's joined tribes, including the events
        // this fragment posts, reloads the list from offset 0 so the joined flags stay current.
        requestFindTribeList(ListRequestTypeEnum.Refresh);
    }


    private void requestJoinTribe(String tribeId) {

        // This request is guarded only by the busy check and is not cancelled first, so extra taps
        // while a join is running are ignored.
        if (!netRequestHandleForJoinTribe.isIdle()) return;

        // The join is sent with the logged-in user's id.
        JoinTribeNetRequestBean bean = new JoinTribeNetRequestBean(tribeId, LoginManageSingleton.getInstance.getUserId());

        netRequestHandleForJoinTribe = AppNetworkEngineSingleton.getInstance.requestDomainBean(bean, new IRespondBeanAsyncResponseListener<Tribe>() {
            @Override
            public void onSuccess(Tribe bean) {
                Toast.makeText(getContext(), "加入站子成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(ErrorBean bean) {
                Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum nrre, Tribe bean, ErrorBean eb) {
                // Navigation happens only when the result is SUCCESS: the main activity opens, a
                // JOIN event carries the joined tribe, and the host activity finishes.
                if (nrre == NetRequestResultEnum.SUCCESS) {
                    MainActivityDiscord.start(getActivity());
                    EventBus.getDefault().post(new UserJoinedTribeListChangeEvent(UserJoinedTribeListChangeEvent.DataChangeTypeEnum.JOIN, bean));
                    getActivity().finish();
                }
            }
        });
    }

}
