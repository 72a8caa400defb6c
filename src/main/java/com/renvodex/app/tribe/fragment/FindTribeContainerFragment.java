/*
 * Runs a two-page tribe browser whose pages are a Hot list and a New list, both created in
 * onCreate and shown in a ViewPager, with two tab buttons whose backgrounds follow the selected
 * page. A banner header above the pager is filled from a cached topic banner list when one exists,
 * otherwise from a network request whose progress shows in a preloading view. Pull-to-refresh
 * reloads the banners and asks the current page's list to refresh; that list later calls
 * onFinishRefreshAndLoadMore to stop the spinner. Both banner request paths share one request
 * handle, so only one runs at a time, and it is cancelled when the view is destroyed.
 */
package com.renvodex.app.tribe.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.cache.Cache;
import cn.dranovel.other.views.IFinishRefreshAndLoadMore;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.tribe.activity.CreateTribeActivity;
import com.renvodex.app.tribe.controls.FindTribeHeaderViewNew;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import core_lib.domainbean_model.BannerList.BannerListNetRequestBean;
import core_lib.domainbean_model.BannerList.BannerListNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.UserJoinedTribeListChangeEvent;
import core_lib.global_data_cache.GlobalConstant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindTribeContainerFragment extends Fragment implements IFinishRefreshAndLoadMore {

    private static final String TAG = "FindTribeFragment";

    @BindView(R.id.header_view)
    FindTribeHeaderViewNew headerView;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.hot_tribe_button)
    TextView hotTribeButton;
    @BindView(R.id.new_tribe_button)
    TextView newTribeButton;
    @BindView(R.id.create_tribe_button)
    TextView createTribeButton;
    @BindView(R.id.tab_container)
    RelativeLayout tabContainer;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private View rootView;

    /**
     * Selected page index: 0 is Hot and 1 is New, matching the order pages are added in onCreate.
     * It lives on the fragment, so it survives view recreation.
     */
    private int currentPagerItemPosition = 0;

    /**
     * Filled once in onCreate; list order defines pager positions and the tab-button mapping used
     * in changeTabPageByPosition.
     */
    private List<FindTribeListFragment> viewPagerDataSource = new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.preloadingView)
    PreloadingView preloadingView;

    /**
     * Starts as a nil-object handle so isIdle and cancel can be called before any request exists;
     * each new banner request replaces it.
     */
    private INetRequestHandle netRequestHandleForTopicBannerList = new NetRequestHandleNilObject();

    public static FindTribeContainerFragment newInstance() {
        return new FindTribeContainerFragment();
    }

    /**
     * Records the position, swaps the two tab backgrounds and moves the pager. A position other
     * than 0 or 1 leaves the backgrounds as they are but is still passed to setCurrentItem.
     * onPageSelected also calls this, so swipes and button taps take the same path.
     */
    public void changeTabPageByPosition(int pos) {
        currentPagerItemPosition = pos;
        switch (currentPagerItemPosition) {
            case 0:
                hotTribeButton.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_tribe_hot_check));
                newTribeButton.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_tribe_new_normal));
                break;
            case 1:
                hotTribeButton.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_tribe_hot_normal));
                newTribeButton.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_tribe_new_check));
                break;
        }
        viewPager.setCurrentItem(currentPagerItemPosition);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hot goes in at index 0 and New at index 1; registering this fragment lets each list
        // report back through onFinishRefreshAndLoadMore when its refresh ends.
        FindTribeListFragment findTribeListFragment = FindTribeListFragment
                .newInstance(GlobalConstant.TribeQueryTypeEnum.Hot);
        findTribeListFragment.setFinishRefreshAndLoadMore(this);
        viewPagerDataSource.add(findTribeListFragment);

        FindTribeListFragment findTribeListFragment2 = FindTribeListFragment
                .newInstance(GlobalConstant.TribeQueryTypeEnum.New);
        findTribeListFragment2.setFinishRefreshAndLoadMore(this);
        viewPagerDataSource.add(findTribeListFragment2);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused, so binding runs only on the first inflate and
        // later calls return the same view tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_find_tribe_new, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the banners and the currently selected page are refreshed; the other page keeps its
        // data.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshTopicBannerList();
                viewPagerDataSource.get(currentPagerItemPosition).onRefresh();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTabPageByPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter reads straight from viewPagerDataSource, so page count is 2; titles are
        // empty because the two TextViews act as the tabs.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return viewPagerDataSource.get(position);
            }

            @Override
            public int getCount() {
                return viewPagerDataSource.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }

        });

        // Reapplies the stored position so a recreated view reopens on the last selected page with
        // matching tab backgrounds.
        changeTabPageByPosition(currentPagerItemPosition);
        viewPager.getAdapter().notifyDataSetChanged();

        hotTribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the already selected tab does nothing.
                if (currentPagerItemPosition == 0) return;
                changeTabPageByPosition(0);
            }
        });

        newTribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentPagerItemPosition == 1) return;
                changeTabPageByPosition(1);
            }
        });

        createTribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 调转到创建部落页面.
                Intent intent = CreateTribeActivity.newIntent(getContext());
                getContext().startActivity(intent);
            }
        });

        // Retry after a failed load goes through the same guarded request as the first load.
        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTopicBannerList();
            }
        });

        // Hidden up front; the cache path never shows loading, only the network path calls
        // showLoading.
        preloadingView.hide();
        if (!isHasBannerListCache()) {
            requestTopicBannerList();
        } else {
            headerView.bind(getBannerListCache().getList());
        }

        // Registration is paired with the unregister in onDestroyView, so events are received only
        // while the view exists.
        EventBus.getDefault().register(this);
    }

    private boolean isHasBannerListCache() {
        // Looks up the cache with a fresh Topic request bean, so a hit depends on the cache
        // matching equal requests rather than the same instance.
        return Cache.getInstance.hasCache(new BannerListNetRequestBean(GlobalConstant.BannerListTypeEnum.Topic));
    }

    private BannerListNetRespondBean getBannerListCache() {
        return (BannerListNetRespondBean) Cache.getInstance.getCache(new BannerListNetRequestBean(GlobalConstant.BannerListTypeEnum.Topic));
    }

    @Override
    public void onDestroyView() {
        DebugLog.e(TAG, "onDestroyView");
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cancelling the pending banner request keeps its callbacks from touching views once the
        // view is gone.
        netRequestHandleForTopicBannerList.cancel();
    }

    private void requestTopicBannerList() {
        // If a banner request is already running, this returns without starting another; a nil or
        // finished handle reports idle.
        if (!netRequestHandleForTopicBannerList.isIdle()) return;

        BannerListNetRequestBean netRequestBean = new BannerListNetRequestBean(GlobalConstant.BannerListTypeEnum.Topic);
        netRequestHandleForTopicBannerList = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<BannerListNetRespondBean>() {
            @Override
            public void onBegin() {
                preloadingView.showLoading();
            }

            @Override
            public void onEnd() {
                super.onEnd();
            }

            @Override
            public void onSuccess(final BannerListNetRespondBean bean) {
                preloadingView.hide();
                headerView.bind(bean.getList());
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                preloadingView.showError(errorBean.getMsg());
            }
        });
    }

    /**
     * 供下拉使用.
     */
    private void refreshTopicBannerList() {
        // Shares the handle with requestTopicBannerList, so a pull during the first load starts no
        // second request. Unlike that path it leaves the preloading view alone and reports failure
        // as a toast, keeping the existing header.
        if (!netRequestHandleForTopicBannerList.isIdle()) return;

        BannerListNetRequestBean netRequestBean = new BannerListNetRequestBean(GlobalConstant.BannerListTypeEnum.Topic);
        netRequestHandleForTopicBannerList = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<BannerListNetRespondBean>() {

            @Override
            public void onSuccess(final BannerListNetRespondBean bean) {
                headerView.bind(bean.getList());
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(getContext(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * 加入部落状态发生改变.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserJoinedTribeListChangeEvent event) {
    }

    @Override
    public void onFinishRefreshAndLoadMore() {
        // Can be called by a list after this view was unbound, when refreshLayout is null.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
    }

}
