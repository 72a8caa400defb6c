/*
 * Shows the tribe discovery screen: a banner header above a tab strip whose pages come from a
 * server list of tribe categories. Loading runs as a chain. Without a cached topic banner list,
 * the banners are fetched first and their success triggers the category request. With a cache, the
 * cached banners appear at once, the category request starts, and the banners are refreshed in the
 * background. Only the category response hides the loading view and builds the pager, one fragment
 * per category, and each request keeps its handle in a field so repeated calls are skipped while
 * one runs and finish can cancel both.
 */
package com.renvodex.app.tribe.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.cache.Cache;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.astuetz.PagerSlidingTabStrip;
import com.renvodex.app.R;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tribe.adapter.FindTribeTabAdapter;
import com.renvodex.app.tribe.controls.FindTribeHeaderView;
import com.renvodex.app.tribe.fragment.FindTribeFragmentNew;
import com.telvolor.SimpleBaseActivity;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.BannerList.BannerListNetRequestBean;
import core_lib.domainbean_model.BannerList.BannerListNetRespondBean;
import core_lib.domainbean_model.GetTribeType.GetTribeTypeNetRequestBean;
import core_lib.domainbean_model.GetTribeType.GetTribeTypeNetRespondBean;
import core_lib.domainbean_model.GetTribeType.TribeTagType;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现部落页面, 顶部Banner + 按分类的Tab页.
 */
public class FindTribeActivity extends SimpleBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.pagerTabStrip)
    PagerSlidingTabStrip pagerTabStrip;

    @BindView(R.id.header_view)
    FindTribeHeaderView headerView;

    // 用于viewpager+TabStrip的viewpager.
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.preloadingView)
    PreloadingView preloadingView;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    /*
    左右滑动的tab的页面标题
     */
    private List<String> viewPagerPageTitleDataSource = new ArrayList<>();

    /*
    左右滑动的Tab的页面的分类信息
     */
    private List<Fragment> viewPagerFragmentDataSource = new ArrayList<>();

    /**
     * Shared by requestTopicBannerList and refreshTopicBannerList, so while either banner request
     * is running the other returns without sending anything.
     */
    private INetRequestHandle netRequestHandleForTopicBannerList = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForGetTribeTypeList = new NetRequestHandleNilObject();

    private GetTribeTypeNetRespondBean getTribeTypeNetRespondBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the screen slides in from the bottom; finish plays the
        // matching slide-out.
        overridePendingTransition(R.anim.slide_bottom_in, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_tribe);
        ButterKnife.bind(FindTribeActivity.this);

        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        MobclickAgent.onEvent(FindTribeActivity.this, "discoverTribePageDisplay");
        // Retry repeats the same choice as the startup branch below: with no banner cache it
        // starts again from the banners, otherwise only the categories are requested again.
        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isHasBannerListCache())
                    requestTopicBannerList();
                else
                    requestGetTribeTypeList();
            }
        });
        // The loading view stays up until requestGetTribeTypeList succeeds; a failure of the first
        // banner request or of the category request turns it into an error view with the server
        // message.
        preloadingView.showLoading();

        if (!isHasBannerListCache()) {
            requestTopicBannerList();
        } else {
            requestGetTribeTypeList();
            // Cached banners are shown immediately, and refreshTopicBannerList then replaces them
            // if the server answers; a failure there only shows a toast because the page is
            // already usable.
            headerView.bind(getBannerListCache().getList());
            refreshTopicBannerList();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide-out animation is used for the exit transition.
        overridePendingTransition(0, R.anim.slide_bottom_out);
        // Pending banner and category requests are cancelled once the screen is closing.
        netRequestHandleForTopicBannerList.cancel();
        netRequestHandleForGetTribeTypeList.cancel();
    }

    //region  UI辅助方法

    private boolean isHasBannerListCache() {
        // Checks the cache under a topic-type banner request, the same key getBannerListCache
        // reads.
        boolean has = Cache.getInstance.hasCache(new BannerListNetRequestBean(GlobalConstant.BannerListTypeEnum.Topic));
        return has;
    }

    private BannerListNetRespondBean getBannerListCache() {
        return (BannerListNetRespondBean) Cache.getInstance.getCache(new BannerListNetRequestBean(GlobalConstant.BannerListTypeEnum.Topic));
    }

    //endregion

    //region 请求数据
    private void requestTopicBannerList() {
        // Skips the call while a banner request held in the shared handle is still running, so a
        // retry tap does not send a duplicate.
        if (!netRequestHandleForTopicBannerList.isIdle()) return;
        // 请求数据
        BannerListNetRequestBean bannerListNetRequestBean = new BannerListNetRequestBean(GlobalConstant.BannerListTypeEnum.Topic);
        netRequestHandleForTopicBannerList = AppNetworkEngineSingleton.getInstance.requestDomainBean(bannerListNetRequestBean,
                new IRespondBeanAsyncResponseListener<BannerListNetRespondBean>() {
                    @Override
                    public void onSuccess(BannerListNetRespondBean response) {
                        headerView.bind(response.getList());
                        // Categories are requested only after the banners succeed, so on this path
                        // the pager is never built if the banner request fails.
                        requestGetTribeTypeList();
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        preloadingView.showError(errorBean.getMsg());
                    }
                });

    }

    /**
     * Background refresh for when cached banners are already shown: success rebinds the header and
     * failure only toasts, and unlike requestTopicBannerList it does not go on to the category
     * request.
     */
    private void refreshTopicBannerList() {
        if (!netRequestHandleForTopicBannerList.isIdle()) return;
        BannerListNetRequestBean bannerListNetRequestBean = new BannerListNetRequestBean(GlobalConstant.BannerListTypeEnum.Topic);
        netRequestHandleForTopicBannerList = AppNetworkEngineSingleton.getInstance.requestDomainBean(bannerListNetRequestBean,
                new IRespondBeanAsyncResponseListener<BannerListNetRespondBean>() {
                    @Override
                    public void onSuccess(BannerListNetRespondBean response) {
                        headerView.bind(response.getList());
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        Toast.makeText(FindTribeActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    //endregion

    //region 用于viewpager+TabStrip的viewpager


    /**
     * 初始化用于viewpager+TabStrip的viewpager(包含适配器,数据源等)
     */
    private void initViewPager(List<TribeTagType> list) {
        // Both lists are cleared so a second call rebuilds the tabs instead of appending to the
        // old ones.
        viewPagerPageTitleDataSource.clear();
        viewPagerFragmentDataSource.clear();
        for (TribeTagType type : list) {
            // The fragment is added before its title, and if newInstance throws, that category is
            // logged and skipped; for example, three categories where one fails yield two tabs.
            try {
                viewPagerFragmentDataSource.add(FindTribeFragmentNew.newInstance(type));
                viewPagerPageTitleDataSource.add(type.getContent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //配置pagerAdapter
        viewPager.setAdapter(new FindTribeTabAdapter(getSupportFragmentManager(), FindTribeActivity.this, viewPagerPageTitleDataSource, viewPagerFragmentDataSource));
        // Starts on the first category tab.
        viewPager.setCurrentItem(0);

        /*
            钩对钩viewpager
         */
        pagerTabStrip.setViewPager(viewPager);
        pagerTabStrip.setOnTabReselectedListener(new PagerSlidingTabStrip.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int position) {
            }
        });

    }
    //endregion

    private void requestGetTribeTypeList() {
        // Keeps only one category request in flight, so a retry tap while one is running does
        // nothing.
        if (!netRequestHandleForGetTribeTypeList.isIdle()) return;
        GetTribeTypeNetRequestBean getTribeTypeNetRequestBean = new GetTribeTypeNetRequestBean();
        netRequestHandleForGetTribeTypeList = AppNetworkEngineSingleton.getInstance.requestDomainBean(getTribeTypeNetRequestBean, new IRespondBeanAsyncResponseListener<GetTribeTypeNetRespondBean>() {
            @Override
            public void onSuccess(GetTribeTypeNetRespondBean response) {
                // Only this success path hides the loading view; the response is kept in a field
                // and its list becomes the tabs.
                preloadingView.hide();
                getTribeTypeNetRespondBean = response;
                initViewPager(response.getList());
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                preloadingView.showError(errorBean.getMsg());
            }
        });
    }
}
